/*
 * Books an accompanied hospital visit for the service passed in as "pzBean". On creation it starts
 * a three-step load: the pickup service, then the insurance terms, then the pickup rules. Each
 * callback starts the next step, and all three share one loading dialog that the last step, or the
 * first failing one, closes. The user picks a hospital (request code 1) and a patient (request
 * code 2) in other screens and a time from a picker, and may tick insurance and pickup. Each tick
 * slides its panel with a StretchAnimation built once the panel is measured, and a pickup tick
 * also moves the total. Submitting checks the choices, sends a CommonOrderBean and, on success,
 * opens the order detail and closes this screen.
 */
package com.quabetor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetor.task.CreateOrderTask;
import com.quabetor.task.LoadBxInfoTask;
import com.quabetor.task.LoadJsInfoTask;
import com.quabetor.task.LoadServiceInfoTask;
import com.quabetor.wapi.bean.CommonOrderBean;
import com.quabetor.wapi.bean.ExtrasServiceBean;
import com.quabetor.wapi.bean.HHSHospitalBean;
import com.quabetor.wapi.bean.HHSPZBean;
import com.quabetor.wapi.bean.HHSOrderReturnBean;
import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.listener.ConfirmListener;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.PatientBean;
import com.ralvavan.utils.DateUtil;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.StretchAnimation;
import com.ralvavan.utils.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 预约陪诊
 */
public class AppointmentPZActivity extends BaseActivity {

    /**
     * Read once from the intent in onCreate. Its service id keys the service load, the hospital
     * list and the order, and its amount is the starting total.
     */
    HHSPZBean hhsPzBean;

    /**
     * Set only from a RESULT_OK reply to request 1; submitOrder will not send an order while it is
     * null.
     */
    HHSHospitalBean hospital;
    /**
     * Set from the patient list reply to request 2. The insurance box and submitOrder both wait
     * for it.
     */
    PatientBean patientBean;
    /**
     * The pickup service stored by LoadServiceCallback; its unit price is what a pickup tick adds
     * to or takes from the total.
     */
    ExtrasServiceBean extrasService;

    TextView hospitalAddressText;
    TextView hospitalNameText;
    TextView chooseHospitalText;
    LinearLayout hospitalInfoLayout;
    TextView jsCheck;
    TextView bxCheck;
    TextView bxInfoText;
    TextView jsInfoText;
    TextView chooseTimeText;
    TextView jsServiceText;
    TextView jsServicePriceText;
    RelativeLayout bxLayout;
    RelativeLayout jsLayout;
    TextView totalPriceText;
    /**
     * Null until the panel's first layout with a non-zero height. toggleCheck starts these without
     * a check, which is why the pickup box waits for its animation.
     */
    StretchAnimation bxStretchAnimation;
    StretchAnimation jsStretchAnimation;
    Dialog loadingDialog;
    TextView bxPatientNameText;
    TextView bxPatientCidText;
    TextView jsPatientAddressText;
    TextView choosePatientText;
    LinearLayout bxInfoLayout;
    LinearLayout jsInfoLayout;
    RelativeLayout chooseHospitalLayout;
    Button confirmButton;

    /**
     * Starts at the service amount and changes only when the pickup box is ticked or cleared. It
     * is the value sent as the order's discount.
     */
    private float totalPrice = 0;
    /**
     * True until the first patient comes back; that first reply is what gives the insurance box
     * its tag.
     */
    boolean isFirstBx = true;
    /**
     * Filled by the load chain and handed to the info screens as they are.
     */
    List<HHSServiceInfoBean> bxServiceList;
    List<HHSServiceInfoBean> jsServiceList;

