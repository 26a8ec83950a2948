/*
 * Keeps, in one shared instance, the chat profiles that the RongCloud IM SDK asks for. It holds
 * doctor profiles built from DoctorBean objects, with a doctor prefix added to each id. It also
 * holds a list of patient profiles set from outside, and the current user's id. Lookups check the
 * id's prefix and then search the matching list, or build the current user's profile from the
 * logged-in patient data. getRCToken runs a token task and, on success, starts the service that
 * connects to RongCloud, using the context given to init.
 */
package com.valratra;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.DataModule;
import com.ralvavan.user.service.Connect2RongCloud;
import com.ralvavan.user.task.GetRongYunTokenTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.DoctorBean;
import com.ralvavan.user.wapi.bean.PatientBean;
import com.ralvavan.utils.DDResult;
import com.ralvavan.utils.MyUtils;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.ToastUtil;

import io.rong.imlib.RongIMClient.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title 融云消息设置
 */
public class RCProvider {

    /**
     * Set only by init(context). An instance made by getInstance alone leaves this null, and
     * getRCToken needs it for startService.
     */
    private Context mContext;
    private String mUserId;
    private List<UserInfo> mUserInfos;     //已添加病友
    private List<UserInfo> mDocInfos;      //已添加医生
    private static RCProvider provider;

    /**
     * Creates an instance without a context if init has not run yet. Later calls return that same
     * object until init replaces it.
     */
    public static RCProvider getInstance() {
        if (provider == null) {
            provider = new RCProvider();
        }
        return provider;
    }

    private RCProvider() {

    }

    /**
     * Always makes a new instance, so the user id and both profile lists held by an earlier
     * instance are dropped.
     */
    public static void init(Context context) {
        provider = new RCProvider(context);
    }

    private RCProvider(Context context) {
        this.mContext = context;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public List<UserInfo> getmUserInfos() {
        return mUserInfos;
    }

    public void setmUserInfos(List<UserInfo> mUserInfos) {
        this.mUserInfos = mUserInfos;
    }

    public List<UserInfo> getmDocInfos() {
        return mDocInfos;
    }

    /**
     * Rebuilds the doctor list on every call, and docInfos must be non-null. Each id is the doctor
     * prefix followed by the bean id; for example, id 12 becomes the prefix plus "12". The
     * portrait comes from StringUtils.urlFormatRemote on the bean's image.
     */
    public void setmDocInfos(List<DoctorBean> docInfos) {
        mDocInfos = new ArrayList<UserInfo>();
        for (int i = 0; i < docInfos.size(); i++) {
            DoctorBean doctorBean = docInfos.get(i);
            UserInfo userInfo = new UserInfo(RongCloudIdType.RC_TYPE_DOC.getType() +
                    doctorBean.getId(), doctorBean.getName(), StringUtils.urlFormatRemote(doctorBean.getImage()));
            mDocInfos.add(userInfo);
        }
    }

    /**
     * Doctor ids are looked up in mDocInfos. The patient id of mUserId is built from the
     * logged-in profile, and other patient ids come from mUserInfos. Returns null for an empty id,
     * an unknown prefix or no match.
     */
    public UserInfo getUserInfoById(String userId) {
        UserInfo userInfoReturn = null;
        if (!TextUtils.isEmpty(userId)) {
            Log.e("RCProvider", "userId = " + userId);
            if (userId.startsWith(RongCloudIdType.RC_TYPE_DOC.getType())) {
                userInfoReturn = getUserFromList(mDocInfos,userId);
            } else if (userId.startsWith(RongCloudIdType.RC_TYPE_PATIENT.getType())) {
                // Only the patient id made of the prefix and mUserId is the current user.
                if (mUserId != null && userId.equals(RongCloudIdType.RC_TYPE_PATIENT.getType() + mUserId)) {
                    try {
                        // A failing call or a null profile throws inside the try, which is caught
                        // and logged, so the result stays null. Unlike doctor entries, the image
                        // is used as returned, without urlFormatRemote.
                        final PatientBean patientBean = DataModule.getInstance().getLoginedUserInfo();
                        userInfoReturn = new UserInfo(userId, patientBean.getName(), patientBean.getImage());
                    } catch (Exception e) {
                        Log.e("", "个人信息为空");
                    }
                } else {
                    userInfoReturn = getUserFromList(mUserInfos,userId);
                }
            }
        }
        return userInfoReturn;
    }

    /**
     * Scans the list in order and returns the first entry whose id is equal to userId. A null list
     * or no match gives null.
     */
    private UserInfo getUserFromList(List<UserInfo> list, String userId){
        UserInfo userInfoReturn = null;
        if (list != null){
            for (UserInfo userInfo : list){
                if (userId.equals(userInfo.getUserId())){
                    userInfoReturn = userInfo;
                    break;
                }
            }
        }
        return userInfoReturn;
    }

    /**
     * Searches only mUserInfos, so a doctor id or the current user's own patient id gives null
     * here even when getUserInfoById would find it.
     */
    public String getUserNameByUserId(String userId){
        UserInfo userInfoReturn = null;
        if (!TextUtils.isEmpty(userId)){
            if (mUserInfos != null){
                for (UserInfo userInfo : mUserInfos){
                    if (userId.equals(userInfo.getUserId())){
                        userInfoReturn = userInfo;
                        break;
                    }
                }
            }
        }
        return userInfoReturn == null ? null : userInfoReturn.getName();
    }

    /**
     * For each requested id, adds every entry in mUserInfos with that id. The result follows the
     * order of userIds, and a repeated id gives repeated entries. A null or empty array gives an
     * empty list; otherwise mUserInfos must be non-null.
     */
    public List<UserInfo> getUserInfoByIds(String[] userIds) {
        List<UserInfo> userInfoList = new ArrayList<UserInfo>();
        if (userIds != null && userIds.length > 0) {
            for (String userId : userIds) {
                for (UserInfo u : mUserInfos) {
                    if (userId.equals(u.getUserId())) {
                        userInfoList.add(u);
                    }
                }
            }
        } else {
            return userInfoList;
        }
        return userInfoList;
    }

    //获取融云Token
    public void getRCToken() {
        GetRongYunTokenTask task = new GetRongYunTokenTask();
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                // Called when the token task finishes; only RetError.NONE counts as success.
                final RetError err = result.getError();
                if (err == RetError.NONE) {
                    MyUtils.showLog("获取融云token成功");
                    MyUtils.showLog("融云Id  " + DataModule.getInstance().getRYUserId() + "  token " +
                            DataModule.getInstance().getRYToken());

                    // 启动服务连接融云
                    Intent intent = new Intent();
                    // The explicit class intent starts the Connect2RongCloud service through the
                    // context stored by init.
                    intent.setClass(mContext, Connect2RongCloud.class);
                    mContext.startService(intent);

                } else {
                    // On any error, the task's error message is shown to the user instead of
                    // starting the service.
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        task.executeParallel("");
    }

    public void getAllMyDocList() {

    }


}
