package com.ralvavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavan.user.R;

/**
 * Base of the screens: the title bar helpers (left button, centre title, right button) and the
 * ways to leave or start a screen. The title bar is the titlebar layout included in each screen.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/** Whether a swipe may close the screen; the screens that play or drive a device turn it off. */
	boolean canSwipeBack = true;

	/**
	 * Does nothing: each screen handles its own buttons, btn_left included.
	 */
	@Override
	public void onClick(View v) {
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.title_center_txt)).setText(title);
	}

	public void setTitle(String title) {
		super.setTitle(title);
		setTitleText(title);
	}

	public View getLeftButton() {
		View left = findViewById(R.id.btn_left);
		left.setVisibility(View.VISIBLE);
		return left;
	}

	public void setLeftButtonText(String text) {
		getLeftButton();
		((TextView) findViewById(R.id.btn_back_text)).setText(text);
	}

	/**
	 * For the title bars whose left button is a plain Button.
	 */
	public Button getLeftButtonText(String text) {
		Button left = (Button) getLeftButton();
		left.setText(text);
		return left;
	}

	public View showRightButton(String text) {
		TextView right = (TextView) findViewById(R.id.btn_right);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		return right;
	}

	public View setRightButtonText(String text) {
		return showRightButton(text);
	}

	/**
	 * Only keeps the choice; it may be called before onCreate.
	 */
	public void setCanSwipeBack(boolean canSwipeBack) {
		this.canSwipeBack = canSwipeBack;
	}

	public void goBack() {
		finish();
	}

	public void closeActivity() {
		goBack();
	}

	public void finishThisActivity() {
		goBack();
	}

	/**
	 * The plainest form of a screen: the title bar with a back button, over a text.
	 */
	protected void showPlainScreen(String title, String text) {
		setContentView(R.layout.activity_plain);
		setTitleText(title);
		setLeftButtonText("返回");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		((TextView) findViewById(R.id.tv_content)).setText(text);
	}

	public void skip(String key, Bundle data, Class<?> cls, boolean finishSelf) {
		skip(new Intent(this, cls).putExtra(key, data), finishSelf);
	}

	public void skip(Class<?> cls, boolean finishSelf) {
		skip(new Intent(this, cls), finishSelf);
	}

	private void skip(Intent intent, boolean finishSelf) {
		startActivity(intent);
		if (finishSelf) {
			finish();
		}
	}
}