    /**
     * The intent extra is read before initViews because initViews shows the service amount from
     * it, and the views must exist before loadServiceInfo's callbacks write to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hhsPzBean = (HHSPZBean) getIntent().getSerializableExtra("pzBean");
        setContentView(R.layout.hhs_activity_appointment_pz);
        initViews();
        loadServiceInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                goBack();
                break;
            case R.id.rl_choose_hospital:
                Intent intent = new Intent(this, HHSChooseHospitalActivity.class);
                // The service id goes as the string extra "setId", which the hospital screen puts
                // into its query.
                intent.putExtra("setId", "" + hhsPzBean.getServiceId());
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_choose_time:
                // The picker starts at the current time; the chosen value reaches chooseTimeText
                // through TimeSelectListener.
                DialogUtil.showTimePickerDialog(DateUtil.getInstance().getCurrentTime(), this, new TimeSelectListener(this));
                break;
            case R.id.tv_choose_patient:
                startActivityForResult(new Intent(this, HHSPatientListActivity.class), 2);
                break;
            case R.id.tv_bx_info:
                Intent bx = new Intent(this, HHSBXInfoActivity.class);
                // The cast is there because putExtra takes a Serializable, not a List; the list
                // goes as the load chain stored it.
                bx.putExtra("data", (Serializable) bxServiceList);
                startActivity(bx);
                break;
            case R.id.tv_js_info:
                Intent js = new Intent(this, HHSJSInfoActivity.class);
                js.putExtra("data", (Serializable) jsServiceList);
                startActivity(js);
                break;
            case R.id.btn_confirm_order:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so backing out of either picker keeps the earlier
        // choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    hospital = (HHSHospitalBean) data.getSerializableExtra("hospitalBean");
                    // A null hospital leaves the prompt showing and the hospital block hidden.
                    if (hospital != null) {
                        chooseHospitalText.setVisibility(View.INVISIBLE);
                        hospitalAddressText.setText(hospital.getAddress());
                        hospitalNameText.setText(hospital.getName());
                        hospitalInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    patientBean = (PatientBean) data.getSerializableExtra("data");
                    bxPatientNameText.setText(patientBean.getName());
                    bxPatientCidText.setText(patientBean.getIdcard());
                    choosePatientText.setText(patientBean.getName());
                    // Choosing a patient always leaves the insurance box ticked. The first time,
                    // its tag is set to 0 and toggled to 1. Later, it is toggled back on only when
                    // it reads 0, and a box already at 1 is left alone. Example: tick, untick,
                    // then pick another patient, and the box is ticked again.
                    if (isFirstBx) {
                        bxCheck.setTag(0);
                        toggleCheck(bxCheck, bxInfoLayout);
                        isFirstBx = false;
                    } else {
                        if (0 == Integer.parseInt("" + bxCheck.getTag())) {
                            bxCheck.setTag(0);
                            toggleCheck(bxCheck, bxInfoLayout);
                        }
                    }
                    break;
            }
        }
    }

    private void initViews() {
        setTitleText("预约陪诊");
        getLeftButton().setOnClickListener(this);
        chooseHospitalLayout = (RelativeLayout) findViewById(R.id.rl_choose_hospital);
        chooseHospitalLayout.setOnClickListener(this);
        findViewById(R.id.tv_choose_coupon).setOnClickListener(this);
        choosePatientText = (TextView) findViewById(R.id.tv_choose_patient);
        choosePatientText.setOnClickListener(this);
        chooseTimeText = (TextView) findViewById(R.id.tv_choose_time);
        chooseTimeText.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm_order);
        confirmButton.setOnClickListener(this);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        // The total is shown before any load finishes, so the base price is visible while loading.
        totalPrice = hhsPzBean.getServiceAmount();
        totalPriceText.setText(totalPrice + " 元");
        hospitalInfoLayout = (LinearLayout) findViewById(R.id.ll_hospital_info);
        // INVISIBLE rather than GONE, so the hospital block keeps its space until a hospital is
        // chosen.
        hospitalInfoLayout.setVisibility(View.INVISIBLE);
        hospitalAddressText = (TextView) findViewById(R.id.tv_hospital_address);
        hospitalNameText = (TextView) findViewById(R.id.tv_hospital_name);
        chooseHospitalText = (TextView) findViewById(R.id.tv_choose_hos);
        //check
        jsCheck = (TextView) findViewById(R.id.cb_js_check);
        // Only the pickup box gets a starting tag here. The insurance box gets its tag when the
        // first patient comes back, which is why its listener requires a patient.
        jsCheck.setTag(0);
        jsCheck.setOnClickListener(new CheckJsListener(this));
        bxCheck = (TextView) findViewById(R.id.cb_bx_check);
        bxCheck.setOnClickListener(new CheckBxListener(this));
        bxInfoText = (TextView) findViewById(R.id.tv_bx_info);
        bxInfoText.setOnClickListener(this);
        jsInfoText = (TextView) findViewById(R.id.tv_js_info);
        jsInfoText.setOnClickListener(this);
        jsServiceText = (TextView) findViewById(R.id.tv_js_service);
        jsServicePriceText = (TextView) findViewById(R.id.tv_js_service_price);
        bxLayout = (RelativeLayout) findViewById(R.id.rl_bx);
        jsLayout = (RelativeLayout) findViewById(R.id.rl_js);
        bxInfoLayout = (LinearLayout) findViewById(R.id.ll_bx_info);
        jsInfoLayout = (LinearLayout) findViewById(R.id.ll_js_info);
        bxPatientCidText = (TextView) findViewById(R.id.tv_bx_patient_cid);
        bxPatientNameText = (TextView) findViewById(R.id.tv_bx_patient_name);
        jsPatientAddressText = (TextView) findViewById(R.id.tv_js_patient_address);
        // One-shot layout listeners build the two panel animations from the measured heights;
        // nothing else creates them.
        bxInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BxLayoutListener(this));
        jsInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new JsLayoutListener(this));
    }

    //加载服务信息
    private void loadServiceInfo() {
        // This dialog is the one loadBxInfo and loadJsInfo show again and the callbacks dismiss,
        // so it must exist before the chain's first callback runs.
        loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        LoadServiceInfoTask loadServiceRequest = new LoadServiceInfoTask("" + hhsPzBean.getServiceId());
        loadServiceRequest.setListener(new LoadServiceCallback(this));
        loadServiceRequest.execute("");
    }

    //加载保险信息
    final void loadBxInfo() {
        // Keeps the shared dialog up for this step; the null check covers a call made before
        // loadServiceInfo has created it.
        if (loadingDialog != null) loadingDialog.show();
        LoadBxInfoTask loadInsuranceRequest = new LoadBxInfoTask();
        loadInsuranceRequest.setListener(new LoadBxCallback(this));
        loadInsuranceRequest.executeTask("");
    }

    //加载接送信息
    final void loadJsInfo() {
        if (loadingDialog != null) loadingDialog.show();
        LoadJsInfoTask loadPickupRequest = new LoadJsInfoTask();
        loadPickupRequest.setListener(new LoadJsCallback(this));
        loadPickupRequest.executeTask("");
    }

    /**
     * Called once, from BxLayoutListener, with the panel's measured open height, and started on
     * the panel right away. Each later insurance toggle restarts this same object.
     */
    private void initBxStretch(int height) {
        //保险
        bxStretchAnimation = new StretchAnimation(height, 0, StretchAnimation.TYPE.vertical, 200);
        bxStretchAnimation.setInterpolator(new AccelerateInterpolator());
        bxStretchAnimation.setDuration(200);
        bxStretchAnimation.startAnimation(bxInfoLayout);
    }

