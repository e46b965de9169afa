/*
 * Callbacks that VideoPlayer sends to a playback control view: state changes, buffering, progress,
 * times and completion, plus setPlayer for the link back.
 */
package com.weibo.freshcity.ui.widget.video;

public interface PlayerControls {
  void onPlaybackCompleted();

  void setSecondaryProgress(int total);

  void setProgress(int curPos);

  void setEndTime(int remain);

  void setStartTime(int start);

  void setPlayer(VideoPlayer player);

  void setLoading(boolean loading);

  void onStateChanged(PlayerState state);
}
