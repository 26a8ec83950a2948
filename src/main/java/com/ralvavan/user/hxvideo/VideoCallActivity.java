/*
 * Runs a one-to-one video call screen from two intent extras. An outgoing call is placed as soon
 * as the screen is created, and the answer button is hidden. An incoming call waits until the user
 * taps answer; the button then answers and hides itself. Hang-up ends the call in either case and
 * closes the screen, and the status line follows each step.
 */
package com.ralvavan.user.hxvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;

/**
 * A video call: calls "username", or, with
 * "isComingCall", lets the user answer that caller; hanging up ends the call.
 */
public class VideoCallActivity extends BaseActivity {
	String username;
	boolean isComingCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_call);
		setTitleText("视频通话");
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		findViewById(R.id.btn_answer).setOnClickListener(this);
		findViewById(R.id.btn_hangup).setOnClickListener(this);
		if (isComingCall) {
			showState(username + " 邀请您视频通话");
		} else {
			// The call is placed right away, so only the hang-up button stays useful.
			EMClient.getInstance().callManager().makeVideoCall(username);
			findViewById(R.id.btn_answer).setVisibility(View.GONE);
			showState("正在呼叫 " + username);
		}
	}

	private void showState(String text) {
		((TextView) findViewById(R.id.tv_content)).setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_answer) {
			EMClient.getInstance().callManager().answerCall();
			v.setVisibility(View.GONE);
			showState("与 " + username + " 通话中");
		} else if (v.getId() == R.id.btn_hangup) {
			EMClient.getInstance().callManager().endCall();
			// The call is ended before the screen finishes.
			finish();
		}
	}
}
