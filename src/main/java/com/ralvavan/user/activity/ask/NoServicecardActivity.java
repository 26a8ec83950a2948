/*
 * Shows the user's video service cards and lets them either buy a card or, when the launching
 * intent marks a card as usable, start a video consultation. onCreate reads the intent extras,
 * builds the views and requests the card prices, and PriceCallback parses the JSON reply into the
 * list adapter. The ask button calls queryDoctorStatus, which shows a progress dialog and hands
 * the result to DoctorStateCallback. That callback closes the dialog and then either opens
 * VideoCallActivity for the returned username or shows the server's message. Both callbacks are
 * static nested classes that read and write the activity's fields directly.
 */
package com.ralvavan.user.activity.ask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.ask.adapter.ServiceCardAdapter;
import com.ralvavan.user.hxvideo.VideoCallActivity;
import com.ralvavan.user.task.DoctorStateTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.task.HttpRequestTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.ServiceCardBean;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NoServicecardActivity extends BaseActivity {

	ListView listView;
	ServiceCardAdapter adapter;

	Button buyButton, askButton;

	Dialog progressDialog;

	/**
	 * Holds the last doctor state written by DoctorStateCallback; the value 1 is the one that
	 * leads to a call.
	 */
	Integer state = 0;

	/**
	 * Optional first line for the fixed title area; when it is null, setupTitleBar hides that area
	 * entirely.
	 */
	String message = null;

	LinearLayout titleLayout;

	ArrayList<ServiceCardBean> serviceCards;

	boolean showGoodList = false;

	/**
	 * Read from the intent and false when the extra is absent; only when it is true does the ask
	 * button query the doctor, otherwise it shows a toast pointing to the buy button.
	 */
	boolean useful = false;

	private void initViews() {
		setTitleText("我的视频服务");
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(this);

		buyButton = (Button) findViewById(R.id.btn_buy_service);
		buyButton.setOnClickListener(this);

		askButton = (Button) findViewById(R.id.btn_ask_now);
		askButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new ServiceCardAdapter(this);
		listView.setAdapter(adapter);
		addTitleHeader();
		titleLayout = (LinearLayout) findViewById(R.id.noservice_title);
		setupTitleBar();

	}

	/**
	 * Passes the other party's name to VideoCallActivity as the "username" extra;
	 * DoctorStateCallback calls it only when the state is 1.
	 */
	final void startVideoCall(String videoCallParty) {
		Log.e("msg", videoCallParty + "");

		Intent intent = new Intent(NoServicecardActivity.this, VideoCallActivity.class);
		intent.putExtra("username", videoCallParty);
		startActivity(intent);
	}

	private void readIntentExtras() {
		// The launching intent must carry extras: getExtras returns null when there are none, and
		// the next line would then throw.
		Bundle bundle = getIntent().getExtras();
		message = bundle.getString("message");
		showGoodList = bundle.getBoolean("showGoodList", false);

		useful = bundle.getBoolean("useful", false);
		Log.e("====", getClass().getSimpleName() + "====msg:" + message + "====titleMsg:" + useful + "====showGoodList:" + showGoodList);
	}

	private void loadPrice() {

		// The reply reaches PriceCallback as a raw string, or as null when the request failed.
		HttpRequestTask httpRequestTask = new HttpRequestTask("http://app.example:3000/price");
		httpRequestTask.setTaskListener(new PriceCallback(this));

		httpRequestTask.executeTask(new String[] { "" });
	}

	private void addTitleHeader() {
		View view = getLayoutInflater().inflate(R.layout.layout_noservice_title, null);
		TextView tv_first_line = (TextView) view.findViewById(R.id.tv_first_line);
		tv_first_line.setText(getResources().getString(R.string.label_service_card_alert2));

		TextView tv_second_line = (TextView) view.findViewById(R.id.tv_second_line);
		String p1 = getResources().getString(R.string.click_bottom);
		String p2 = getResources().getString(R.string.buy_service);
		String p3 = getResources().getString(R.string.label_service_card_alert3);
		// The second header line is three resource strings joined together, with only the middle
		// one colored; if p1 has 4 characters and p2 has 4, the span covers indexes 4 to 8,
		// exclusive at both ends.
		SpannableString spannableString = new SpannableString(p1 + p2 + p3);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_service_btn_buy_now)), p1.length(), (p1 + p2).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_second_line.setText(spannableString);
		listView.addHeaderView(view);
	}

	private void setupTitleBar() {

		com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));
		// With a message, the title area repeats the header's two-line pattern, but its middle
		// part is the ask text in the ask button's color, while the list header names the buy
		// action.
		if (message == null) {
			titleLayout.setVisibility(View.GONE);
		} else {
			TextView tv_first_line = (TextView) titleLayout.findViewById(R.id.tv_first_line);
			tv_first_line.setText(message);

			TextView tv_second_line = (TextView) titleLayout.findViewById(R.id.tv_second_line);
			String p1 = getResources().getString(R.string.click_bottom);
			String p2 = getResources().getString(R.string.ask_now);
			String p3 = getResources().getString(R.string.label_service_card_alert3);
			SpannableString spannableString = new SpannableString(p1 + p2 + p3);
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_service_btn_now)), p1.length(), (p1 + p2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_second_line.setText(spannableString);
		}
	}

	private void queryDoctorStatus() {
		// Kept in a field so that DoctorStateCallback can dismiss it when the query ends, whether
		// it succeeded or not.
		progressDialog = DialogUtil.createProgressDialog(NoServicecardActivity.this, "正在查询医生状态...", true);
		progressDialog.show();
		DoctorStateTask doctorStateTask = new DoctorStateTask();
		doctorStateTask.setTaskListener(new DoctorStateCallback(this));
		doctorStateTask.executeTask(new String[] { "" });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;

		case R.id.btn_buy_service:
			Intent intent = new Intent(NoServicecardActivity.this, BuyAskServiceActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_ask_now:
			if (!useful) {
				ToastUtil.show("您暂无服务卡可用，请点击购买");
			} else {
				queryDoctorStatus();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noservicecard);

		// Must run before initViews, because setupTitleBar inside it reads message.
		readIntentExtras();
		initViews();
		// Relies on the adapter that initViews created, because PriceCallback writes into it.
		loadPrice();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoServicecardActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NoServicecardActivity");
		MobclickAgent.onResume(this);
	}


	/** The card prices go to the list; null means the request failed. */
	static class PriceCallback implements TaskPostCallBack<String> {
		final NoServicecardActivity activity;

		PriceCallback(NoServicecardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(String result) {
			// On failure the list keeps whatever the adapter already holds.
			if (result == null) {
				ToastUtil.show("加载失败");
				return;
			}
			// Expects a JSON array of ServiceCardBean; the TypeToken carries the generic element
			// type that Gson needs to build the list.
			activity.serviceCards = new Gson().fromJson(result, new TypeToken<ArrayList<ServiceCardBean>>() {}.getType());
			activity.adapter.setCards(activity.serviceCards);
		}
	}

	/** A doctor on duty (state 1) is called; otherwise the reason is shown. */
	static class DoctorStateCallback implements TaskPostCallBack<DoctorStateTask.DoctorState> {
		final NoServicecardActivity activity;

		DoctorStateCallback(NoServicecardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void taskFinish(DoctorStateTask.DoctorState result) {
			// Dismissed before the null check, so the dialog also closes when the query failed.
			activity.progressDialog.dismiss();
			if (result == null) {
				ToastUtil.show("查询失败，请稍后再试");
				return;
			}
			activity.state = result.state;
			if (result.state == 1) {
				activity.startVideoCall(result.username);
			} else {
				ToastUtil.show(result.msg);
			}
		}
	}
}
