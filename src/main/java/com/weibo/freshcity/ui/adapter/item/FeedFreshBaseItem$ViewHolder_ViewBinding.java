/*
 * Adds the fresh content layout's three views (image grid, text and topics view) on top of the
 * base feed row binding. Base fields are bound first through super, then these three; unbind
 * clears them after the base fields.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.NineGridLayout;

public class FeedFreshBaseItem$ViewHolder_ViewBinding<T extends FeedFreshBaseItem.ViewHolder> extends FeedBaseItem$FeedViewHolder_ViewBinding<T> {
    @UiThread
    public FeedFreshBaseItem$ViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.feed_grid_layout, "field 'gridLayout'", NineGridLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.feed_text, "field 'text'", TextView.class);
        target.topicsView = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topicsView'", CustomComposeView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which nulls this.target and throws if it was already null. The
        // local keeps hold of the holder so the extra fields can be cleared.
        T target = this.target;

        super.unbind();

        target.gridLayout = null;
        target.text = null;
        target.topicsView = null;
    }
}
