/*
 * Wires the RongCloud IM SDK to the app through one instance. It is registered as user-info
 * provider, friends provider and conversation-behaviour listener when constructed, and as receive,
 * send and connection-status listener once setOtherListener is called. User and friend lookups go
 * to RCProvider, so its profile lists must be filled before the SDK asks for them. Sent images,
 * and received images with a local file, are logged and passed to setQuestion. It puts the file
 * path into a QuesionBean and submits it with QuestionTask. Clicks are only logged, and both click
 * handlers return false.
 */
package com.valratra;

import android.content.Context;
import android.util.Log;

import com.ralvavan.enums.RetError;
import com.ralvavan.user.task.QuestionTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.QuesionBean;
import com.ralvavan.utils.MyUtils;
import com.ralvavan.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * 融云SDK事件监听处理类。把事件统一处理。
 * <p/>
 * <p/>
 * 该类包含的监听事件有：
 * 1、消息接收器：OnReceiveMessageListener。
 * 2、发出消息接收器：OnSendMessageListener。
 * 3、用户信息提供者：GetUserInfoProvider。
 * 4、好友列表信息：GetFriendsProvider。
 * 5、会话界面操作的监听器：ConversationBehaviorListener。
 * 6、连接状态监听器，以获取连接相关状态：ConnectionStatusListener。
 */
