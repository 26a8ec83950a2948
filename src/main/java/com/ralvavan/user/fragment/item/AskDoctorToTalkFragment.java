/*
 * Shows a service introduction page with a scaled picture, two-column labels from a string array
 * and two buttons: one opens the service card screen and the other starts a doctor consultation.
 * The consultation path signs in to the EMClient chat service when needed. Through MatchHandler on
 * the main thread it then shows a loading dialog and runs MatchDoctorTask. MatchCallback closes
 * the dialog and lets the returned ConsultStatus pick what happens next. An existing session, a
 * fresh login and a failed login all reach the handler as message 1 or 0.
 */
package com.ralvavan.user.fragment.item;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.ask.MyServiceCardActivity;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.task.MatchDoctorTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.ConsultStatus;
import com.ralvavan.utils.AppUtils;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class AskDoctorToTalkFragment extends BaseFragment{
	/**
	 * Set by showMatchingDialog and dismissed by MatchCallback, so a match must have been started
	 * before the callback runs.
	 */
	Dialog matchDialog;
	LinearLayout descContainer;
	LinearLayout audioButton, textButton;
	/**
	 * Brings both the already-signed-in case and the login callback into a single path that starts
	 * matching.
	 */
	Handler handler=new MatchHandler(this);

	public AskDoctorToTalkFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ask_doctor_totalk, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}


	/**
	 * 医生团队匹配
	 */
	final void showMatchingDialog(){
		// The dialog is shown before the task starts so it covers the whole request.
		matchDialog= DialogUtil.createLoadingDialog(getActivity(), "正在为您匹配医生...", true);
		matchDialog.show();
		
		MatchDoctorTask task=new MatchDoctorTask();
		task.setCallback(new MatchCallback(this));
		task.executeTask(new String[]{""});
	}

	private void startChat() {
		// An existing session skips the login and goes straight to matching.
		if (EMClient.getInstance().isLoggedInBefore()) {
			handler.sendEmptyMessage(1);
		} else {
			// The chat user name is "p" followed by the app's user id; user 42 signs in as p42.
			EMClient.getInstance().login("p" + UserManager.getInstance().getUserId(), "EM_PASSWORD_PLACEHOLDER", new ChatLoginCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_ask_doctor_audio:
			Intent intent = new Intent(getActivity(), MyServiceCardActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_ask_doctor:
			startChat();
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the picture the full screen width and a height from the drawable's own ratio; a
	 * 1000x500 bitmap on a 720 px screen becomes 720x360.
	 */
	private void setupPicture(){
		Bitmap pic1=BitmapFactory.decodeResource(getResources(), R.drawable.pic1);
		float whRatio=(float) pic1.getWidth()/pic1.getHeight();
		ImageView image=(ImageView)getActivity().findViewById(R.id.iv_pic1);
		int width= AppUtils.getScreenWidth(getActivity());
		int height=(int) (width/whRatio);
		image.getLayoutParams().height=height;
		image.getLayoutParams().width=width;//控制图片的宽高，同时保持长宽的比例不变
		
	}
	
	
	/**
	 * 数组里的字符串两两一行横向显示, 各行纵向排列
	 */
	private void addLabels(){
		String[] labels=getResources().getStringArray(R.array.label_ask_doctor);
		
		// Row i pairs labels 2i and 2i+1; with an odd count the last label gets no row, so 5
		// labels give 2 rows.
		for (int i=0;i<labels.length/2;i++){
			LinearLayout lineLayout=new LinearLayout(getActivity());
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineLayout.setLayoutParams(params);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			// 10 dp of bottom padding separates the rows.
			lineLayout.setPadding(0, 0, 0, AppUtils.dip2px(getContext(), 10));
			TextView leftLabel=createLabel(labels[i*2]);
			TextView rightLabel=createLabel(labels[i*2+1]);
			lineLayout.addView(leftLabel);
			lineLayout.addView(rightLabel);
			descContainer.addView(lineLayout);
		}

	}

	private void initViews(View view) {
		descContainer=(LinearLayout) getActivity().findViewById(R.id.lldes);
		addLabels();
		setupPicture();
		TextView rightButton=(TextView) view.findViewById(R.id.tv_ask_doctor_right_button);
		rightButton.setText("了解全时护");
		TextView leftButton=(TextView) view.findViewById(R.id.tv_ask_doctor_left_button);
		leftButton.setText("金典糖医C&S全时护服务");
		
		audioButton=(LinearLayout) view.findViewById(R.id.btn_ask_doctor_audio);
		audioButton.setOnClickListener(this);
		textButton=(LinearLayout) view.findViewById(R.id.btn_ask_doctor);
		textButton.setOnClickListener(this);
	}

	private TextView createLabel(String text){
		TextView textView=new TextView(getActivity());
		Drawable icon = getResources().getDrawable(R.drawable.ask_doctor_bj);
		textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		textView.setText(text);
		textView.setPadding(AppUtils.dip2px(getContext(), 40), 0, 0, 0);
		textView.setCompoundDrawablePadding(AppUtils.dip2px(getContext(), 10));
		// Both labels have MATCH_PARENT width and weight 1, so each takes half of the row.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		textView.setLayoutParams(layoutParams);
		
		return textView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log("AskDoctorToTalkFragment onResume");
		MobclickAgent.onPageStart("AskDoctorToTalkFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log("AskDoctorToTalkFragment onPause");
		MobclickAgent.onPageEnd("AskDoctorToTalkFragment");
	}


	/** The video-call sign-in's outcome, from the service's thread to the handler. */
	static class ChatLoginCallback implements EMCallBack {
		final AskDoctorToTalkFragment fragment;

		ChatLoginCallback(AskDoctorToTalkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess() {
			fragment.handler.sendEmptyMessage(1);
		}

		@Override
		public void onError(int code, String error) {
			fragment.handler.sendEmptyMessage(0);
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}

	/** 1: signed in, so a doctor is matched; 0: the sign-in failed. */
	static class MatchHandler extends Handler {
		final AskDoctorToTalkFragment fragment;

		MatchHandler(AskDoctorToTalkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 1 comes either from an earlier session or from a fresh login.
			if (msg.what == 1) {
				fragment.showMatchingDialog();
			} else {
				ToastUtil.show("视频服务登录失败");
			}
		}
	}

	/** The match's answer leads to the service-card screens or a message. */
	static class MatchCallback implements TaskPostCallBack<ConsultStatus> {
		final AskDoctorToTalkFragment fragment;

		MatchCallback(AskDoctorToTalkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void taskFinish(ConsultStatus status) {
			// Dismissed first so the dialog closes on failure as well.
			fragment.matchDialog.dismiss();
			if (status == null) {
				ToastUtil.show("匹配失败，请稍后再试");
				return;
			}
			// The activity is passed as the context for whatever the status leads to.
			status.skipClassByVisitOrToastMsg(fragment.getActivity());
		}
	}
}
