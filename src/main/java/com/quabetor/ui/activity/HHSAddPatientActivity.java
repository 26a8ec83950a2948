/*
 * Collects a new patient's name, sex, mobile and ID card number, checks them, and stores the
 * patient through DeviceDataManager. Back and the right-hand save button each go through a small
 * listener that calls into the activity. A stored patient ends the screen with RESULT_OK and no
 * data.
 */
package com.quabetor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.data.DeviceDataManager;
import com.ralvavan.user.wapi.bean.PatientBean;
import com.ralvavan.utils.ToastUtil;
import com.ralvavan.utils.ValidateUtil;
import android.view.View;

/**
 * 新增就诊人
 */
public class HHSAddPatientActivity extends BaseActivity {

    EditText nameEdit;
    EditText mobileEdit;
    EditText cidEdit;
    RadioButton maleRadio;
    RadioButton femaleRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hhs_activity_add_patient);
        initViews();
    }

    private void initViews() {
        setTitleText("添加就诊人");
        getLeftButton().setOnClickListener(new BackClickListener(this));
        showRightButton("保存").setOnClickListener(new SaveClickListener(this));
        nameEdit = (EditText) findViewById(R.id.et_patient_name);
        mobileEdit = (EditText) findViewById(R.id.et_patient_mobile);
        cidEdit = (EditText) findViewById(R.id.et_patient_cid);
        maleRadio = (RadioButton) findViewById(R.id.rb_sex_boy);
        femaleRadio = (RadioButton) findViewById(R.id.rb_sex_gril);
    }

    //保存就诊人
    final void savePatient() {
        // All three fields are read first. The empty checks come before the format checks, so an
        // empty mobile is reported as missing, not as badly formed.
        String name = "" + nameEdit.getText();
        String mobile = "" + mobileEdit.getText();
        String cid = "" + cidEdit.getText();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        // Saving is blocked if neither radio is checked; the sex stored later is 1 for male,
        // otherwise 0.
        if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
            ToastUtil.show("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.show("请输入身份证号");
            return;
        }
        if (!ValidateUtil.isMobile(mobile)) {
            ToastUtil.show("手机号不符合规范");
            return;
        }
        if (!ValidateUtil.isIdCard(cid)) {
            ToastUtil.show("身份证号不符合规范");
            return;
        }
        PatientBean patientBean = new PatientBean();
        patientBean.setName(name);
        patientBean.setMobile(mobile);
        patientBean.setIdcard(cid);
        patientBean.setSex(maleRadio.isChecked() ? 1 : 0);
        // addPatient's boolean decides the outcome. On false the screen stays open with the input
        // kept, so the user can try again.
        if (DeviceDataManager.getInstance().addPatient(patientBean)) {
            ToastUtil.show("添加成功");
            // The result carries no intent, so the caller gets only the OK and not the patient.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show("添加失败");
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final HHSAddPatientActivity activity;

        BackClickListener(HHSAddPatientActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.goBack();
        }
    }

    static class SaveClickListener implements View.OnClickListener {
        final HHSAddPatientActivity activity;

        SaveClickListener(HHSAddPatientActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.savePatient();
        }
    }
}
