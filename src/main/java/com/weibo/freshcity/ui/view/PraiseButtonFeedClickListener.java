/*
 * Sends each click to the onPraiseClicked method of the PraiseButtonFeed it was built for, passing
 * the clicked view along unchanged.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class PraiseButtonFeedClickListener implements View.OnClickListener {
  private final PraiseButtonFeed feed;

  private PraiseButtonFeedClickListener(PraiseButtonFeed feed) {
    this.feed = feed;
  }

  @Override public void onClick(View view) {
    feed.onPraiseClicked(view);
  }

  public static View.OnClickListener create(PraiseButtonFeed feed) {
    return new PraiseButtonFeedClickListener(feed);
  }
}
