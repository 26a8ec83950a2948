/*
 * Turns a horizontal swipe over the layout into a seek of ±5% of the seek bar's max around the
 * player's current position. On every event it asks the parent not to intercept, so a scrolling
 * parent can't take the swipe. Down records the x, and up measures the distance. Seeking only
 * happens once a MediaPlayerHelper is set, and the seek bar must then be set too, since its max is
 * read.
 */
package com.ralvavan.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ralvavan.user.media.MediaPlayerHelper;

public class MediaRelativeLayout extends RelativeLayout {
    private float touchDownX, touchUpX;
    MediaPlayerHelper mediaPlayerHelper;
    SeekBar seekBar;

    public MediaRelativeLayout(Context context) {
        super(context);
    }

    public MediaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for each event, including the down, before any parent could claim the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (mediaPlayerHelper != null) {
                    touchUpX = event.getX();
                    // Needs more than 20 px of travel to the right, or at least 20 px to the left.
                    // Smaller moves do nothing.
                    if ((touchUpX - touchDownX) > 20) {
                        // 快进
                        if (seekBar.getMax() != 0) {
                            // For example, with a seek bar max of 60000 and position 10000, this
                            // seeks to 13000.
                            mediaPlayerHelper.seekTo((int) (mediaPlayerHelper.getCurrentPosition() + seekBar.getMax() * 0.05));
                        }
                    } else if ((touchUpX - touchDownX) <= -20) {
                        //退
                        if (seekBar.getMax() != 0) {
                            mediaPlayerHelper.seekTo((int) (mediaPlayerHelper.getCurrentPosition() - seekBar.getMax() * 0.05));
                        }
                    }
                }
                break;
        }
        // The up event only reaches this method if the down was consumed, which the framework's
        // touch handling does when the layout is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * this class do not deal with the pause && play
     *
     * @param mediaPlayerHelper
     */
    public void setMediaPlayerHelper(MediaPlayerHelper mediaPlayerHelper) {
        this.mediaPlayerHelper = mediaPlayerHelper;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
