/*
 * Shows one escort order and lets the user cancel it. onCreate picks the order id and sets up the
 * views and the list of cancel reasons. initViews starts the detail load, and OrderDetailListener
 * stores the result in orderInfo before bindOrderInfo fills the fields and moves the progress
 * line. The right button opens a popup of reasons whose item clicks come back to onItemClick. That
 * sends the cancel request, and CancelOrderListener closes the screen with RESULT_OK when it
 * succeeds.
 */
package com.quabetor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetor.task.CancelOrderTask;
import com.quabetor.task.OrderDetailTask;
import com.quabetor.ui.InstructLineView;
import com.quabetor.wapi.OrderStatusMapper;
import com.quabetor.wapi.ServiceTypeMapper;
import com.quabetor.wapi.bean.HHSOrderInfoBean;
import com.quabetor.wapi.bean.HHSReasonBean;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.ReasonAdapter;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HHSOrderDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	String orderId = "14865386266793272";
	String clientCode = "5299";
	/**
	 * Stays null until OrderDetailListener receives a non-null order; bindOrderInfo reads it, so
	 * it must be set first.
	 */
	HHSOrderInfoBean orderInfo;
	TextView hospitalNameText;
	TextView hospitalAddressText;
	TextView patientNameText;
	TextView pzTypeText;
	TextView jsAddressText;
	TextView scheduleTimeText;
	TextView orderNumText;
	View titleBar;

	PopupWindow reasonPopup;

	/**
	 * The same list is handed to reasonAdapter, so a popup row position is also an index into this
	 * list.
	 */
	List<HHSReasonBean> cancelReasons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hhs_activity_order_detail);
		// The order chosen comes under "orderId"; without one the built-in order is shown.
		if (getIntent().hasExtra("orderId")) orderId = getIntent().getStringExtra("orderId");
		initViews();
		initCancelReasons();
	}

	InstructLineView instructLineView;

	private void initViews() {
		setTitleText("待陪诊");
		getLeftButton().setOnClickListener(this);
		showRightButton("取消订单").setOnClickListener(this);
		orderNumText = (TextView) findViewById(R.id.tv_order_num);
		hospitalNameText = (TextView) findViewById(R.id.tv_hospital_name);
		hospitalAddressText = (TextView) findViewById(R.id.tv_hospital_address);
		patientNameText = (TextView) findViewById(R.id.tv_patient_name);
		pzTypeText = (TextView) findViewById(R.id.tv_pz_type);
		jsAddressText = (TextView) findViewById(R.id.tv_js_address);
		scheduleTimeText = (TextView) findViewById(R.id.tv_schedule_time);
		titleBar = findViewById(R.id.titlebar);

		instructLineView = (InstructLineView) findViewById(R.id.instructLineView);
		List<String> list = new ArrayList<String>();
		list.add("待接单");
		list.add("待陪诊");
		list.add("陪诊中");
		list.add("已完成");
		instructLineView
				.setTextPosition(InstructLineView.TextPosition.TOP);
		instructLineView.setDecStrList(list);
		// Starts with no step reached. bindOrderInfo moves it to the step that matches the loaded
		// order's status.
		instructLineView.setActivityPosition(0);

		// The load runs after every view is looked up, because its callback writes into those
		// views.
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		OrderDetailTask task = new OrderDetailTask(orderId);

		task.setListener(new OrderDetailListener(this));
		task.execute("");
	}

	final void bindOrderInfo() {
		// The service type arrives as a string; a value that is not a decimal integer makes
		// parseInt throw.
		int serviceType = Integer.parseInt(orderInfo.getServiceType());
		pzTypeText.setText(ServiceTypeMapper.getServiceTypeName(serviceType));
		orderNumText.setText(orderInfo.getOrderNo());
		hospitalNameText.setText(orderInfo.getHospitalName());
		scheduleTimeText.setText(orderInfo.getScheduleTime());

		patientNameText.setText(orderInfo.getPatientName());
		// City and address are joined with no separator between them.
		hospitalAddressText.setText(orderInfo.getCityName()
				+ orderInfo.getHospitalAddress());

		// OrderStatusMapper turns the status into an index in the four-step list built in
		// initViews.
		int statusPosition = OrderStatusMapper.getStatusPosition(orderInfo
				.getOrderStatus());
		instructLineView.setActivityPosition(statusPosition);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_left:
				goBack();
				break;
			case R.id.btn_right:
				// The first tap only builds the popup, with this activity as its item-click
				// listener and titleBar as its anchor. Later taps toggle it: a showing popup is
				// dismissed, a hidden one drops down under titleBar.
				if (reasonPopup == null) {
					reasonPopup = DialogUtil.createListPopup(reasonAdapter,
							this, titleBar, this);

				} else if (reasonPopup.isShowing()) {
					reasonPopup.dismiss();
				} else {
					reasonPopup.showAsDropDown(titleBar);
				}
				break;
		}
	}

	ReasonAdapter reasonAdapter;

	private void initCancelReasons() {
		cancelReasons = new ArrayList<HHSReasonBean>();
		String[] cancelReasonStrings = getResources().getStringArray(
				R.array.hhs_app_cancel_reason);

		for (int i = 0; i < cancelReasonStrings.length; i++) {
			HHSReasonBean reasonBean = new HHSReasonBean();
			// Reason ids start at 1, not 0: the third string in the array gets id 3.
			reasonBean.setId(i + 1);
			reasonBean.setReasonDes(cancelReasonStrings[i]);
			cancelReasons.add(reasonBean);
		}

		reasonAdapter = new ReasonAdapter(this);
		reasonAdapter.setData(cancelReasons);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		reasonPopup.dismiss();
		// A tap on row 0 sends reason id 1, which requestCancel turns into the string "1".
		requestCancel(cancelReasons.get(position).getId());

	}

	private void requestCancel(int reasonId) {
		CancelOrderTask task = new CancelOrderTask(orderId, "" + reasonId);
		task.setListener(new CancelOrderListener(this));
		task.execute("");
	}

	/** The order is in: it is shown. */
	static class OrderDetailListener implements TaskPostCallBack<HHSOrderInfoBean> {
		final HHSOrderDetailActivity activity;

		OrderDetailListener(HHSOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(HHSOrderInfoBean order) {
			// On failure only a toast appears, and orderInfo and the fields keep what they held.
			if (order == null) {
				ToastUtil.show("订单加载失败");
				return;
			}
			activity.orderInfo = order;
			activity.bindOrderInfo();
		}
	}

	/** The order is cancelled: the user is told and the screen closes. */
	static class CancelOrderListener implements TaskPostCallBack<HHSOrderInfoBean> {
		final HHSOrderDetailActivity activity;

		CancelOrderListener(HHSOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(HHSOrderInfoBean order) {
			if (order == null) {
				ToastUtil.show("取消失败，请稍后再试");
				return;
			}
			ToastUtil.show("订单已取消");
			// RESULT_OK tells the activity that started this one that the cancel went through.
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}
}
