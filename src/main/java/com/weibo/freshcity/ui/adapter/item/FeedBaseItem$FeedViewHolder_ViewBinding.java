/*
 * Binds each view field of a FeedBaseItem.FeedViewHolder to the view with the matching id under a
 * source view, and clears those fields again in unbind. The constructor does every lookup at once.
 * Subclass bindings call it through super before binding their own extra fields. unbind must run
 * at most once per binding, because the stored target is what marks the binding as still live.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButtonFeed;

public class FeedBaseItem$FeedViewHolder_ViewBinding<T extends FeedBaseItem.FeedViewHolder> implements Unbinder {
    /**
     * Kept so unbind can reach the holder. It is set to null once unbinding finishes, which is how
     * a second unbind call is caught. Subclasses read it before calling super.unbind.
     */
    protected T target;

    @UiThread
    public FeedBaseItem$FeedViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each findRequired call fails if the id is missing under source or the view is not of the
        // named class. The quoted string names the field in that failure message.
        target.authorHead = Utils.findRequiredViewAsType(source, R.id.feed_author_header, "field 'authorHead'", ImageView.class);
        target.authorName = Utils.findRequiredViewAsType(source, R.id.feed_author_name, "field 'authorName'", TextView.class);
        target.authorTime = Utils.findRequiredViewAsType(source, R.id.feed_author_time, "field 'authorTime'", TextView.class);
        // failLayout and divider are typed as plain View, so no class check is made for them.
        target.failLayout = Utils.findRequiredView(source, R.id.feed_fail_layout, "field 'failLayout'");
        target.retry = Utils.findRequiredViewAsType(source, R.id.feed_retry, "field 'retry'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.feed_delete, "field 'delete'", TextView.class);
        target.praiseButton = Utils.findRequiredViewAsType(source, R.id.feed_praise_button, "field 'praiseButton'", PraiseButtonFeed.class);
        target.essenceIcon = Utils.findRequiredViewAsType(source, R.id.feed_essence_icon, "field 'essenceIcon'", ImageView.class);
        target.poiLayout = Utils.findRequiredViewAsType(source, R.id.feed_poi_layout, "field 'poiLayout'", RelativeLayout.class);
        target.poi = Utils.findRequiredViewAsType(source, R.id.feed_poi, "field 'poi'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.fresh_poi_icon, "field 'icon'", ImageView.class);
        target.area = Utils.findRequiredViewAsType(source, R.id.feed_poi_area, "field 'area'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.feed_poi_distance, "field 'distance'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing below act on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the holder's references to the row's views.
        target.authorHead = null;
        target.authorName = null;
        target.authorTime = null;
        target.failLayout = null;
        target.retry = null;
        target.delete = null;
        target.praiseButton = null;
        target.essenceIcon = null;
        target.poiLayout = null;
        target.poi = null;
        target.icon = null;
        target.area = null;
        target.distance = null;
        target.divider = null;

        this.target = null;
    }
}
