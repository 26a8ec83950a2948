/*
 * Animates a view's layout height or width between two fixed sizes, changing direction on each
 * call to startAnimation. One flag records which end the next run starts from: the first call
 * shrinks from max to min, and the next one grows back. The interpolator and duration are read
 * when a run starts.
 */
package com.ralvavan.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Opens and closes a view between a largest and a smallest height (vertical) or width
 * (horizontal): each start goes to the other end from where the view is.
 */
public class StretchAnimation {
	public enum TYPE {
		horizontal, vertical
	}

	private final int maxSize, minSize;
	private final TYPE type;
	private int duration;
	private Interpolator interpolator;
	/**
	 * Starts true, so the first run shrinks the view. The flag flips as soon as a run is started,
	 * not when it ends, so two quick calls animate in opposite directions.
	 */
	private boolean atMax = true;

	public StretchAnimation(int maxSize, int minSize, TYPE type, int duration) {
		this.maxSize = maxSize;
		this.minSize = minSize;
		this.type = type;
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void startAnimation(final View view) {
		ValueAnimator animator = atMax ? ValueAnimator.ofInt(maxSize, minSize) : ValueAnimator.ofInt(minSize, maxSize);
		atMax = !atMax;
		animator.setDuration(duration);
		if (interpolator != null) {
			animator.setInterpolator(interpolator);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame writes the animated size into the view's layout params and requests a
				// layout, so the view must already have layout params.
				int size = (Integer) animation.getAnimatedValue();
				if (type == TYPE.vertical) {
					view.getLayoutParams().height = size;
				} else {
					view.getLayoutParams().width = size;
				}
				view.requestLayout();
			}
		});
		animator.start();
	}
}
