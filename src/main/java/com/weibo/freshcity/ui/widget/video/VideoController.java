/*
 * Full playback control overlay for a VideoPlayer. The player pushes state, progress and times
 * into it through the PlayerControls methods. onStateChanged switches which of the cover, start
 * button, loading bar and error texts are visible, sets the small play or pause icon and enables
 * the seek bar. User taps and seek-bar drags go back to the player as start, pause or
 * seekToFraction calls, so setPlayer must come before any user input. A tracking flag stops player
 * updates from moving the seek bar while the user drags it.
 */
package com.weibo.freshcity.ui.widget.video;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;

/**
 * 播放控制器组件
 */
public class VideoController extends RelativeLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerControls {
    /**
     * Set by setPlayer. onClick and onStopTrackingTouch call it without a null check.
     */
    private VideoPlayer player;
    private ImageView coverView;// 封面
    private ProgressBar loadingBar;// 加载动画
    private ImageView startButton;// 开始按钮
    private TextView startText;
    private TextView errorText;
    private ImageView pauseStartButton;// 播放、暂停按钮
    private TextView currentTimeText;// 当前时间
    private TextView totalTimeText;// 总时间
    private SeekBar seekBar;// 进度条
    /**
     * True between the start and end of a seek-bar drag. While it is set, setProgress leaves the
     * bar alone.
     */
    private boolean tracking;// 用来记录是否拖动支进度条

    public VideoController(Context context) {
        super(context);
        initView(context);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflates the layout into this view first, so the findViewById lookups and resetProgress
        // below can reach the children.
        inflate(context, R.layout.vw_video_controller, this);

        coverView = (ImageView) findViewById(R.id.media_cover);
        loadingBar = (ProgressBar) findViewById(R.id.media_loading);
        startButton = (ImageView) findViewById(R.id.media_start);
        startText = (TextView) findViewById(R.id.media_start_text);
        errorText = (TextView) findViewById(R.id.media_error_text);
        pauseStartButton = (ImageView) findViewById(R.id.media_pause_start);
        currentTimeText = (TextView) findViewById(R.id.media_current_time);
        seekBar = (SeekBar) findViewById(R.id.media_seekbar);
        totalTimeText = (TextView) findViewById(R.id.media_total_time);

        resetProgress();

        startButton.setOnClickListener(this);
        pauseStartButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        // Each branch sets every overlay child, so the result does not depend on the previous
        // state. The seek bar is enabled only in STARTED, PAUSED and STOPPED.
        switch (state) {
            case IDLE:
            case INITIALIZED:
            case END:
                coverView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(false);
                break;
            case PREPARING:
                // A new load starts from zero progress and 00-style times rather than showing the
                // last video's values.
                resetProgress();
                coverView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(false);
                break;
            case STARTED:
                coverView.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_pause_small);
                seekBar.setEnabled(true);
                break;
            case PAUSED:
                coverView.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(true);
                break;
            case STOPPED:
                resetProgress();
                coverView.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(true);
                break;
            case ERROR:
                coverView.setVisibility(View.VISIBLE);
                // Replaces the cover image with plain black. A later state that shows the cover
                // again still shows black.
                coverView.setImageResource(R.color.black);
                startButton.setVisibility(View.VISIBLE);
                startText.setText(R.string.replay);
                startText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(false);
                break;
            case COMPLETED:
                coverView.setVisibility(View.VISIBLE);
                // Fills the bar to 100 and copies the total-time label into the current-time label
                // to show the end position.
                seekBar.setProgress(100);
                currentTimeText.setText(totalTimeText.getText());
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                pauseStartButton.setImageResource(R.drawable.video_start_small);
                seekBar.setEnabled(false);
                break;
        }
    }

    @Override
    public void setProgress(int progress) {
        // Ignores player updates during a drag, so the thumb stays under the user's finger.
        if (!tracking) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void setSecondaryProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    @Override
    public void setStartTime(int time) {
        this.currentTimeText.setText(StringUtils.formatTime(time));
    }

    @Override
    public void setEndTime(int time) {
        // The total is shown with a leading minus sign, for example "-" followed by the formatted
        // time.
        totalTimeText.setText(StringUtils.format("-%s", StringUtils.formatTime(time)));
    }

    @Override
    public void onPlaybackCompleted() {
        // Clears progress and times, then shows the idle overlay with cover and start button.
        resetProgress();
        onStateChanged(PlayerState.IDLE);
    }

    /**
     * 播放开始前的封面图imageview
     */
    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.media_start:
                // Starts only when a network is available; otherwise it shows a toast and leaves
                // the player untouched.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    player.startPlayback();
                } else {
                    UiUtils.showToast(R.string.network_error);
                }
                break;
            case R.id.media_pause_start:
                // Acts on the player's current state, not this view's: it pauses in STARTED and
                // starts in the listed states. In PREPARING and STOPPED a tap does nothing.
                switch (player.getState()) {
                    case IDLE:
                    case INITIALIZED:
                    case END:
                    case PAUSED:
                    case ERROR:
                    case COMPLETED:
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            player.startPlayback();
                        } else {
                            UiUtils.showToast(R.string.network_error);
                        }
                        break;
                    case STARTED:
                        player.pausePlayback();
                        break;
                }
                break;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingBar.setVisibility(VISIBLE);
        } else {
            loadingBar.setVisibility(GONE);
        }
    }

    /**
     * Intermediate drag positions are not sent to the player; seeking happens only when the drag
     * is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        ViewParent parent = getParent();
        // Asks every ancestor up to the root not to intercept touches, so a scrolling parent
        // cannot take over the horizontal drag.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        // Converts the bar position to a fraction of its maximum, for example progress 30 with max
        // 100 seeks to 0.3.
        player.seekToFraction((seekBar.getProgress() * 1.0f) / seekBar.getMax());
    }

    /**
     * Unlike setEndTime, the total is set here without the minus sign.
     */
    protected void resetProgress() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        currentTimeText.setText(StringUtils.formatTime(0));
        totalTimeText.setText(StringUtils.formatTime(0));
    }

    public void setErrorText(@StringRes int resId) {
        errorText.setText(resId);
    }
}
