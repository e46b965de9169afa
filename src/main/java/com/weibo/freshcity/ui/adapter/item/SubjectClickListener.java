/*
 * Click handler that keeps a FeedSubjectItem and the Subject it drew. On tap it passes both, with
 * the tapped view, to that item's onSubjectClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Subject;

final class SubjectClickListener implements View.OnClickListener {
    private final FeedSubjectItem item;
    private final Subject subject;

    private SubjectClickListener(FeedSubjectItem feedSubjectItem, Subject subject) {
        this.item = feedSubjectItem;
        this.subject = subject;
    }

    /**
     * Only this factory builds one.
     */
    public static View.OnClickListener create(FeedSubjectItem feedSubjectItem, Subject subject) {
        return new SubjectClickListener(feedSubjectItem, subject);
    }

    @Override
    public void onClick(View view) {
        this.item.onSubjectClick(this.subject, view);
    }
}
