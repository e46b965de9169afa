/*
 * Ties one UserInfo to a view click and passes both to the owning MessageListAdapter's
 * onAuthorClick, so the adapter handles every row's author clicks in one place.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.module.user.UserInfo;

final class MessageListClickListener implements OnClickListener {
  private final MessageListAdapter adapter;
  private final UserInfo info;

  private MessageListClickListener(MessageListAdapter adapter, UserInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override public void onClick(View view) {
    adapter.onAuthorClick(info, view);
  }

  /**
   * Builds a new listener on each call, one per bound user.
   */
  public static OnClickListener create(MessageListAdapter adapter, UserInfo info) {
    return new MessageListClickListener(adapter, info);
  }
}
