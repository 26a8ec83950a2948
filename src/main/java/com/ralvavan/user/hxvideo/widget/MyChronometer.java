/*
 * Chronometer that keeps counting while its window is hidden, for example when the call screen
 * goes to the background. Only the visibility callback changes; the three constructors pass their
 * arguments straight to Chronometer.
 */
package com.ralvavan.user.hxvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {

	public MyChronometer(Context context) {
		super(context);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The base Chronometer stops updating when its window is not visible, so reporting VISIBLE
	 * every time keeps it ticking.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		//重写该方法，使在所有情况下，该窗口都为显示状态
		super.onWindowVisibilityChanged(View.VISIBLE);
	}
}
