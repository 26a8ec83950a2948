/*
 * Shows one escort service and offers to book it. The HHSPZBean passed under "pzBean" fills the
 * title, name, price and button at once. ServiceDetailTask loads the service's notice and content,
 * and ServiceDetailListener then runs initTabs, which builds two ServiceInfoBottomFragment tabs
 * inside a FragmentTabContent. The booking button passes the same bean on to
 * AppointmentPZActivity.
 */
package com.quabetor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetor.task.ServiceDetailTask;
import com.quabetor.ui.fragment.ServiceInfoBottomFragment;
import com.quabetor.wapi.bean.HHSPZBean;
import com.quabetor.wapi.bean.ServiceInfoBean;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.fragment.item.FragmentItemBean;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PZDetailActivity extends BaseActivity {

	ServiceInfoBean serviceInfo;

	HHSPZBean pzBean;
	TextView pzNameText;

	TextView pzPriceText;

	Button appointmentButton;

	List<FragmentItemBean> tabItems = new ArrayList<FragmentItemBean>();
	FragmentTabContent tabContent = new FragmentTabContent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pzBean = (HHSPZBean) getIntent().getSerializableExtra("pzBean");
		// The load starts before the layout is set; its callback only uses the views later,
		// through initTabs.
		loadServiceInfo();
		setContentView(R.layout.hhs_activity_pz_detail);
		initViews();
	}

	private void initViews() {
		setTitleText(pzBean.getServiceName());
		getLeftButton().setOnClickListener(this);
		pzNameText = (TextView) findViewById(R.id.tv_pz_name);
		pzPriceText = (TextView) findViewById(R.id.tv_pz_price);
		appointmentButton = (Button) findViewById(R.id.btn_appointment);
		appointmentButton.setOnClickListener(this);
		appointmentButton.setText("预约" + pzBean.getServiceName());
		pzNameText.setText(pzBean.getServiceName());
		// The amount is shown as returned with "元" appended; 50 shows as "50元".
		pzPriceText.setText(pzBean.getServiceAmount() + "元");
	}

	final void initTabs() {

		ServiceInfoBottomFragment noticeTab = new ServiceInfoBottomFragment();
		FragmentItemBean noticeItem = new FragmentItemBean();
		Bundle noticeData = new Bundle();
		// Each tab's list goes under "data", the key ServiceInfoBottomFragment reads in onAttach.
		noticeData.putSerializable("data", (Serializable) serviceInfo.getServiceNotify());
		noticeItem.setBundle(noticeData);
		noticeItem.setFragment(noticeTab);
		noticeItem.setTitle("服务须知");

		ServiceInfoBottomFragment contentTab = new ServiceInfoBottomFragment();
		FragmentItemBean contentItem = new FragmentItemBean();
		Bundle contentData = new Bundle();
		contentData.putSerializable("data", (Serializable) serviceInfo.getServiceContent());
		contentItem.setBundle(contentData);
		contentItem.setFragment(contentTab);
		contentItem.setTitle("服务内容");

		// Content is added before notice, so the content tab comes first even though it was built
		// second.
		tabItems.add(contentItem);
		tabItems.add(noticeItem);

		Bundle data = new Bundle();
		// The whole tab list travels to FragmentTabContent under "list".
		data.putSerializable("list", (Serializable) tabItems);
		tabContent.setArguments(data);
		tabContent.setScrollable(true);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tabContent).commit();

	}

	private void loadServiceInfo() {
		ServiceDetailTask task = new ServiceDetailTask(pzBean.getServiceId()
				+ "");

		task.setListener(new ServiceDetailListener(this));
		task.execute("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;
		case R.id.btn_appointment:
			Intent intent = new Intent(this, AppointmentPZActivity.class);
			intent.putExtra("pzBean", pzBean);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	/** The service's detail is in: its tabs are built. */
	static class ServiceDetailListener implements TaskPostCallBack<ServiceInfoBean> {
		final PZDetailActivity activity;

		ServiceDetailListener(PZDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(ServiceInfoBean info) {
			// A result that arrives after the screen began closing is dropped, so no fragment
			// transaction runs on a finishing activity.
			if (activity.isFinishing()) {
				return;
			}
			if (info == null) {
				ToastUtil.show("加载失败");
				return;
			}
			activity.serviceInfo = info;
			activity.initTabs();
		}
	}
}
