/*
 * Compact overlay variant of the player controls, with no seek bar and no link back to the player.
 * onStateChanged toggles the cover, start button, loading bar and error texts, and shows a looping
 * GIF from the app assets only while playing. One time label shows a duration: setEndTime writes
 * it from the player, and setDefaultTotalTime sets a fallback that is restored on every idle-type
 * state. Progress and start-time calls are accepted and ignored.
 */
package com.weibo.freshcity.ui.widget.video;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VideoControllerMini extends RelativeLayout implements PlayerControls {
    private ImageView coverView;// 封面
    private ProgressBar loadingBar;// 加载动画
    private ImageView startButton;// 开始按钮
    private TextView startText;
    private TextView errorText;
    private TextView timeText;
    private GifImageView gifView;
    /**
     * Decoded from the assets in initGif. onStateChanged calls pause or start on it in every
     * state, so it relies on that load having succeeded.
     */
    private GifDrawable gifDrawable;
    /**
     * Last value given to setDefaultTotalTime; it is shown again whenever the state becomes IDLE,
     * INITIALIZED or END.
     */
    private int defaultTotalTime = 0;

    public VideoControllerMini(Context context) {
        super(context);
        initView(context);
    }

    public VideoControllerMini(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoControllerMini(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.vw_video_controller_mini, this);

        coverView = (ImageView) findViewById(R.id.media_cover);
        loadingBar = (ProgressBar) findViewById(R.id.media_loading);
        startButton = (ImageView) findViewById(R.id.media_start);
        startText = (TextView) findViewById(R.id.media_start_text);
        errorText = (TextView) findViewById(R.id.media_error_text);
        timeText = (TextView) findViewById(R.id.media_time);
        gifView = (GifImageView) findViewById(R.id.media_gif);

        // In the layout editor the asset GIF is not loaded, and gifDrawable stays unset.
        if (!isInEditMode()) {
            initGif(context);
        }
    }

    private void initGif(Context context) {
        try {
            // If reading the asset fails, the IOException is only logged, and gifDrawable is left
            // unset.
            gifDrawable = new GifDrawable(context.getAssets(), "playing.gif");
            gifView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            LogUtil.logWarn("VideoControllerMini", e);
        }
    }

    @Override
    public void setPlayer(VideoPlayer player) {
    }

    @Override
    public void onStateChanged(PlayerState state) {
        // Every branch sets all overlay children. The GIF runs and is visible only in STARTED, and
        // is paused in every other state.
        switch (state) {
            case IDLE:
            case INITIALIZED:
            case END:
                coverView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                gifView.setVisibility(GONE);
                gifDrawable.pause();
                // Puts back the default duration label, replacing any time set through setEndTime.
                setDefaultTotalTime(defaultTotalTime);
                break;
            case PREPARING:
                coverView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                gifView.setVisibility(GONE);
                gifDrawable.pause();
                break;
            case STARTED:
                coverView.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                gifView.setVisibility(VISIBLE);
                gifDrawable.start();
                break;
            case PAUSED:
                coverView.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                gifView.setVisibility(GONE);
                gifDrawable.pause();
                break;
            case ERROR:
                coverView.setVisibility(View.VISIBLE);
                coverView.setImageResource(R.color.black);
                startButton.setVisibility(View.VISIBLE);
                // Shows the start text with whatever text it already has; nothing here sets it.
                startText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                gifView.setVisibility(GONE);
                gifDrawable.pause();
                break;
            case STOPPED:
            // Stopped and completed look the same: cover and start button visible, time label
            // unchanged.
            case COMPLETED:
                coverView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                gifView.setVisibility(GONE);
                gifDrawable.pause();
                break;
        }
    }

    @Override
    public void setStartTime(int time) {
    }

    @Override
    public void setEndTime(int time) {
        // Zero is still shown, for example the formatted form of 0. Only a negative time hides the
        // label.
        if (time >= 0) {
            timeText.setText(StringUtils.formatTime(time));
            setTimeVisibility(VISIBLE);
        } else {
            setTimeVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void setSecondaryProgress(int progress) {
    }

    @Override
    public void onPlaybackCompleted() {
        // Completion resets to the idle look, which also restores the default duration label.
        onStateChanged(PlayerState.IDLE);
    }

    /**
     * 播放开始前的封面图imageview
     */
    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingBar.setVisibility(VISIBLE);
        } else {
            loadingBar.setVisibility(GONE);
        }
    }

    public void setErrorText(@StringRes int resId) {
        errorText.setText(resId);
    }

    public void setDefaultTotalTime(int totalTime) {
        defaultTotalTime = totalTime;
        // Unlike setEndTime, zero hides the label here. Only a positive duration is shown.
        if (totalTime > 0) {
            timeText.setText(StringUtils.formatTime(totalTime));
            setTimeVisibility(VISIBLE);
        } else {
            setTimeVisibility(GONE);
        }
    }

    public void setTimeVisibility(int visibility) {
        timeText.setVisibility(visibility);
    }
}
