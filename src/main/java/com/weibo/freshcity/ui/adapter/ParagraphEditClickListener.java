/*
 * Ties one Paragraph to a view click and passes both to the owning PublishArticleContentAdapter's
 * onDeleteClick, so the adapter handles every paragraph row's clicks in one place.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.data.entity.Paragraph;

final class ParagraphEditClickListener implements OnClickListener {
  private final PublishArticleContentAdapter adapter;
  private final Paragraph paragraph;

  private ParagraphEditClickListener(PublishArticleContentAdapter adapter,
      Paragraph paragraph) {
    this.adapter = adapter;
    this.paragraph = paragraph;
  }

  @Override public void onClick(View view) {
    adapter.onDeleteClick(paragraph, view);
  }

  /**
   * Builds a new listener on each call, one per bound paragraph.
   */
  public static OnClickListener create(PublishArticleContentAdapter adapter,
      Paragraph paragraph) {
    return new ParagraphEditClickListener(adapter, paragraph);
  }
}