    /**
     * Same as initBxStretch for the pickup panel, called from JsLayoutListener; CheckJsListener
     * refuses ticks until this has run.
     */
    private void initJsStretch(int height) {
        //接送
        jsStretchAnimation = new StretchAnimation(height, 0, StretchAnimation.TYPE.vertical, 200);
        jsStretchAnimation.setInterpolator(new AccelerateInterpolator());
        jsStretchAnimation.setDuration(200);
        jsStretchAnimation.startAnimation(jsInfoLayout);
    }

    /**
     * Checks run in a fixed order: hospital, time, patient, then pickup address. The first failure
     * shows its toast and returns before the button is disabled, so the button stays usable.
     */
    private void submitOrder() {
        String time = "" + chooseTimeText.getText();
        if (hospital == null) {
            ToastUtil.show("请选择医院");
            return;
        }
        // The time text stays empty until the picker has set it.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.show("请选择时间");
            return;
        }
        if (patientBean == null) {
            ToastUtil.show("请选择就诊人");
            return;
        }
        // Both tags are set by now: the pickup one in initViews, and the insurance one when the
        // patient checked above came back.
        boolean isCheckBx = (Integer.parseInt("" + bxCheck.getTag()) == 1);
        boolean isCheckJs = (Integer.parseInt("" + jsCheck.getTag()) == 1);
        String address = ("" + jsPatientAddressText.getText()).trim();
        // An address is required only when pickup is ticked. It is trimmed, so spaces alone count
        // as empty.
        if (isCheckJs && TextUtils.isEmpty(address)) {
            ToastUtil.show("请输入接送地址哦");
            return;
        }
        // Codes 9 and 5 follow the ticked boxes. Example: both ticked gives "9,5," and then "9,5";
        // pickup alone gives "5"; neither gives the empty string.
        String serviceCodes = (isCheckBx ? "9," : "") +
                (isCheckJs ? "5," : "");
        // drop the trailing comma
        String serviceList = serviceCodes.length() > 0
                ? serviceCodes.substring(0, serviceCodes.length() - 1) : "";
        //开始提交
        CommonOrderBean orderBean = new CommonOrderBean();
        orderBean.setPatientName(patientBean.getName());
        orderBean.setPatientPhoneNumber(patientBean.getMobile());
        orderBean.setPatientIdNo(patientBean.getIdcard());
        orderBean.setScheduleTime(time);
        orderBean.setSetId(hhsPzBean.getServiceId());
        // The hospital id is held as text and must parse as an int here.
        orderBean.setHospitalId(Integer.parseInt(hospital.getId()));
        orderBean.setIsThirdUser(143);
        orderBean.setIsSendMessage(1);
        orderBean.setThirdOrderNo("100000000001");
        orderBean.setThirdUserNo("" + DeviceConnectionManager.getUserId());
        orderBean.setServiceList(serviceList);
        // The address is set only with pickup; otherwise the bean's pickup address is not touched.
        if (isCheckJs) orderBean.setPickupAddress(address);
        // Built from the price's decimal text, so 0.1f goes as 0.1 and not as its binary value.
        orderBean.setThirdDiscount(new BigDecimal(Float.toString(totalPrice)));
        // One order per press: the button waits for the answer.
        confirmButton.setEnabled(false);
        CreateOrderTask request = new CreateOrderTask(orderBean);
        request.setListener(new SubmitOrderCallback(this));
        request.executeTask("");
    }

    /**
     * Flips the box between tag 1 (ticked) and tag 0 and restarts its panel's animation; only the
     * pickup box changes the price. The tag must already be 0 or 1, since it is parsed as an int.
     * Example: with an amount of 100 and a unit of 30, a tick shows 130.0元 and clearing it shows
     * 100.0元.
     */
    private void toggleCheck(View view, View childLayout) {
        if (1 == Integer.parseInt("" + view.getTag())) {
            view.setBackgroundResource(R.drawable.check_box_false);
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.check_box_true);
            view.setTag(1);
        }
        if (view.getId() == R.id.cb_bx_check) {
            bxStretchAnimation.startAnimation(childLayout);
        } else {
            jsStretchAnimation.startAnimation(childLayout);
            if (1 == Integer.parseInt("" + view.getTag())) {
                totalPrice += extrasService.getUnit();
                totalPriceText.setText(totalPrice + "元");
            } else {
                totalPrice -= extrasService.getUnit();
                totalPriceText.setText(totalPrice + "元");
            }
        }
    }

    /** The chosen day and time go to the time field. */
    static class TimeSelectListener implements ConfirmListener {
        final AppointmentPZActivity activity;

        TimeSelectListener(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(String... values) {
            // values[0] is taken as the chosen time, and submitOrder sends this text unchanged as
            // the schedule time.
            activity.chooseTimeText.setText(values[0]);
        }
    }

    /** The pickup box, once the pickup service and its panel are ready. */
    static class CheckJsListener implements View.OnClickListener {
        final AppointmentPZActivity activity;

        CheckJsListener(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // toggleCheck reads extrasService's unit and starts jsStretchAnimation, so both must
            // exist. The first comes from the service load, the second from the pickup panel's
            // first layout.
            if (activity.extrasService == null || activity.jsStretchAnimation == null) {
                ToastUtil.show("接送服务加载中，请稍候");
                return;
            }
            activity.toggleCheck(activity.jsCheck, activity.jsInfoLayout);
        }
    }

    /** The insurance box, once a patient is chosen (the insurance is in the patient's name). */
    static class CheckBxListener implements View.OnClickListener {
        final AppointmentPZActivity activity;

        CheckBxListener(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.patientBean == null) {
                ToastUtil.show("请先选择就诊人");
                return;
            }
            // Past the guard a patient has come back, so the insurance box already has its tag.
            activity.toggleCheck(activity.bxCheck, activity.bxInfoLayout);
        }
    }

    /** On the insurance panel's first layout, its open height sets up its animation, once. */
    static class BxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final AppointmentPZActivity activity;

        BxLayoutListener(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Layout passes before the panel has a size report 0 and are skipped. The listener is
            // removed before building, so no later pass creates a second animation.
            if (activity.bxInfoLayout.getHeight() > 0) {
                activity.bxInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activity.initBxStretch(activity.bxInfoLayout.getHeight());
            }
        }
    }

    /** On the pickup panel's first layout, its open height sets up its animation, once. */
    static class JsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final AppointmentPZActivity activity;

        JsLayoutListener(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Same rule as the insurance panel: skip zero heights and build only once.
            if (activity.jsInfoLayout.getHeight() > 0) {
                activity.jsInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activity.initJsStretch(activity.jsInfoLayout.getHeight());
            }
        }
    }

    /** The pickup service is in: its name and price show, then the insurance terms load. */
    static class LoadServiceCallback implements TaskPostCallBack<ExtrasServiceBean> {
        final AppointmentPZActivity activity;

        LoadServiceCallback(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(ExtrasServiceBean service) {
            // A null service ends the chain here: the dialog closes and the insurance and pickup
            // rules never load.
            if (service == null) {
                activity.loadingDialog.dismiss();
                ToastUtil.show("服务信息加载失败");
                return;
            }
            activity.extrasService = service;
            activity.jsServiceText.setText(service.getName());
            activity.jsServicePriceText.setText(service.getUnit() + "元");
            // The insurance load starts only after the pickup service is stored, which keeps the
            // steps in order.
            activity.loadBxInfo();
        }
    }

    /** The insurance terms are in, then the pickup rules load. */
    static class LoadBxCallback implements TaskPostCallBack<List<HHSServiceInfoBean>> {
        final AppointmentPZActivity activity;

        LoadBxCallback(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(List<HHSServiceInfoBean> terms) {
            // On failure the pickup rules are not loaded either.
            if (terms == null) {
                activity.loadingDialog.dismiss();
                ToastUtil.show("保险信息加载失败");
                return;
            }
            activity.bxServiceList = terms;
            activity.loadJsInfo();
        }
    }

    /** The pickup rules are in; the loading is over. */
    static class LoadJsCallback implements TaskPostCallBack<List<HHSServiceInfoBean>> {
        final AppointmentPZActivity activity;

        LoadJsCallback(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(List<HHSServiceInfoBean> rules) {
            // This is the last step, so the dialog closes whatever the outcome.
            activity.loadingDialog.dismiss();
            if (rules == null) {
                ToastUtil.show("接送信息加载失败");
                return;
            }
            activity.jsServiceList = rules;
        }
    }

    /** The order is booked: the user is told its number, and its detail replaces this screen. */
    static class SubmitOrderCallback implements TaskPostCallBack<HHSOrderReturnBean> {
        final AppointmentPZActivity activity;

        SubmitOrderCallback(AppointmentPZActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(HHSOrderReturnBean order) {
            if (order == null) {
                // Null means the booking failed. The button disabled in submitOrder is enabled
                // again so the user can retry.
                activity.confirmButton.setEnabled(true);
                ToastUtil.show("预约失败，请稍后再试");
                return;
            }
            ToastUtil.show("预约成功，订单号" + order.getOrderNo());
            // The order number also goes as the "orderId" extra. finish() removes this screen, so
            // going back from the detail does not return to the filled form.
            activity.startActivity(new Intent(activity, HHSOrderDetailActivity.class).putExtra("orderId", order.getOrderNo()));
            activity.finish();
        }
    }
}
