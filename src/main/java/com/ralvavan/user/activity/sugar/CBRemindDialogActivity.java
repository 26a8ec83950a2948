/*
 * A reminder screen that asks the user for a reference blood-glucose value at a scheduled time.
 * onCreate reads the due time from the "data" extra, starts a repeating vibration and builds a
 * dialog showing that time next to a value field. Confirming starts a chain of uploads.
 * uploadDevice sends the value together with the bound sensor's name and number.
 * DeviceUploadCallback saves it and calls uploadSugarValue. SugarValueUploadCallback broadcasts,
 * sets the next reminder and calls uploadElectData, whose RemindElectUploadCallback finishes the
 * screen. A failed upload shows a toast and leaves the screen open; cancelling the dialog finishes
 * it.
 */
package com.ralvavan.user.activity.sugar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.listener.ConfirmListener;
import com.ralvavan.user.R;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.task.UploadDeviceTask;
import com.ralvavan.user.task.UploadElectTask;
import com.ralvavan.user.task.UploadSugarValueTask;
import com.ralvavan.user.wapi.bean.DeviceBean;
import com.ralvavan.user.wapi.bean.ElectUploadBean;
import com.ralvavan.user.wapi.bean.SugarValueBean;
import com.ralvavan.utils.AlgorithmUtil;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.enums.RetError;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 血糖闹钟，弹出时间编辑框
 */
public class CBRemindDialogActivity extends Activity {
    /**
     * Set in onCreate to the most recently created instance, and cleared when that one is
     * destroyed.
     */
    public static CBRemindDialogActivity instance = null;
    /**
     * Started in onCreate and stopped either by tapping the value field
     * (CBValueInputClickListener) or in onDestroy.
     */
    public Vibrator vibrator;
    /**
     * The reminder's due time, taken from the "data" extra. CBValueConfirmListener uses it as the
     * reference value's time instead of the current time.
     */
    Date selectedDate;
    /**
     * Created on first use in uploadDevice and shared by every later step of the chain.
     * uploadSugarValue and uploadElectData show it without a null check, so they must only run
     * after uploadDevice.
     */
    Dialog loadingDialog;
    private Dialog timePickerDialog = null;


    public static CBRemindDialogActivity getInstance() {
        return instance;
    }

