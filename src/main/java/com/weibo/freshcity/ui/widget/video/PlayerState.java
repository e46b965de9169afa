/*
 * Playback states that VideoPlayer stores and reports to its controls.
 */
package com.weibo.freshcity.ui.widget.video;

/**
 * player action status
 */
public enum PlayerState {
  IDLE,
  INITIALIZED,
  PREPARING,
  PREPARED,
  STARTED,
  PAUSED,
  STOPPED,
  COMPLETED,
  END,
  ERROR
}
