/*
 * Base binder for a feed row. It fills the shared header (avatar, name, role icon, time), the
 * place row with distance and area tag, the praise button and the bottom divider. Subclasses
 * supply the content layout and call these bind helpers from their own binding. Each instance
 * registers itself in a static weak registry when constructed, and one receiver, registered when
 * the class is first initialized, forwards add-praise and remove-praise broadcasts to every live
 * item through updatePraise. Each instance also hands its activity a weakly held callback that
 * calls onResume, and author or place clicks open other screens before notifying the optional
 * ItemActionListener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreRecyclerAdapter;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.freshcity.ui.view.PraiseButtonFeed;
import com.weibo.image.ImageLoaderFacade;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

public abstract class FeedBaseItem<T> extends ItemBinder<T> {

    // Live items, notified when a praise broadcast arrives
    private static final WeakHashMap<FeedBaseItem, Object> itemRegistry = new WeakHashMap<>();

    /**
     * Handles both praise actions. The "key_model" extra must hold a parcelable Feed; each
     * registered item decides in updatePraise whether that feed is its own.
     */
    private static final BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            switch (intent.getAction()) {
                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE": {
                    Feed feed = intent.getParcelableExtra("key_model");
                    if (feed != null) {
                        // The loop iterates a copy of the key set. This keeps it independent of
                        // the live weak map, whose entries can vanish when items are collected or
                        // appear when new items are created.
                        for (FeedBaseItem item : new HashSet<FeedBaseItem>(itemRegistry.keySet())) {
                            if (item != null) {
                                // An exception from one item is logged and swallowed, so the
                                // remaining items still get updated.
                                try {
                                    item.updatePraise(feed);
                                } catch (Exception e) {
                                    LogUtil.logError(e);                                }
                            }
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    };

    static {
        // This runs once, when the class is first initialized, so a single receiver serves all
        // instances.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        LocalBroadcastHelper.registerReceiver(praiseReceiver, filter);
    }

    /**
     * Hook for subclasses; the default ignores the feed. It is called for every live item, so an
     * override must first check that the feed matches its own data.
     */
    protected void updatePraise(Feed feed) {

    }

    /**
     * 8dp converted to pixels, used as the extra margin in hidePoiOverflow.
     */
    private final int spacing;
    protected BaseActivity activity;

    protected ItemProvider adapter;
    protected ItemActionListener listener;
    /**
     * Both flags default to true. They are read during binding, so a change takes effect on the
     * next bind.
     */
    protected boolean showAuthorTime = true;
    protected boolean showEssence = true;

    /**
     * The item is registered before any field is set. activity must be non-null, since it is
     * dereferenced both here and in the bind helpers.
     */
    public FeedBaseItem(BaseActivity activity, ItemActionListener listener) {
        itemRegistry.put(this, FeedBaseItem.class);
        this.activity = activity;
        this.listener = listener;
        this.spacing = DensityUtils.dpToPx(8f);
        activity.addActivityResultListener(resumeCallbacks(this));
    }

    /**
     * Static, so the anonymous callback captures only a WeakReference and not the item. The
     * activity's listener therefore does not keep the item alive, and once the item is collected
     * the callback does nothing.
     */
    private static ActivityCallbacks resumeCallbacks(FeedBaseItem item) {
        final WeakReference<FeedBaseItem> ref = new WeakReference<>(item);
        return new ActivityCallbacks() {
            @Override
            public void clearState() {
                FeedBaseItem target = ref.get();
                if (target != null) {
                    target.onResume();
                }
            }
        };
    }

    /**
     * Hook for subclasses, reached through the clearState callback handed to the activity. Empty
     * by default.
     */
    protected void onResume() {

    }

    @Override
    public void bindAdapter(ItemProvider adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_base;
    }

    /**
     * Holds the views shared by every feed row. Each subclass picks the layout that fills
     * content_stub by overriding getContentLayoutId.
     */
    abstract static class FeedViewHolder {
        @BindView
        TextView delete;

        @BindView
        TextView retry;

        @BindView
        View failLayout;

        @BindView
        ImageView authorHead;

        @BindView
        TextView authorName;

        @BindView
        TextView authorTime;

        @BindView
        ImageView essenceIcon;

        @BindView
        PraiseButtonFeed praiseButton;

        @BindView
        RelativeLayout poiLayout;

        @BindView
        TextView poi;

        @BindView
        ImageView icon;

        @BindView
        TextView area;

        @BindView
        TextView distance;

        @BindView
        View divider;

        View view;
        View contentView;

        /**
         * The stub is inflated before ButterKnife.bind because subclass fields live inside the
         * inflated content. getContentLayoutId is called here, before the subclass constructor
         * body runs, so an override must not depend on subclass fields.
         */
        FeedViewHolder(View itemView) {
            this.view = itemView;
            ViewStub contentStub = (ViewStub) itemView.findViewById(R.id.content_stub);
            contentStub.setLayoutResource(getContentLayoutId());
            this.contentView = contentStub.inflate();
            ButterKnife.bind(this, itemView);
        }

        public abstract int getContentLayoutId();
    }

    public void setShowAuthorTime(boolean show) {
        this.showAuthorTime = show;
    }

    public void setShowEssence(boolean show) {
        this.showEssence = show;
    }

    /**
     * A null account resets the avatar, name, role icon and click listener, so a recycled row
     * shows nothing from its previous feed.
     */
    protected void bindAuthor(FeedViewHolder holder, UserInfo account) {
        if (account != null) {
            ImageLoaderFacade.displayOptions(account.image).placeholder(R.drawable.shape_user_header).cornerRadius(16).into(holder.authorHead);
            holder.authorName.setText(account.nickname);
            int roleIcon = RoleIconHelper.getSmallRoleIcon(account.wemedia_type);
            // A value of 0 or less means no role icon. The drawable is then cleared explicitly, so
            // an icon from an earlier bind does not stay.
            if (roleIcon > 0) {
                holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, roleIcon, 0);
            } else {
                holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.authorHead.setOnClickListener(v -> onAuthorClick(account, v));
        } else {
            holder.authorHead.setImageResource(R.drawable.shape_user_header);
            holder.authorHead.setOnClickListener(null);
            holder.authorName.setText("");
            holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only visibility is set here; subclasses fill in the time text.
        holder.authorTime.setVisibility(showAuthorTime ? View.VISIBLE : View.GONE);
    }

    void onAuthorClick(UserInfo userInfo, View v) {
        // When the current screen is already a GuestActivity, a tap opens no further profile and
        // the listener is not told.
        if (!(activity instanceof GuestActivity)) {
            GuestActivity.start(activity, userInfo);
            if (listener != null) {
                listener.onAuthorClick();
            }
        }
    }

    /**
     * A null poi hides the whole place row. Inside a TopicActivity the name is prefixed with a
     * site name, found by siteId or else by the nearest site to the poi's coordinates; if neither
     * lookup finds a site, only poi.name is shown.
     */
    protected void bindPoi(FeedViewHolder holder, ArticlePOI poi, double distance) {
        if (poi != null) {
            if (activity instanceof TopicActivity) {
                Site site = SiteManager.getInstance().findSiteById(poi.siteId);
                if (site == null) {
                    site = SiteManager.getInstance().findNearestSite(poi.lat, poi.lon);
                }

                if (site != null) {
                    holder.poi.setText(activity.getString(R.string.city_poi, site.siteName, poi.name));
                } else {
                    holder.poi.setText(poi.name);
                }
            } else {
                holder.poi.setText(poi.name);
            }

            // A positive id marks a shop and gets the shop icon. Zero or a negative id gets the
            // map icon, matching the branch taken in onPoiClick.
            if (poi.id > 0) {
                holder.icon.setImageResource(R.drawable.icon_feed_poi_shop);
            } else {
                holder.icon.setImageResource(R.drawable.icon_feed_poi_map);
            }

            holder.poiLayout.setOnClickListener(v -> onPoiClick(poi, v));
            holder.poiLayout.setVisibility(View.VISIBLE);

            DistanceUtil.showDistance(holder.distance, distance);

            // The tag name is preferred, with areaName as the fallback when the tag is null or
            // empty.
            String tagName = PoiHelper.getTagName(poi);
            if (TextUtils.isEmpty(tagName)) {
                tagName = poi.areaName;
            }
            holder.area.setText(tagName);
            // area is made visible again on every bind, because hidePoiOverflow may have hidden it
            // while showing an earlier feed in this row.
            holder.area.setVisibility(View.VISIBLE);

            // Posted so the overlap check runs after layout, when widths and window positions are
            // known.
            holder.poi.post(() -> hidePoiOverflow(holder));
        } else {
            holder.poiLayout.setVisibility(View.GONE);
        }
    }

    void onPoiClick(ArticlePOI poi, View v) {
        // A positive id opens the shop page by id. Otherwise the map screen opens with the poi
        // itself. The listener is told in both cases.
        if (poi.id > 0) {
            ShopActivity.startShop(activity, poi.id);
        } else {
            new MapActivity.IntentBuilder(activity, 0).setPoi(poi).start();
        }
        if (listener != null) {
            listener.onPoiClick();
        }
    }

    /**
     * Compares the right edge of the place name with the left edge of the area tag in window
     * coordinates. Example: poiRight 300, areaLeft 280, distance width 40, spacing 24. Since 300
     * >= 280, distance is hidden; since 300 < 344, area stays. distance.getWidth() still returns
     * its last measured width here, because hiding the view takes effect only on the next layout
     * pass.
     */
    void hidePoiOverflow(FeedViewHolder holder) {
        int[] poiLocation = new int[2];
        holder.poi.getLocationInWindow(poiLocation);
        int poiRight = poiLocation[0] + holder.poi.getWidth();

        int[] areaLocation = new int[2];
        holder.area.getLocationInWindow(areaLocation);
        int areaLeft = areaLocation[0];

        if (poiRight >= areaLeft) {
            holder.distance.setVisibility(View.GONE);
            holder.distance.setText("");

            if (poiRight >= areaLeft + holder.distance.getWidth() + this.spacing) {
                holder.area.setVisibility(View.GONE);
                holder.area.setText("");
            }
        }
    }

    /**
     * Logged-out users always see the unpraised state, while the count is shown as given.
     */
    protected void bindPraise(FeedViewHolder holder, boolean isPraised, int praiseCount) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            isPraised = false;
        }

        holder.praiseButton.setPraisedAnimated(isPraised, praiseCount);
    }

    /**
     * Requires bindAdapter to have run first, since adapter is dereferenced. Rows other than the
     * last always show the divider. For the last row (position 9 when size is 10), the divider
     * shows only while a load-more adapter reports more data; any other adapter hides it.
     */
    protected void bindDivider(FeedViewHolder holder, int position) {
        if (position + 1 == adapter.getSize()) {
            if (adapter instanceof LoadMoreAdapter) {
                boolean hasMore = ((LoadMoreAdapter) adapter).hasMore();
                holder.divider.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else if (adapter instanceof LoadMoreRecyclerAdapter) {
                boolean hasMore = ((LoadMoreRecyclerAdapter) adapter).getHasMore();
                holder.divider.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public interface DraftCallback {
        void onDraftSaved(Draft draft);

        void onDraftRemoved(Draft draft);
    }

    /**
     * A concrete class with empty hooks, so callers override only the events they care about.
     * Items call these after their own navigation or action.
     */
    public static class ItemActionListener {
        protected void onAuthorClick() {

        }

        protected void onPoiClick() {

        }

        protected void onPraiseClick() {

        }

        protected void onImageClick() {

        }

        protected void onTopicClick() {

        }

        protected void onItemClick() {

        }

        protected void onShareClick() {

        }

        protected void onRetry() {

        }

        protected void onItemUpdated() {

        }
    }
}