    /**
     * A new dialog is built only when there is none or the last one is not showing, so repeated
     * calls while a dialog is up don't create a second one. month here is 1-based, because it is
     * only used for display.
     */
    private void showTimePicker(int year, int month, int day, int hour, int minute) {
        if (timePickerDialog == null || !timePickerDialog.isShowing()) {
            timePickerDialog = buildTimeDialog(CBRemindDialogActivity.this,
                    new CBValueConfirmListener(this), year, month, day, hour, minute);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Published before anything else, so getInstance returns this reminder from here on.
        instance = this;

        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        this.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
        setContentView(layout);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // scheduleReminder stores the due time as a Date under "data".
        selectedDate = (Date) bundle.getSerializable("data");
        // Vibrator timings alternate off and on, starting with off: wait 200 ms, buzz 600 ms, wait
        // 200 ms, buzz 600 ms. The repeat index 2 then loops from the third entry, so the 200/600
        // cycle continues until cancel is called.
        vibrator.vibrate(new long[]{200, 600, 200, 600}, 2);

        Calendar selectedCal=Calendar.getInstance();
        // Reading the fields in GMT+8 shows the same wall-clock time whatever zone the phone is
        // set to. Calendar.MONTH counts from 0, hence the +1: a March date gives 2 and is shown as
        // 3.
        selectedCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        selectedCal.setTime(selectedDate);
        showTimePicker(selectedCal.get(Calendar.YEAR), selectedCal.get(Calendar.MONTH) + 1, selectedCal.get(Calendar.DATE), selectedCal.get(Calendar.HOUR_OF_DAY), selectedCal.get(Calendar.MINUTE));
    }

    @Override
    protected void onDestroy() {
        // Without this, the looping pattern from onCreate would keep vibrating after the screen is
        // gone.
        vibrator.cancel();
        // Cleared only if the field still points here, so a newer reminder that has already
        // replaced it keeps its reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 构建血糖值输入框
     */
    public Dialog buildTimeDialog(Context context, ConfirmListener confirmListener, int year, int month, int day, int hour, int minute) {
        Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cb_value, null);

        TextView tvChooseTime = (TextView) view.findViewById(R.id.tv_choose_time);
        EditText etValue = (EditText) view.findViewById(R.id.et_cb_value);
        etValue.setOnClickListener(new CBValueInputClickListener(this));
        // Fields are joined without zero padding, so hour 7 and minute 5 show as "7:5:00". This
        // text goes to onConfirm as the second value, but CBValueConfirmListener formats
        // selectedDate instead.
        tvChooseTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
        Button btnComfirm = (Button) view.findViewById(R.id.btn_comfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // Cancel dismisses the dialog and then calls onCancel, which finishes the activity.
        btnCancel.setOnClickListener(new CBDialogCancelListener(this, dialog, confirmListener));
        // Confirm validates the typed value before anything is sent (see CBDialogConfirmListener).
        btnComfirm.setOnClickListener(new CBDialogConfirmListener(this, tvChooseTime, etValue, confirmListener, dialog));

        DialogUtil.setupDialog(dialog, view, Gravity.CENTER, false);

        return dialog;
    }

    private void uploadDevice(final DeviceBean deviceBean) {
        // Created once and reused across the chain's later steps.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(CBRemindDialogActivity.this);
        }
        loadingDialog.show();
        UploadDeviceTask task = new UploadDeviceTask(deviceBean);
        task.setCallback(new DeviceUploadCallback(this, deviceBean));
        task.executeTask(new String[]{""});
    }

    private void uploadSugarValue(final SugarValueBean sugarValueBean) {
        // Only reached from DeviceUploadCallback, by which time uploadDevice has created
        // loadingDialog and left it showing.
        loadingDialog.show();
        UploadSugarValueTask task = new UploadSugarValueTask(sugarValueBean);
        task.setCallback(new SugarValueUploadCallback(this));
        task.executeTask(new String[]{""});
    }

    /**
     * 上传电流数据
     */
    final void uploadElectData() {
        // Every reading not yet marked uploaded is sent, not just those taken since this reminder
        // opened.
        final List<DeviceBean> dataList = DeviceDataManager.getInstance().getNonUploadedElects();

        Log.e("msg", "未上传电流数量：" + dataList.size());
        final List<ElectUploadBean> elects = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            DeviceBean deviceBean = dataList.get(i);
            // Each reading's glucose is computed from its current and its parsed time. The result
            // is narrowed to float for the upload bean, and list order is kept.
            final double sugar = AlgorithmUtil.getInstance().computeSugarValue(deviceBean.getElectValue(),
                    DateUtil.getInstance().parseDate(deviceBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            ElectUploadBean electUploadBean = new ElectUploadBean();
            electUploadBean.setElectric(deviceBean.getElectValue());
            electUploadBean.setGlucose((float) sugar);
            electUploadBean.setTime(deviceBean.getAddTime());

            elects.add(electUploadBean);
        }

        // With nothing to send, the reminder simply finishes once the reference value is done.
        if (dataList.size() <= 0) {
            finish();
        } else {
            // Earlier steps normally leave the dialog up, so it is only shown again if it was
            // dismissed.
            if (!loadingDialog.isShowing())
                loadingDialog.show();

            UploadElectTask task = new UploadElectTask(elects);
            // The same list is passed on, so the callback marks exactly the readings that were
            // sent.
            task.setCallback(new RemindElectUploadCallback(this, dataList));
            task.executeTask(new String[]{""});
        }

    }

    /**
     * The reference value is confirmed: it is kept on the sensor's record (with the time of the
     * reminder) and sent to the server. Cancelled, the reminder closes.
     */
    static class CBValueConfirmListener implements ConfirmListener {
        final CBRemindDialogActivity activity;

        CBValueConfirmListener(CBRemindDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(String... values) {
            DeviceBean device = new DeviceBean();
            // With no bound sensor, the record is sent without a device name or number.
            DeviceBean bound = DeviceDataManager.getInstance().getBindingDevice();
            if (bound != null) {
                device.setDiviceName(bound.getDiviceName());
                device.setDiviceNum(bound.getDiviceNum());
            }
            // values[0] is the trimmed text that CBDialogConfirmListener already parsed and
            // range-checked.
            device.setCbValue(Float.parseFloat(values[0]));
            // The stored time is the reminder's due time, not the moment the user confirmed.
            device.setCbAddTime(DateUtil.getInstance().format(activity.selectedDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
            activity.uploadDevice(device);
        }

        @Override
        public void onCancel() {
            activity.finish();
        }
    }

    /** Typing the value stops the reminder's vibration. */
    static class CBValueInputClickListener implements View.OnClickListener {
        final CBRemindDialogActivity activity;

        CBValueInputClickListener(CBRemindDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.vibrator.cancel();
        }
    }

    static class CBDialogCancelListener implements View.OnClickListener {
        final CBRemindDialogActivity activity;
        final Dialog dialog;
        final ConfirmListener listener;

        CBDialogCancelListener(CBRemindDialogActivity activity, Dialog dialog, ConfirmListener listener) {
            this.activity = activity;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            listener.onCancel();
        }
    }

    /** A value in mmol/L (above 0, below 40) is confirmed with the time shown. */
    static class CBDialogConfirmListener implements View.OnClickListener {
        final CBRemindDialogActivity activity;
        final TextView time;
        final EditText value;
        final ConfirmListener listener;
        final Dialog dialog;

        CBDialogConfirmListener(CBRemindDialogActivity activity, TextView time, EditText value, ConfirmListener listener, Dialog dialog) {
            this.activity = activity;
            this.time = time;
            this.value = value;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Unparsable text becomes -1, which the range check rejects. For example, "" gives -1
            // and shows a toast, "5.6" passes, and "40" is rejected by the upper bound.
            String text = value.getText().toString().trim();
            float glucose;
            try {
                glucose = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                glucose = -1;
            }
            // On rejection the dialog stays open so the user can correct the value.
            if (glucose <= 0 || glucose >= 40) {
                ToastUtil.show("请输入正确的血糖值");
                return;
            }
            dialog.dismiss();
            listener.onConfirm(text, time.getText().toString());
        }
    }

    /** The reference value reached the server: it is kept, and goes on as a blood-glucose value. */
    static class DeviceUploadCallback implements TaskPostCallBack<RetError> {
        final CBRemindDialogActivity activity;
        final DeviceBean device;

        DeviceUploadCallback(CBRemindDialogActivity activity, DeviceBean device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void taskFinish(RetError result) {
            // On failure nothing is saved and the screen stays open, so the user can confirm
            // again.
            if (result != RetError.NONE) {
                activity.loadingDialog.dismiss();
                ToastUtil.show("上传失败，请稍后再试");
                return;
            }
            SugarValueBean value = new SugarValueBean();
            value.setValue(device.getCbValue());
            value.setTime(device.getCbAddTime());
            // The first ten characters of the "yyyy-MM-dd HH:mm:ss" time are its date part.
            value.setDate(device.getCbAddTime().substring(0, 10));
            value.setUnit(1);
            value.setType(1);
            value.setRemark("");
            // Saved locally before it is sent, so it stays on the phone even if the next upload
            // fails.
            DeviceDataManager.getInstance().saveSugarValue(value);
            activity.uploadSugarValue(value);
        }
    }

    /**
     * The blood-glucose value reached the server: the screens hear of the new reference
     * (com.ralvavan.cb), the next reminder is set, and the readings go up.
     */
    static class SugarValueUploadCallback implements TaskPostCallBack<RetError> {
        final CBRemindDialogActivity activity;

        SugarValueUploadCallback(CBRemindDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(RetError result) {
            if (result != RetError.NONE) {
                activity.loadingDialog.dismiss();
                ToastUtil.show("上传失败，请稍后再试");
                return;
            }
            // setPackage limits the broadcast to receivers inside this app.
            activity.sendBroadcast(new Intent("com.ralvavan.cb").setPackage(activity.getPackageName()));
            // The next reminder is set only after both uploads have succeeded.
            scheduleReminder(activity);
            activity.uploadElectData();
        }
    }

    /** The readings sent are marked uploaded; the reminder closes. */
    static class RemindElectUploadCallback implements TaskPostCallBack<RetError> {
        final CBRemindDialogActivity activity;
        final List<DeviceBean> readings;

        RemindElectUploadCallback(CBRemindDialogActivity activity, List<DeviceBean> readings) {
            this.activity = activity;
            this.readings = readings;
        }

        @Override
        public void taskFinish(RetError result) {
            activity.loadingDialog.dismiss();
            if (result == RetError.NONE) {
                DeviceDataManager.getInstance().markUploaded(readings);
            } else {
                ToastUtil.show("数据上传失败，稍后再试");
            }
            activity.finish();
        }
    }

    /**
     * Sets the next reminder to enter a reference value, at the time the algorithm asks one
     * (22:30 on the first day, 07:30 on the mornings after), when there is one.
     */
    public static void scheduleReminder(Context context) {
        // With no time returned, no alarm is set and the reminder chain ends here.
        Date next = AlgorithmUtil.getInstance().getCurrentMonitorTime();
        if (next == null) {
            return;
        }
        Intent remind = new Intent(context, CBRemindDialogActivity.class).putExtra("data", next)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code of 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
        // AlarmManager.set then replaces any earlier reminder instead of adding another, and the
        // extras carry the new due time.
        android.app.PendingIntent pending = android.app.PendingIntent.getActivity(context, 0, remind,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(android.app.AlarmManager.RTC_WAKEUP, next.getTime(), pending);
    }
}
