/*
 * Wraps one MediaPlayer for a video screen. The surface callbacks attach and detach its display,
 * prepareAndPlay loads a path asynchronously, and onPrepared starts playback, sizes the seek bar
 * and starts a half-second updater for the bar and the current time. All the views must be set
 * through the setters before prepareAndPlay, because the prepare and update steps use them
 * directly. release stops the updater and frees the player, after which the helper cannot play
 * again.
 */
package com.ralvavan.user.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavan.utils.ToastUtil;

import java.util.Locale;

/**
 * Plays a video on a SurfaceView: the progress bar while it prepares, the seek bar and the times
 * while it plays, seeking from the seek bar, and full screen by turning the screen.
 */
public class MediaPlayerHelper implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		SeekBar.OnSeekBarChangeListener {
	/** Whether the player is shown upright, that is, not full screen. */
	public static boolean isPortrait = true;

	private final Activity activity;
	private final MediaPlayer player = new MediaPlayer();
	private final Handler handler = new Handler();
	private SeekBar seekBar;
	private ProgressBar progressBar;
	private TextView currentTimeView, totalTimeView;
	private String videoPath;
	/**
	 * Set by onPrepared and cleared by prepareAndPlay. pause, resume, seekTo and
	 * getCurrentPosition do nothing, or return 0, while it is false.
	 */
	private boolean prepared;

	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int position = player.getCurrentPosition();
			seekBar.setProgress(position);
			currentTimeView.setText(format(position));
			// Reposts itself every 500 ms until prepareAndPlay or release removes it. Pausing
			// leaves it running, so updates continue while the bar stays still.
			handler.postDelayed(this, 500);
		}
	};

	public MediaPlayerHelper(SurfaceView surfaceView, Activity activity) {
		this.activity = activity;
		surfaceView.getHolder().addCallback(this);
		player.setOnPreparedListener(this);
	}

	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setCurrentTimeView(TextView currentTimeView) {
		this.currentTimeView = currentTimeView;
	}

	public void setTotalTimeView(TextView totalTimeView) {
		this.totalTimeView = totalTimeView;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	/** Starts the video of setVideoPath from its beginning, once it is prepared. */
	public void prepareAndPlay() {
		// The updater is stopped before reset so that no update reads the player while it is being
		// reset.
		handler.removeCallbacks(progressUpdater);
		prepared = false;
		// Reset returns the player to its idle state, so a new data source can be set even after
		// an earlier video.
		player.reset();
		progressBar.setVisibility(View.VISIBLE);
		try {
			player.setDataSource(videoPath);
			// prepareAsync returns at once. onPrepared, registered in the constructor, finishes
			// the start.
			player.prepareAsync();
		} catch (Exception e) {
			// If the player rejects the path, the spinner is hidden and a toast is shown. prepared
			// stays false, so the controls do nothing.
			progressBar.setVisibility(View.GONE);
			ToastUtil.show("视频无法播放");
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		progressBar.setVisibility(View.GONE);
		// The seek bar counts in milliseconds, like getCurrentPosition and seekTo. A 95,000 ms
		// video gives a maximum of 95000.
		seekBar.setMax(mp.getDuration());
		totalTimeView.setText(format(mp.getDuration()));
		mp.start();
		handler.post(progressUpdater);
	}

	public void pause() {
		if (prepared) {
			player.pause();
		}
	}

	public void resume() {
		if (prepared) {
			player.start();
		}
	}

	public void seekTo(int position) {
		if (prepared) {
			player.seekTo(position);
		}
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public void enterFullScreen() {
		// Requesting landscape rotates the activity, and the flag hides the status bar.
		// exitFullScreen undoes both.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isPortrait = false;
	}

	public void exitFullScreen() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isPortrait = true;
	}

	public void release() {
		handler.removeCallbacks(progressUpdater);
		player.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display follows the surface's life: it is set when the surface is created and
		// cleared when the surface is destroyed.
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		player.setDisplay(null);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek the player. The updater's own setProgress calls arrive with
		// fromUser false and would otherwise seek to where playback already is.
		if (fromUser) {
			seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private static String format(int millis) {
		int seconds = millis / 1000;
		// Converts milliseconds to truncated minutes and seconds: 95,500 ms becomes 95 s, shown as
		// 01:35. Minutes above 99 show as three digits.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
