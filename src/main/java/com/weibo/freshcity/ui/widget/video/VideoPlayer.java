/*
 * Plays a video on a TextureView through an IjkMediaPlayer and keeps a PlayerControls view in step
 * with it. Callers set a source with setDataSource or openDataSource, then startPlayback prepares
 * asynchronously. The onPrepared, onSeekComplete and onCompletion callbacks move the shared state
 * field, and most transitions are pushed to the controller. Progress is polled on a main-thread
 * handler: progressTask reposts itself every second and queues an UpdateProgressTask that samples
 * the position. A connectivity receiver registered at construction turns network loss during
 * playback into an error, and releasePlayer frees the player and surface and unregisters the
 * receiver.
 */
package com.weibo.freshcity.ui.widget.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import android.os.Handler;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.NetworkClientHolder;
import com.weibo.freshcity.module.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 操作类：
 * <p>设置资源、播放开始、暂停、停止
 * <p>状态转移：初始化、初始化成功、准备完成；准备完成、开始，暂停、等待播放，播放完毕、销毁；
 * <p>播放进度丢给控制视图，同样，播放失败问题、网络问题；
 */
public class VideoPlayer extends ScalableTextureView
    implements TextureView.SurfaceTextureListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
    IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener,
    IMediaPlayer.OnVideoSizeChangedListener {
  /**
   * Wraps the current SurfaceTexture; setSurface releases it before making a new one, and
   * releasePlayer releases it at the end.
   */
  private Surface surface;
  private IjkMediaPlayer mediaPlayer;

  private String dataSource;
  /**
   * Cached length in ms; any value of 1 or less counts as unknown, so getDuration queries the
   * player again.
   */
  private int duration = 1;
  /**
   * Holds the start offset from openDataSource until playback begins, then the last position
   * sampled by updateProgress; it is never read live from the player.
   */
  private int currentPosition;
  /**
   * Read in onSeekComplete: true makes a finished seek start playback, and onCompletion clears it
   * so the rewind to 0 leaves playback stopped.
   */
  private boolean autoStart = true;
  private boolean cacheEnabled = true;
  /**
   * Current PlayerState, set on each transition; getState reports IDLE instead once mediaPlayer is
   * null.
   */
  private final AtomicReference<PlayerState> state = new AtomicReference<>();

  private IMediaPlayer.OnErrorListener errorListener;

  private Handler handler;
  /**
   * Self-reposting loop task that postProgressUpdate queues and cancelProgressUpdate removes.
   */
  private Runnable progressTask;
  private PlayChangedListener playChangedListener;

  private PlayerControls controller;

  private BroadcastReceiver networkReceiver;

  public VideoPlayer(Context context) {
    super(context);
    // Each constructor picks a different task class, but all three run scheduleProgressUpdates.
    progressTask = StartProgressTask.create(this);
    // Main looper, so progress tasks touch the player and controller on the UI thread.
    handler = new Handler(Looper.getMainLooper());
    networkReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // On a connectivity broadcast with no network while playing, onError receives -1000 for
        // both what and extra.
        if (!NetworkUtils.isNetworkAvailable(context) && isPlaying()) {
          onError(mediaPlayer, -1000, -1000);
        }
      }
    };
    initPlayer(context);
  }

  public VideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressTask = RestartProgressTask.create(this);
    handler = new Handler(Looper.getMainLooper());
    networkReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(context) && isPlaying()) {
          onError(mediaPlayer, -1000, -1000);
        }
      }
    };
    initPlayer(context);
  }

  public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressTask = ResumeProgressTask.create(this);
    handler = new Handler(Looper.getMainLooper());
    networkReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(context) && isPlaying()) {
          onError(mediaPlayer, -1000, -1000);
        }
      }
    };
    initPlayer(context);
  }

  private void initPlayer(Context context) {
    // In the layout editor no player is built and no receiver is registered.
    if (!isInEditMode()) {
      super.setSurfaceTextureListener(this);
      mediaPlayer = new IjkMediaPlayer();
      mediaPlayer.setOnInfoListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnSeekCompleteListener(this);
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnVideoSizeChangedListener(this);

      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setScreenOnWhilePlaying(true);
      mediaPlayer.setOption(4, "", 1L);
      state.set(PlayerState.IDLE);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      intentFilter.setPriority(Integer.MAX_VALUE);
      context.registerReceiver(networkReceiver, intentFilter);
    }
  }

  public void setDataSource(String dataSource) {
    openDataSource(dataSource, 0);
  }

  public void openDataSource(String dataSource, int currentPosition) {
    this.dataSource = dataSource;
    this.currentPosition = currentPosition;
    try {
      // Non-empty http(s) URLs without ".m3u8" are played through the network client's proxy URL
      // while caching is on; every other source goes to the player unchanged.
      if (cacheEnabled && !TextUtils.isEmpty(dataSource)
          && (dataSource.startsWith("http") || dataSource.startsWith("https"))
          && !dataSource.contains(".m3u8")) {// proxy cache
        String proxyUrl = NetworkClientHolder.getInstance().getClient().getProxyUrl(dataSource);
        mediaPlayer.setDataSource(proxyUrl);
      } else {
        mediaPlayer.setDataSource(this.dataSource);
        state.set(PlayerState.INITIALIZED);
      }
      // prepareAsync() is invoked when the user starts playing
    } catch (IOException exception) {
      LogUtil.logError("VideoPlayer", exception);
    }
  }

  /**
   * Stops any running playback and prepares again; onPrepared then resumes from currentPosition.
   */
  public void applyTransform() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      prepareAsync();
      if (null != controller) {
        controller.onStateChanged(state.get());
      }
    }
  }

  public void startPlayback() {
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      // A paused player resumes in place without preparing again.
      if (isPaused()) {
        mediaPlayer.start();
        state.set(PlayerState.STARTED);
      } else if (PlayerState.COMPLETED == state.get()) {
        // After completion the player sits at 0 unless moved, so only a moved position needs the
        // seek; autoStart makes onSeekComplete start it as well.
        if (mediaPlayer.getCurrentPosition() > 0) {
          autoStart = true;
          mediaPlayer.seekTo(0);
        }
        mediaPlayer.start();
        state.set(PlayerState.STARTED);
      } else {
        // Any other state prepares first, and onPrepared starts playback.
        prepareAsync();
      }
      // Queues progressTask now and runs one loop step directly, so progress updates begin at
      // once.
      postProgressUpdate();
      scheduleProgressUpdates();
    }
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
  }

  public void pausePlayback() {
    if (mediaPlayer != null) {
      // Pausing applies only from STARTED; in other states the controller still receives the
      // unchanged state.
      if (PlayerState.STARTED == state.get()) {
        mediaPlayer.pause();
        state.set(PlayerState.PAUSED);
      }
    }
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
  }

  public void stopPlayer() {
    // Cancelling first keeps the loop from sampling a stopped player.
    cancelProgressUpdate();
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      state.set(PlayerState.STOPPED);
    }
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
  }

  public void resetPlayer() {
    // Reports the last position before reset so the listener can store it.
    notifyPlayChanged();
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      state.set(PlayerState.INITIALIZED);
    }
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
    errorListener = null;
    // A duration of 0 makes the next getDuration ask the player again.
    duration = 0;
  }

  public void releasePlayer() {
    // The listener gets the position only when playback was paused; a completed run was already
    // reported in onCompletion.
    if (PlayerState.PAUSED == state.get()) {
      notifyPlayChanged();
    }
    cancelProgressUpdate();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      state.set(PlayerState.END);
    }
    releaseSurface();
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
    // Registration happened in initPlayer, so each player must be released exactly once.
    getContext().unregisterReceiver(networkReceiver);
    mediaPlayer = null;
    errorListener = null;
    playChangedListener = null;
    duration = 0;
  }

  public boolean isPaused() {
    return mediaPlayer != null && PlayerState.PAUSED == state.get();
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  /**
   * Maps a 0–1 fraction to milliseconds, e.g. 0.5 of 120000 gives 60000.
   */
  public void seekToFraction(float progress) {
    seekTo((int) (getDuration() * progress));
  }

  public void seekTo(int msec) {
    if (mediaPlayer != null) {
      // Makes onSeekComplete start playback after the jump, even from a paused state.
      autoStart = true;
      mediaPlayer.seekTo(msec);
      postProgressUpdate();
    }
  }

  public int getDuration() {
    // Queries the player only while the cache is unknown, then clamps to at least 1, so a reported
    // 0 becomes 1 and the division in updateProgress never divides by zero.
    if (duration <= 1) {
      duration = (int) mediaPlayer.getDuration();
    }
    duration = duration > 1 ? duration : 1;
    return duration;
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public void setOnErrorListener(IMediaPlayer.OnErrorListener errorListener) {
    this.errorListener = errorListener;
  }

  public void setOnPlayChangedListener(PlayChangedListener playChangedListener) {
    this.playChangedListener = playChangedListener;
  }

  public void mute() {
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(0, 0);
    }
  }

  public void setController(PlayerControls controller) {
    this.controller = controller;
    // Gives the controller a reference back so it can drive playback.
    if (null != this.controller) {
      this.controller.setPlayer(this);
    }
  }

  public PlayerControls getController() {
    return controller;
  }

  public String getDataSource() {
    return dataSource;
  }

  public void setCacheEnable(boolean cacheEnabled) {
    this.cacheEnabled = cacheEnabled;
  }

  public PlayerState getState() {
    return mediaPlayer != null ? state.get() : PlayerState.IDLE;
  }

  @Override
  public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
    // Zero dimensions are ignored, leaving the last known video size in place.
    if (width != 0 && height != 0) {
      videoWidth = width;
      videoHeight = height;
      updateTextureSize();
    }
  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {
    // When resuming from an offset, the seek's completion starts playback and reports STARTED.
    if (currentPosition > 0) {
      seekTo(currentPosition);
    } else {
      iMediaPlayer.start();
      state.set(PlayerState.STARTED);
      postProgressUpdate();
      if (null != controller) {
        controller.onStateChanged(state.get());
      }
    }
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    notifyPlayChanged();
    state.set(PlayerState.COMPLETED);
    if (null != controller) {
      controller.onPlaybackCompleted();
    }
    // Clearing autoStart before rewinding keeps onSeekComplete from restarting the video.
    autoStart = false;
    mediaPlayer.seekTo(0);
  }

  @Override
  public boolean onInfo(IMediaPlayer iMediaPlayer, int info, int extra) {
    if (null != controller) {
      switch (info) {
        // While buffering, the controller shows loading and the progress loop pauses;
        // BUFFERING_END restarts it.
        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
          controller.setLoading(true);
          cancelProgressUpdate();
          break;
        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
          controller.setLoading(false);
          postProgressUpdate();
          break;
      }
    }
    return false;
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
    // Stops the player, marks ERROR and stops polling before telling the controller and then the
    // external listener.
    iMediaPlayer.stop();
    state.set(PlayerState.ERROR);
    cancelProgressUpdate();
    if (null != controller) {
      controller.onStateChanged(state.get());
    }
    if (null != errorListener) {
      errorListener.onError(iMediaPlayer, what, extra);
    }
    return true;
  }

  @Override
  public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    if (null != controller) {
      // A reported 96 becomes 100, and a negative value becomes 0.
      if (percent > 95) {// 超过95视为已全部缓冲
        percent = 100;
      }
      controller.setSecondaryProgress(percent < 0 ? 0 : percent);
    }
  }

  @Override
  public void onSeekComplete(IMediaPlayer iMediaPlayer) {
    // Seeks made with autoStart false, such as the rewind in onCompletion, leave the player as it
    // is; getDuration fills the duration cache once playback starts.
    if (autoStart) {
      iMediaPlayer.start();
      getDuration();
      state.set(PlayerState.STARTED);
      if (null != controller) {
        controller.onStateChanged(state.get());
      }
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    updateTextureSize();
    setSurface(surfaceTexture);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    updateTextureSize();
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // Returning false tells TextureView that this code releases the texture itself, which the line
    // above does.
    setSurface(null);
    surfaceTexture.release();
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  private void prepareAsync() {
    try {
      // PREPARING is set before the call, so a failed call moves straight on to ERROR through
      // onError.
      state.set(PlayerState.PREPARING);
      mediaPlayer.prepareAsync();
    } catch (IllegalStateException e) {
      onError(mediaPlayer, -1001, -1001);
      LogUtil.logError("VideoPlayer", e);
    }
  }

  private void postProgressUpdate() {
    // Removing before posting leaves only one progressTask pending from this path.
    handler.removeCallbacks(progressTask);
    handler.post(progressTask);
  }

  private void cancelProgressUpdate() {
    // An UpdateProgressTask that is already queued still runs once, but the loop ends because
    // progressTask is no longer reposted.
    handler.removeCallbacks(progressTask);
  }

  final void scheduleProgressUpdates() {
    // The sample runs immediately and the loop step one second later, which repeats the cycle
    // until it is cancelled.
    handler.post(UpdateProgressTask.create(this));
    handler.postDelayed(progressTask, 1000L);
  }

  void updateProgress() {
    if (mediaPlayer != null) {
      // The position is stored even when paused or when no controller is set, so notifyPlayChanged
      // and getCurrentPosition see the latest value.
      currentPosition = (int) mediaPlayer.getCurrentPosition();
      if (null != controller && isPlaying()) {
        controller.setStartTime(currentPosition);
        int duration = getDuration();
        controller.setEndTime(duration - currentPosition);
        // Percent uses integer division, e.g. 30000 of 120000 ms gives 25; end time is the
        // remaining ms, here 90000.
        controller.setProgress(currentPosition * 100 / duration);
      }
    }
  }

  private void setSurface(SurfaceTexture surfaceTexture) {
    if (mediaPlayer != null) {
      if (surfaceTexture != null) {
        // The old Surface is released before a new one wraps the given texture.
        releaseSurface();
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
      } else {
        mediaPlayer.setSurface(null);
      }
    }
  }

  private void releaseSurface() {
    if (null != surface) {
      surface.release();
      surface = null;
    }
  }

  private void notifyPlayChanged() {
    // No report goes out without a listener or a non-empty source.
    if (null != playChangedListener && !TextUtils.isEmpty(dataSource)) {
      playChangedListener.onPlayChanged(dataSource, currentPosition);
    }
  }

  public interface PlayChangedListener {
    void onPlayChanged(String dataSource, int pos);
  }

}
