/*
 * Extends the base feed holder binding with the video row's summary text and video container. It
 * looks both up by required id after the parent binds its own fields, and clears them again on
 * unbind.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;

public class FeedVideoItem$ViewHolder_ViewBinding<T extends FeedVideoItem.ViewHolder> extends FeedBaseItem$FeedViewHolder_ViewBinding<T> {
    @UiThread
    public FeedVideoItem$ViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.feed_text, "field 'text'", TextView.class);
        target.videoLayout = butterknife.internal.Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so that these two fields can still be cleared
        // after the parent's unbind has run.
        FeedVideoItem.ViewHolder target = (FeedVideoItem.ViewHolder) this.target;

        super.unbind();

        target.text = null;
        target.videoLayout = null;
    }
}
