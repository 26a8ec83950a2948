package com.quabetor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvavan.utils.AppUtils;

/**
 * A row that slides left by up to maxOffset when dragged and snaps open or shut on release.
 */
public class RightDeleteLinearLayout extends LinearLayout {

  private float maxOffset = 0;
  private float currentOffset = 0;
  private float downX = 0;

  public RightDeleteLinearLayout(Context context) {
    super(context);
  }

  public RightDeleteLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // maxOffset is 67dp only through this constructor. The other constructors leave it at 0.
    maxOffset= AppUtils.dpToPx(67,getContext());
  }

  public RightDeleteLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX=event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = event.getX();
        // A left drag gives a positive offset. Only offsets from 0 to maxOffset are applied, so a
        // right drag does not move the row past its closed place.
        currentOffset = downX - moveX;
        if (currentOffset>=0 && currentOffset<=maxOffset) {
          scrollTo((int) currentOffset, 0);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        settle();
        break;
    }
    // The row takes the whole gesture, so the moves and the release that follow a down reach it.
    return true;
  }

  private void settle() {
    // Halfway rule. At 3x density maxOffset is 201px, so the row opens from 100.5px onward.
    if (currentOffset >= maxOffset / 2) {
      open();
    } else {
      close();
    }
  }

  private void open() {
    scrollTo((int) maxOffset, 0);
  }

  private void close() {
    scrollTo(0, 0);
  }
}
