/*
 * Wires the twelve views of one message list row into a MessageListAdapter.MessageViewHolder, and
 * releases them again later. The constructor looks up each view by id in the inflated row and
 * assigns it to the matching package-visible holder field. unbind clears those fields and the
 * stored target, so it can succeed only once per binding. ButterKnife.bind, called in the holder's
 * constructor, finds this class from the holder's binary class name plus the _ViewBinding suffix.
 * Renaming the holder or moving it out of MessageListAdapter therefore breaks the lookup.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class MessageListAdapter$MessageViewHolder_ViewBinding<T extends MessageListAdapter.MessageViewHolder>
        implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
     */
    protected T target;

    @UiThread
    public MessageListAdapter$MessageViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each required lookup throws, with a message naming the quoted field, if the id is absent
        // from the row view. The typed lookups also fail if the view found is not an instance of
        // the given class.
        target.item_layout = Utils.findRequiredView(view, R.id.message_item_layout, "field 'item_layout'");
        target.author_image = Utils
                .findRequiredViewAsType(view, R.id.message_author_image, "field 'author_image'", CircleImageView.class);
        target.author_name = Utils
                .findRequiredViewAsType(view, R.id.message_author_name, "field 'author_name'", TextView.class);
        target.create_time = Utils
                .findRequiredViewAsType(view, R.id.message_create_time, "field 'create_time'", TextView.class);
        target.message_content = Utils
                .findRequiredViewAsType(view, R.id.message_content, "field 'message_content'", TextView.class);
        target.message_content_src = Utils
                .findRequiredViewAsType(view, R.id.message_content_source, "field 'message_content_src'", TextView.class);
        target.message_new = Utils.findRequiredViewAsType(view, R.id.message_new, "field 'message_new'", ImageView.class);
        target.message_link = Utils.findRequiredViewAsType(view, R.id.message_link_layout, "field 'message_link'",
                RelativeLayout.class);
        target.link_image = Utils.findRequiredViewAsType(view, R.id.message_link_image, "field 'link_image'", ImageView.class);
        target.link_play = Utils.findRequiredViewAsType(view, R.id.message_link_play, "field 'link_play'", ImageView.class);
        target.link_text = Utils.findRequiredViewAsType(view, R.id.message_link_text, "field 'link_text'", TextView.class);
        target.content_divider = Utils
                .findRequiredViewAsType(view, R.id.message_content_divider, "field 'content_divider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling every field drops the holder's references to the row's views, even if the holder
        // object itself stays reachable.
        target.item_layout = null;
        target.author_image = null;
        target.author_name = null;
        target.create_time = null;
        target.message_content = null;
        target.message_content_src = null;
        target.message_new = null;
        target.message_link = null;
        target.link_image = null;
        target.link_play = null;
        target.link_text = null;
        target.content_divider = null;

        this.target = null;
    }
}