public final class RongCloudEvent implements
    RongIM.GetUserInfoProvider,
    RongIM.GetFriendsProvider,
    RongIM.ConnectionStatusListener,
    RongIMClient.OnReceiveMessageListener,
    RongIM.OnSendMessageListener,
    RongIM.ConversationBehaviorListener,
    RongIM.OnReceiveMessageListener{

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;
    private Context mContext;
    private static final String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * The local user's chat id, set separately from RCProvider's user id. onClickUserPortrait uses
     * it to tell the user's own portrait from other patients.
     */
    private String userId;

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * Double-checked locking lets only the first call create the instance. Later calls, even with
     * another context, change nothing.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 构造方法。
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        mContext = context;
        // Registering here makes this object the provider as soon as init creates it; the other
        // listeners wait for setOtherListener.
        initDefaultListener();
    }

    /**
     * 初始化事件监听。
     */
    private void initDefaultListener() {
        RongIM.setGetUserInfoProvider(this, true);
        RongIM.setGetFriendsProvider(this);
        RongIM.setConversationBehaviorListener(this);
    }

    /**
     * Registers through RongIM.getInstance() rather than the static setters used at construction.
     * Until this runs, this class has not registered onReceived, onSent or onChanged.
     */
    public void setOtherListener() {
        RongIM.getInstance().setReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().setConnectionStatusListener(this);  //设置连接状态监听器
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // The SDK gets null for an empty id, an unknown prefix or an id found in neither
        // RCProvider list.
        return RCProvider.getInstance().getUserInfoById(userId);
    }

    @Override
    public List<UserInfo> getFriends() {
        // Returns only the doctor profiles, and null until RCProvider.setmDocInfos has been
        // called.
        return RCProvider.getInstance().getmDocInfos();
    }


    /**
     * 连接状态发生变化的回调.
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
    }


    /**
     * 收到消息的处理。
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     */
    @Override
    public void onReceived(RongIMClient.Message message, int left) {
        // Only image messages with a local file go on to setQuestion; an image not yet
        // downloaded, text, rich and voice messages are only logged. The left count is not used.
        Log.i("msg", "接收:" + message.getTargetId());
        if (message.getContent() instanceof ImageMessage && ((ImageMessage) message.getContent()).getLocalUri() != null) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((ImageMessage) message.getContent()).getLocalUri().getPath());
            setQuestion(message);
        } else if (message.getContent() instanceof TextMessage) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof RichContentMessage) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((RichContentMessage) message.getContent()).getContent());
        } else if(message.getContent() instanceof VoiceMessage){
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" +((VoiceMessage)message.getContent()).getUri());
        }
    }

    /**
     * 发送消息的回调。
     * @param message 发出消息的实体。
     */
    @Override
    public RongIMClient.Message onSent(RongIMClient.Message message) {
        // Mirrors onReceived: only image messages reach setQuestion. The message is returned, so it
        // is sent as it is.
        if (message.getContent() instanceof ImageMessage) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((ImageMessage) message.getContent()).getLocalUri().getPath());
            setQuestion(message);
        } else if (message.getContent() instanceof TextMessage) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof RichContentMessage) {
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" + ((RichContentMessage) message.getContent()).getContent());
        } else if(message.getContent() instanceof VoiceMessage){
            Log.i("msg", "senderUserId:" + message.getSenderUserId());
            Log.i("msg", "targetId:" + message.getTargetId());
            Log.i("msg", "content:" +((VoiceMessage)message.getContent()).getUri());
        }
        return message;
    }

    /**
     * 点击会话界面中item的回调。
     * @param context
     * @param message 被点击的消息。
     */
    @Override
    public boolean onClickMessage(Context context, RongIMClient.Message message) {
        // Each message type falls through to return false; no branch does any work.
        if (message.getContent() instanceof ImageMessage) {
        } else if (message.getContent() instanceof TextMessage) {
        } else if (message.getContent() instanceof RichContentMessage) {
        }
        return false;
    }

    /**
     * 当点击用户头像后执行。
     */
    @Override
    public boolean onClickUserPortrait(Context context, ConversationType type, UserInfo user) {

        MyUtils.showLog("点击头像   :" + user.getPortraitUri());
        String portraitUserId = user.getUserId();
        Log.i("msg", portraitUserId);
        // The doctor branch is empty; only patient ids lead to a log line.
        if (portraitUserId.startsWith(RongCloudIdType.RC_TYPE_DOC.getType())) {//点击医生头像
        } else if (portraitUserId.startsWith(RongCloudIdType.RC_TYPE_PATIENT.getType())) {//处理病友点击
            // Matches when the local userId appears anywhere in the portrait id, since contains is
            // used, not equality with prefix plus id. A null userId counts as another patient.
            if (userId != null && portraitUserId.contains(userId)) {//点击本人头像
                MyUtils.showLog("", "点击本人头像");
            } else {
                MyUtils.showLog("", "点击其他病友头像");
            }
        }
        return false;
    }


    // 按消息类型上传附件或组装问题
    private void setQuestion(RongIMClient.Message message) {
        // Each content type maps to one path. An image path goes to onUpload with flag 1 and a
        // voice URI path with flag 2. Text is sent as a question with empty image and audio.
        if (message.getContent() instanceof ImageMessage) {
            String path = ((ImageMessage) message.getContent()).getLocalUri().getPath();
            onUpload(path, 1);
        } else if (message.getContent() instanceof TextMessage) {
            QuesionBean question = new QuesionBean();
            question.setContent(((TextMessage) message.getContent()).getContent());
            question.setImage("");
            question.setAudio("");

            // The text is submitted as a question. Its callback shows a toast for any result other
            // than RetError.NONE and stays silent on success.
            QuestionTask task = new QuestionTask("0", question);
            task.setTaskCallBack(new TaskPostCallBack<RetError>() {
                @Override
                public void taskFinish(RetError result) {
                    if (result != RetError.NONE) {
                        ToastUtil.showToast(result.getErrorMessage());
                    }
                }
            });
            task.executeTask("");
        } else if (message.getContent() instanceof VoiceMessage) {
            // The voice file is taken from getUri(), not a local URI as for images.
            String path = ((VoiceMessage) message.getContent()).getUri().getPath();
            onUpload(path, 2);
        }

    }

    // 附件作为问题的图片(1)或语音(2)提交
    private void onUpload(String path, int flag) {
        // The flag picks the field that gets the path, and the other stays empty. For example,
        // flag 1 with "/a.jpg" sets image to "/a.jpg" and audio to "". Any flag other than 1 or 2
        // leaves both empty. No callback is set here, unlike the text branch in setQuestion.
        QuesionBean question = new QuesionBean();
        question.setContent("");
        question.setImage(flag == 1 ? path : "");
        question.setAudio(flag == 2 ? path : "");
        new QuestionTask("0", question).executeTask("");
    }
}
