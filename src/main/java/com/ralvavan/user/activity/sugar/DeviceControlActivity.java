/*
 * Hosts the live glucose session for a connected sensor in two tabs: device control, which
 * receives this activity's intent extras, and real-time monitoring. onCreate replays the
 * algorithm's history, keeps the screen on, builds the tabs and turns off automatic reconnection
 * in DeviceConnectionManager. Back sets needsRefresh to 1 and then either asks the control
 * fragment to exit, when its service exists, or closes the screen. The right button offers to
 * change sensors. The public methods that take a View run actions on stored data: uploading unsent
 * readings, clearing or deleting reference values and currents, and marking data as not uploaded.
 */
package com.ralvavan.user.activity.sugar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.fragment.item.DeviceControlFragment;
import com.ralvavan.user.fragment.item.FragmentItemBean;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.fragment.item.THSugarValueFragment;
import com.ralvavan.user.task.UploadElectTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.enums.RetError;
import com.ralvavan.listener.ConfirmListener;
import com.ralvavan.utils.ToastUtil;
import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.user.wapi.bean.ElectUploadBean;
import com.ralvavan.utils.AlgorithmUtil;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备控制，血糖测量对话页面
 */
public class DeviceControlActivity extends BaseActivity {

    FragmentTabContent tabContent;
    Vibrator vibrator;

    ArrayList<FragmentItemBean> fragmentItems=new ArrayList<>();

    /**
     * Set to 1 when leaving through the back button. Being static, it outlives this screen and can
     * be read by other code.
     */
    public static int needsRefresh = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCanSwipeBack(false);
        super.onCreate(savedInstanceState);
        AlgorithmUtil.getInstance().replayHistory();
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fragment_ask_doctor1);
        vibrator = (Vibrator) getSystemService(DeviceControlActivity.VIBRATOR_SERVICE);
        initTabs();

        DeviceConnectionManager.setReconnectEnabled(false);
    }

    private void initTabs() {
        setTitle("动态血糖");

        setLeftButtonText("返回");
        getLeftButton().setOnClickListener(this);

        FragmentItemBean fragmentItem1=new FragmentItemBean();
        fragmentItem1.setFragment(new DeviceControlFragment());
        fragmentItem1.setTitle("设备控制");
        // When opened from ChooseDeviceActivity, these extras hold deviceName and deviceAddress
        // for the control tab.
        fragmentItem1.setBundle(getIntent().getExtras());

        FragmentItemBean fragmentItem2=new FragmentItemBean();
        fragmentItem2.setFragment(new THSugarValueFragment());
        fragmentItem2.setTitle("实时监测");

        fragmentItems.add(fragmentItem1);
        fragmentItems.add(fragmentItem2);
        tabContent=new FragmentTabContent();
        tabContent.setScrollable(true);
        Bundle bd=new Bundle();
        bd.putSerializable("list",fragmentItems);
        tabContent.setArguments(bd);
        // add rather than replace, since fl_title_content starts empty when the activity is
        // created.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_title_content,tabContent).commit();

        // setRightButtonText returns the button, so its click listener is chained on directly.
        setRightButtonText("更换设备").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                if (DeviceConnectionManager.getCurrentDevice() == null) {
                }
                needsRefresh = 1;
                // While the fragment's static service exists, its onExit decides how to leave;
                // otherwise the screen simply closes.
                if (DeviceControlFragment.mTHservice != null) {
                    DeviceControlFragment.getInstance().onExit();
                } else
                    closeActivity();
                return;
            case R.id.btn_right:
                DialogUtil.createConfirmDialog(this, "确定要更换设备？", "更换", "不更换", new ChangeDeviceListener(this)).display();
                return;
        }
    }

    public void getElectList(View view) {
        uploadElectList();
    }

    /**
     * 将电流数据上传至服务端
     */
    private void uploadElectList() {
        // Builds the same batch as the reminder screen: every reading not yet uploaded, each with
        // glucose computed from its current and time.
        final List<DeviceBean> dataList = DeviceDataManager.getInstance().getNonUploadedElects();
        Log.e("msg", "未上传电流数量：" + dataList.size());
        final List<ElectUploadBean> elects = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            DeviceBean deviceBean = dataList.get(i);
            final double sugar = AlgorithmUtil.getInstance().computeSugarValue(deviceBean.getElectValue(),
                    DateUtil.getInstance().parseDate(deviceBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            ElectUploadBean electUploadBean = new ElectUploadBean();
            electUploadBean.setElectric(deviceBean.getElectValue());
            electUploadBean.setGlucose((float) sugar);
            electUploadBean.setTime(deviceBean.getAddTime());

            elects.add(electUploadBean);
        }

        // Nothing is sent when there are no pending readings, and no loading dialog is shown
        // either way.
        if (dataList.size() > 0) {
            UploadElectTask task = new UploadElectTask(elects);
            // The same list is passed on, so only the readings that were sent get marked.
            task.setCallback(new ElectUploadCallback(this, dataList));
            task.executeTask(new String[]{""});
        }

    }

    public void clearCBValue(View view) {
        DeviceDataManager.getInstance().clearCBValues();
    }

    public void deleteLastCB(View view) {
        DeviceDataManager.getInstance().deleteLastCBValue();
    }

    public void clearElect(View view) {
        DeviceDataManager.getInstance().clearElects();
    }

    public void setDataToNonUpload(View view) {
        DeviceDataManager.getInstance().markDataNonUploaded();
    }

    /** Changing the sensor: the scan opens and this screen closes. */
    static class ChangeDeviceListener implements ConfirmListener {
        final DeviceControlActivity activity;

        ChangeDeviceListener(DeviceControlActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(String... values) {
            // The scan screen opens first, then this one closes, so the user lands on the scan.
            activity.startActivity(new Intent(activity, ChooseDeviceActivity.class));
            activity.closeActivity();
        }
    }

    /** The readings sent are marked uploaded. */
    static class ElectUploadCallback implements TaskPostCallBack<RetError> {
        final DeviceControlActivity activity;
        final List<DeviceBean> readings;

        ElectUploadCallback(DeviceControlActivity activity, List<DeviceBean> readings) {
            this.activity = activity;
            this.readings = readings;
        }

        @Override
        public void taskFinish(RetError result) {
            // On failure nothing is marked, so the same readings are sent again on the next
            // upload.
            if (result != RetError.NONE) {
                ToastUtil.show("上传失败");
                return;
            }
            DeviceDataManager.getInstance().markUploaded(readings);
            ToastUtil.show("上传数据成功");
        }
    }
}
