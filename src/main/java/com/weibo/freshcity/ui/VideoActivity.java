/*
 * Full-screen video player that picks one of two URLs from its intent, depending on whether the
 * connection is Wi-Fi. onCreate binds the views, sets up the VideoView and its listeners, and
 * registers a connectivity receiver. It then sets the source and finishes at once if none is
 * usable. onResume calls resumePlayback to start or reopen the video. onPause pauses or stops it,
 * saves the position and releases VideoPlayerHelper. The needsStart and playbackStopped flags
 * carry state between these two steps, and the helper must be acquired before each start.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.SimpleAlertDialog;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.utils.VideoPlayerHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideoActivity extends BaseActivity {
    @Bind(R.id.video_view)
    VideoView mVideoView;
    @Bind(R.id.video_progress)
    CircularProgressBar mCircularProgressBar;
    @Bind(R.id.video_wait)
    TextView mTextView;

    /**
     * True whenever the next resume should start playback; pause, stop and error set it, and only
     * a successful start clears it.
     */
    boolean needsStart = true;
    /**
     * -1 means there is no saved position; onPause stores the current position so the next resume
     * seeks back to it.
     */
    private int savedPosition = -1;
    /**
     * True after stopPlayback released the player, so it has to be opened again before starting.
     */
    private boolean playbackStopped;
    private VideoPlayerHelper playerHelper;
    private Dialog errorDialog;
    /**
     * Built around this activity, registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    /**
     * h is used on Wi-Fi and l on other connections; setVideoSource reads them back under the same
     * extra keys.
     */
    public static void start(Activity context, String h, String l) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_h", h);
        intent.putExtra("video_l", l);
        context.startActivity(intent);
    }

    @Override
    protected boolean needsTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        setupVideoView();
        playerHelper = new VideoPlayerHelper(FreshCityApplication.appContext, mVideoView);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(networkReceiver, networkFilter);
        // The receiver is registered before this check, so when a missing source finishes the
        // activity, onDestroy still finds a registered receiver to unregister.
        if (!setVideoSource()) {
            finish();
        }
    }

    private void showErrorDialog(String errorMessage) {
        // The dialog is built once with the first message; later calls reuse it and keep showing
        // that first message.
        if (this.errorDialog == null) {
            errorDialog = SimpleAlertDialog.newBuilder(this)
                    .setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.ok), this::dismissAndFinish)
                    .create();
            errorDialog.setCanceledOnTouchOutside(false);
        }
        // Shows only while the activity is not finishing and the dialog is not already up, so
        // repeated errors do not stack dialogs.
        if (!isFinishing() && !errorDialog.isShowing()) errorDialog.show();
    }

    private void dismissAndFinish(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();
    }

    private void setupVideoView() {
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setZOrderOnTop(true);
        mVideoView.getHolder().setFormat(PixelFormat.OPAQUE);
        mVideoView.setOnCompletionListener(this::onPlaybackComplete);
        mVideoView.setOnErrorListener(this::onPlaybackError);
    }

    private void onPlaybackComplete(MediaPlayer mediaPlayer) {
        // A finished video releases the helper and closes the screen.
        playerHelper.release();
        finish();
    }

    private boolean onPlaybackError(MediaPlayer mediaPlayer, int what, int extra) {
        boolean handled = true;
        if (mVideoView != null) {
            mVideoView.pause();
            // A later resume will try to start again.
            needsStart = true;
        }
        ToastUtils.show(R.string.network_error);
        mCircularProgressBar.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);
        // Offline, the error is handled here, and the dialog's OK button finishes the screen.
        // Online, the completion listener runs and closes the screen.
        if (!NetworkUtils.isNetworkAvailable(this))
            showErrorDialog(getString(R.string.network_error));
        else
            handled = false; // handled = true will prevent completion handler from called.
        return handled;
    }

    private boolean setVideoSource() {
        String videoUri;
        // Example: on Wi-Fi the video_h extra is used, otherwise video_l; a missing extra gives
        // null, which the check below rejects.
        if (NetworkUtils.isWifi(this))
            videoUri = getIntent().getStringExtra("video_h");
        else
            videoUri = getIntent().getStringExtra("video_l");

        if (TextUtils.isEmpty(videoUri)) {
            showToastRes(R.string.video_uri_invalid);
            return false;
        }
        mVideoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        mVideoView.setVideoPath(videoUri);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        // The position is read after pausing and before the release, so the next resume can seek
        // back to it.
        savedPosition = mVideoView.getCurrentPosition();
        playerHelper.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerHelper = null;
        unregisterReceiver(networkReceiver);
    }

    private void resumePlayback() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Starts only when a start is pending, the screen is on and acquire succeeds;
            // otherwise the video is left as it is, though the seek below still runs.
            if (needsStart && pm.isScreenOn() && playerHelper.acquire()) {
                if (playbackStopped) {
                    mVideoView.resume();
                    playbackStopped = false;
                }
                mVideoView.start();
                needsStart = false;
            }
            // Seeks even when the start was skipped; for example, a savedPosition of 12000 moves
            // to 12 seconds whether or not playback began.
            if (savedPosition >= 0) {
                mVideoView.seekTo(savedPosition);
                mVideoView.requestFocus();
            }
        } else {
            ToastUtils.show(R.string.network_error);
        }
    }

    private void pausePlayback() {
        // Playing: a plain pause keeps the player. Not playing: stopPlayback releases it, and
        // playbackStopped makes the next resume reopen it before starting. Both paths leave
        // needsStart true.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            needsStart = true;
        } else {
            mVideoView.stopPlayback();
            playbackStopped = true;
            needsStart = true;
        }
    }
}
