/*
 * Full-screen video player. start packs url, cover, position and video id into the intent;
 * onCreate reads them back, wires the bound VideoPlayer to its VideoController and opens the
 * source at the given position. Playback state then moves through the lifecycle: onPause records
 * the player state and position and pauses, setting mNeedResume. onResume restarts only when that
 * flag is set, the player is paused, the screen is on and the network is up. onDestroy reports the
 * outcome as a PlaybackEvent before releasing the player.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.PlaybackEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.ui.widget.video.PlayerState;
import com.weibo.freshcity.ui.widget.video.VideoController;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.image.ImageLoaderFacade;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放页面
 */

public class VideoActivity extends BaseActivity {

    private String mUrl;
    private String mCover;
    /**
     * -1 when the intent carries no video id; saveProgress tracks only ids above 0.
     */
    private long mVideoId;
    /**
     * Position read in onPause and sent in the PlaybackEvent when playback had been prepared or
     * started.
     */
    private int mPosition;
    /**
     * Player state seen at the last onPause; stays null if the activity is destroyed without
     * pausing.
     */
    private PlayerState mPlayerState;

    @BindView(R.id.video_controller)
    VideoController mController;
    @BindView(R.id.video_view)
    VideoPlayer mVideoPlayer;

    /**
     * Set when playback was interrupted by onPause or by a player error; onResume clears it once
     * it restarts playback.
     */
    private boolean mNeedResume = false;

    public static void start(Activity context, String uri, String cover, int position, long videoId) {
        Intent intent = new Intent(context, VideoActivity.class)
                .putExtra("url", uri)
                .putExtra("cover", cover)
                .putExtra("video_position", position)
                .putExtra("video_id", videoId);
        context.startActivity(intent);

    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @OnClick(R.id.video_close)
    protected void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);
        setSwipeGestureEnabled(false);
        mUrl = getIntent().getStringExtra("url");
        mVideoId = getIntent().getLongExtra("video_id", -1);
        mCover = getIntent().getStringExtra("cover");
        int position = getIntent().getIntExtra("video_position", 0);

        // Without a URL there is nothing to play, so the screen closes right after the toast.
        if (TextUtils.isEmpty(mUrl)) {
            showToastRes(R.string.video_uri_invalid);
            finish();
        } else {
            setupPlayer();

            // Starts from the position passed to start, or 0 when the extra is missing.
            mVideoPlayer.openDataSource(mUrl, position);

            if (NetworkUtils.isConnected(this)) {
                mVideoPlayer.applyTransform();
            }
        }
        AnalyticsLog.logMessage("", "");
    }

    private void setupPlayer() {
        // With no cover the cover view is made transparent; otherwise the cover image loads into
        // it over a black placeholder with a fade-in.
        if (TextUtils.isEmpty(mCover)) {
            mController.getCoverView().setBackgroundColor(Color.TRANSPARENT);
        } else {
            mController.getCoverView().setVisibility(View.VISIBLE);
            ImageLoaderFacade.displayOptions(mCover).placeholder(R.color.black).fadeIn(true).into(mController.getCoverView());
        }
        mVideoPlayer.setController(mController);
        // Player callbacks come back to this activity through VideoPlayerListener and
        // VideoErrorListener, both built with this activity.
        mVideoPlayer.setOnPlayChangedListener(VideoPlayerListener.create(this));
        mVideoPlayer.setOnErrorListener(VideoErrorListener.create(this));
    }

    void saveProgress(String url, int progress) {
        // Tracks progress only for the URL this screen opened and only when a video id above 0 was
        // passed; url must be non-null or equals throws.
        if (url.equals(mUrl) && mVideoId > 0) {
            AnalyticsManager.trackVideoPlay(mVideoId, progress);
        }
    }

    boolean onPlayerError(IMediaPlayer player, int errCode, int flag) {
        // Flags playback for restart in onResume and picks the toast: code -1000 while offline
        // gets the network error message, every other case the generic playback error. Returns
        // true in every case, even when the player field is null.
        if (mVideoPlayer != null) {
            mNeedResume = true;
            if (-1000 == errCode && !NetworkUtils.isConnected(this)) {
                showToastRes(R.string.network_error);
            } else {
                showToastRes(R.string.video_play_error);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart needs a connection, a pending resume, a paused player and a lit screen; if any
        // check fails, mNeedResume stays set for the next onResume.
        if (NetworkUtils.isConnected(this)) {
            PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (mNeedResume && mVideoPlayer.isPaused() && power.isScreenOn()) {
                mNeedResume = false;
                mVideoPlayer.startPlayback();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is read before pausePlayback runs, so it reflects the player as it was when the
        // screen left the foreground.
        mPlayerState = mVideoPlayer.getState();
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pausePlayback();
            mNeedResume = true;
        }
        // Position is read after pausing and kept for the PlaybackEvent sent from onDestroy.
        mPosition = mVideoPlayer.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerState == null) {
            // finished before onPause ever ran, so no player state was recorded
            EventBusHelper.post(new PlaybackEvent(mUrl, -1, false));
        } else {
            // Only PREPARED or STARTED report the saved position with true: paused while playing
            // at 42000 posts (url, 42000, true), while any other state posts (url, -1, false).
            switch (mPlayerState) {
                case PREPARED:
                case STARTED:
                    EventBusHelper.post(new PlaybackEvent(mUrl, mPosition, true));
                    break;
                default:
                    EventBusHelper.post(new PlaybackEvent(mUrl, -1, false));
                    break;
            }
        }
        // Released after the event is posted, on both the null-state and the recorded-state paths.
        mVideoPlayer.releasePlayer();
    }

}
