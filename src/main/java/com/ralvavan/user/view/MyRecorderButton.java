/*
 * Press-and-hold record button. Down tells the listener to start and starts a timer, up reports
 * the held length, and cancel reports a cancel; both stop the timer and reset the count. The count
 * starts 1 s after the press and then adds 0.5 every 0.5 s. For example, a 2.2 s hold gets ticks
 * at 1.0, 1.5 and 2.0, and reports 1.5. Nothing happens while no listener is set.
 */
package com.ralvavan.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.util.Timer;
import java.util.TimerTask;

public class MyRecorderButton extends ImageButton {

    RecorderListener recorderListener;
    // 用于记录语音的长度
    Timer recordTimer;
    /**
     * Written on the Timer's thread and read on the UI thread.
     */
    float recordSeconds = 0.0f;

    public MyRecorderButton(Context context) {
        super(context);
    }

    public MyRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // A new Timer for each press, since a cancelled Timer takes no more tasks.
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimerTask(this), 1000, 500);
    }

    /**
     * 结束计时并清零
     */
    private void stopTimer() {
        // Relies on startTimer having run for this gesture.
        recordTimer.cancel();
        recordSeconds = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                if (recorderListener != null) {
                    recorderListener.onStartRecord();
                    startTimer();
                }
                break;
            // 松开
            case MotionEvent.ACTION_UP:
                // set the time long
                if (recorderListener != null) {
                    // Reported before stopTimer resets the count to 0.
                    recorderListener.onFinishRecord(recordSeconds);
                    stopTimer();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recorderListener != null) {
                    recorderListener.onCancelRecord();
                    stopTimer();
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    public void setRecorderLisner(RecorderListener listener) {
        recorderListener = listener;
    }


    /**
     * Hears a recording: its start, its end with its length in seconds, and its cancelling.
     */
    public interface RecorderListener {
        void onStartRecord();

        void onFinishRecord(float seconds);

        void onCancelRecord();
    }

    /**
     * Counts the recording's length, half a second a tick.
     */
    static class RecordTimerTask extends TimerTask {
        final MyRecorderButton button;

        RecordTimerTask(MyRecorderButton button) {
            this.button = button;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread.
            button.recordSeconds += 0.5f;
        }
    }
}
