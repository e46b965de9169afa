/*
 * Shows one shop's details for the poi id passed to start: header image and title, description,
 * area, type and feature tags, price, address, phone, opening time, and an expandable list of the
 * shop's activities, articles and freshes. onCreate only binds views and registers for publish
 * events; the first window focus calls loadDetails, and bindShopData renders whatever is held in
 * shop. Scrolling fades the toolbar in over the header image. Child clicks open a single item,
 * group clicks open the full list for that section, and a successful publish for this shop adds
 * the new fresh to the top of its list.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.http.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.PublishFreshResult;
import com.weibo.freshcity.data.model.ShopModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.ui.adapter.ShopListAdapter;
import com.weibo.freshcity.ui.view.FreeTextListView;
import com.weibo.freshcity.ui.widget.NotifyingScrollView;
import com.weibo.freshcity.ui.widget.OnScrollChangedListener;
import com.weibo.freshcity.data.manager.PublishListener;
import com.weibo.freshcity.data.manager.BonusNotifier;
import com.weibo.freshcity.data.manager.EventLogger;
import com.weibo.freshcity.data.manager.FontUtils;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.stats.CardType;
import com.weibo.freshcity.data.stats.ClickEvent;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.utils.DisplayUtils;
import com.weibo.freshcity.utils.PhoneUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PublishListener, OnScrollChangedListener {

    @Bind(R.id.shop_scroll_view)
    NotifyingScrollView mScrollView;
    @Bind(R.id.shop_image)
    ImageView mShopImage;
    @Bind(R.id.shop_title)
    TextView mShopTitle;

    @Bind(R.id.shop_tag_price_layout)
    View mTagPriceLayout;
    @Bind(R.id.shop_tag_area)
    TextView mShopArea;
    @Bind(R.id.shop_tag_type)
    TextView mShopType;
    @Bind(R.id.shop_describe)
    TextView mShopDescribe;

    @Bind(R.id.shop_tag_service)
    FreeTextListView mFeatureTagListView;
    @Bind(R.id.shop_address)
    TextView mShopAddress;
    @Bind(R.id.shop_time)
    TextView mShopTime;
    @Bind(R.id.shop_price)
    TextView mShopPrice;
    @Bind(R.id.shop_price_unit)
    TextView mShopPriceUnit;
    @Bind(R.id.shop_phone)
    TextView mShopPhone;

    @Bind(R.id.shop_address_layout)
    View mShopAddressLayout;
    @Bind(R.id.shop_phone_layout)
    View mShopPhoneLayout;

    @Bind(R.id.shop_list)
    ExpandableListView mListView;
    @Bind(R.id.btn_fresh)
    View mBtnFresh;

    /**
     * Set in onCreate and cleared after the first focus change, so details load exactly once per
     * creation.
     */
    private boolean needsLoad;

    ShopListAdapter adapter;
    /**
     * Read by bindShopData, the click handlers and onPublishSuccess; while it is null,
     * bindShopData does nothing except make the toolbar transparent.
     */
    ShopModel shop;
    private long poiId;

    void bindShopData() {
        // Starts with a transparent toolbar over the header image; onScrollChanged raises the
        // alpha from there.
        setToolbarAlpha(0.0F);
        if (shop != null) {
            ArticlePOI poi = shop.getPoi();
            String image = poi.getImage();
            // An empty image URL falls back to a fixed alternative source so the header is never
            // left unloaded.
            ImageFetcher.load(TextUtils.isEmpty(image) ? com.e.a.b.d.d.DRAWABLE.b("2130838234") : image)
                    .into(mShopImage);
            String name = poi.getName();
            // An empty name falls back to the alias, which is shown even if it is also empty.
            String title = TextUtils.isEmpty(name) ? poi.getAlias() : name;
            mShopTitle.setText(title);
            if (!TextUtils.isEmpty(poi.getSummary())) {
                mShopDescribe.setText(poi.getSummary());
            } else {
                mShopDescribe.setVisibility(View.GONE);
            }
            String address = poi.getAddress();
            // With no address the row shows placeholder text, is disabled and loses its compound
            // drawables, and it gets no click listener.
            if (TextUtils.isEmpty(address)) {
                mShopAddress.setText(R.string.no_address);
                mShopAddressLayout.setEnabled(false);
                mShopAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mShopAddress.setText(address.trim());
                mShopAddressLayout.setOnClickListener(v -> {
                    // Non-foreign shops open the navigation dialog and record an address click;
                    // foreign shops go to the map screen and record nothing.
                    if (!poi.isForeign()) {
                        new NavigationDialog(this, 0).setPoi(poi).show();
                        StatsTracker.trackClick(ClickEvent.ADDRESS);
                    } else {
                        GoogleMapActivity.start(this, poi);
                    }
                });
            }
            String[] phones = PhoneUtils.getPhones(poi);
            if (phones != null && phones.length != 0) {
                // Only the first number is shown, but dialing is offered with the whole array.
                mShopPhone.setText(phones[0]);
                mShopPhoneLayout.setOnClickListener(v -> {
                    PhoneUtils.dial(this, phones);
                    StatsTracker.trackClick(ClickEvent.PHONE);
                });
            } else {
                mShopPhone.setText(R.string.no_phone);
                mShopPhoneLayout.setEnabled(false);
                mShopPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Only null counts as missing; an empty opening time is shown as empty text.
            if (poi.getOpentime() != null) {
                mShopTime.setText(poi.getOpentime());
            } else {
                mShopTime.setText(R.string.no_info);
            }
            boolean hasPrice;
            // Pay types 0 and 1 show an average and 2 a lowest price, each only when payAverage is
            // above zero; for example 45.9 is truncated to "45". Type 3 shows only the free label
            // yet still counts as having a price, and any other type shows nothing.
            switch (poi.getPayType()) {
                case 0:
                case 1:
                    if (poi.getPayAverage() > 0.0) {
                        mShopPrice.setText(String.valueOf((int) poi.getPayAverage()));
                        mShopPriceUnit.setText(R.string.price_unit_average);
                        hasPrice = true;
                        break;
                    }
                    mShopPrice.setText("");
                    mShopPriceUnit.setText("");
                    hasPrice = false;
                    break;
                case 2:
                    if (poi.getPayAverage() > 0.0) {
                        mShopPrice.setText(String.valueOf((int) poi.getPayAverage()));
                        mShopPriceUnit.setText(R.string.price_unit_lowest);
                        hasPrice = true;
                        break;
                    }
                    mShopPrice.setText("");
                    mShopPriceUnit.setText("");
                    hasPrice = false;
                    break;
                case 3:
                    mShopPrice.setText("");
                    mShopPriceUnit.setText(R.string.price_unit_free);
                    hasPrice = true;
                    break;
                default:
                    mShopPrice.setText("");
                    mShopPriceUnit.setText("");
                    hasPrice = false;
                    break;
            }
            List<ArticlePOI.Tag> tags = poi.getTags();
            boolean hasTag;
            // For tag types 3 and 5 the last matching tag wins, while every type-4 name is
            // collected, so duplicate features all appear.
            if (tags != null && !tags.isEmpty()) {
                List<String> features = new ArrayList<>();
                String shopType = null;
                String area = null;
                // tag types: 3 area, 4 feature, 5 shop type
                for (ArticlePOI.Tag tag : poi.getTags()) {
                    switch (tag.getType()) {
                        case 3:
                            area = tag.getName();
                            break;
                        case 4:
                            features.add(tag.getName());
                            break;
                        case 5:
                            shopType = tag.getName();
                            break;
                        default:
                            break;
                    }
                }
                if (TextUtils.isEmpty(area)) {
                    mShopArea.setVisibility(View.GONE);
                    // hasTag reflects only area and shop type; features alone do not keep the
                    // tag/price row visible.
                    hasTag = false;
                } else {
                    mShopArea.setVisibility(View.VISIBLE);
                    mShopArea.setText(area);
                    hasTag = true;
                }
                if (TextUtils.isEmpty(shopType)) {
                    mShopType.setVisibility(View.GONE);
                } else {
                    mShopType.setVisibility(View.VISIBLE);
                    mShopType.setText(shopType);
                    hasTag = true;
                }
                if (features.isEmpty()) {
                    mFeatureTagListView.setVisibility(View.GONE);
                } else {
                    mFeatureTagListView.setVisibility(View.VISIBLE);
                    mFeatureTagListView.setString(features);
                    mFeatureTagListView.refresh();
                }
            } else {
                mShopArea.setVisibility(View.GONE);
                mShopType.setVisibility(View.GONE);
                mFeatureTagListView.setVisibility(View.GONE);
                // With no tags, the description gets 12dp of bottom padding in place of the
                // missing tag rows.
                mShopDescribe.setPadding(0, 0, 0, DisplayUtils.dpToPx(12.0F));
                hasTag = false;
            }
            // The combined tag/price row is hidden only when both the price and the area/type tags
            // are absent.
            if (!hasPrice && !hasTag) {
                mTagPriceLayout.setVisibility(View.GONE);
            } else {
                mTagPriceLayout.setVisibility(View.VISIBLE);
            }
            adapter = new ShopListAdapter(this);
            // The footer is added before setAdapter, which older Android versions require for list
            // footers.
            mListView.addFooterView(View.inflate(this, R.layout.vw_shop_footer, null));
            mListView.setAdapter(adapter);
            mListView.setOnGroupClickListener(this);
            mListView.setOnChildClickListener(this);
            adapter.setShop(shop);
            // Every group is expanded so all sections start open; group clicks never collapse them
            // because onGroupClick always returns true.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
            showContentView();
        }
    }

    public static void start(Context cxt, long poiId) {
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads; the screen closes when the id is missing or
        // not positive.
        bundle.putLong("key_shop_poi", poiId);
        Intent intent = new Intent(cxt, ShopDetailsActivity.class);
        intent.putExtras(bundle);
        cxt.startActivity(intent);
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        needsLoad = true;

        ButterKnife.bind(this);
        mScrollView.setOnScrollChangedListener(this);
        // The title font is loaded from a bundled asset.
        Typeface typeface = FontUtils.getTypeface(getAssets(), "fonts/FZCCHJW.TTF");
        mShopTitle.setTypeface(typeface);
        // Publishing uses the loaded shop's poi, so it depends on shop having been set.
        mBtnFresh.setOnClickListener(v -> BonusNotifier.publish(v.getContext(), 3, shop.getPoi()));

        Bundle bundle = getIntent().getExtras();
        // With no extras poiId stays 0, which the check below rejects.
        if (bundle != null) {
            poiId = bundle.getLong("key_shop_poi");
        }
        // finish() does not end onCreate, so registration below still runs and onDestroy's
        // unregister balances it.
        if (poiId <= 0) {
            showToast(R.string.shop_info_error);
            finish();
        }
        BonusNotifier.register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits for the first focus; clearing the flag keeps later focus changes from
        // reloading.
        if (needsLoad) {
            loadDetails();
            needsLoad = false;
        }
    }

    @Override
    public final void onScrollChanged(int top) {
        // toolbar becomes opaque once the header image has scrolled under it
        int imageMaxHeight = mShopImage.getHeight() - getToolbarHeight();
        int topMin = Math.min(Math.max(top, 0), imageMaxHeight);
        setToolbarAlpha(topMin / (float) imageMaxHeight);
    }

    @Override
    protected void onDestroy() {
        // Restores a fully opaque toolbar before the activity is torn down.
        setToolbarAlpha(1.0F);
        super.onDestroy();
        BonusNotifier.unregister(this);
    }

    private void loadDetails() {
        // There is no connectivity check here; the network check happens in onRetry.
        showLoadingView();
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", poiId);
        String url = ApiUrlBuilder.build(ApiUrls.SHOP_DETAILS, requestParams, true);
        ShopDetailsTask task = new ShopDetailsTask(this, url, "");
        task.send();
    }

    @Override
    public final void onRetry() {
        if (NetworkUtils.isConnected(this)) {
            loadDetails();
        } else {
            showToast(R.string.network_error);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View view, int groupPo, int position, long arg4) {
        Object object = adapter.getChild(groupPo, position);
        if (object != null) {
            if (object instanceof ActivityModel) {
                StatsTracker.trackCard(CardType.ACTIVITY_CARD);
                ActivityModel activity = (ActivityModel) object;
                // Activities need a signed-in user; otherwise the login screen opens with type 4
                // and no activity click is recorded.
                if (UserManager.getInstance().isLoggedIn()) {
                    ArticleHuodongActivity.startWithActivity(this, activity);
                    StatsTracker.trackClick(ClickEvent.ACTIVITY);
                    EventLogger.log("activity_click", String.valueOf(activity.getId()));
                } else {
                    LoginActivity.startWithType(this, 4);
                }
            } else if (object instanceof ArticleModel) {
                ArticleModel article = (ArticleModel) object;
                ArticleActivity.start(this, article.getId());
                StatsTracker.trackClick(ClickEvent.ARTICLE);
            } else if (object instanceof FreshModel) {
                FreshModel fresh = (FreshModel) object;
                FreshActivity.start(this, fresh.getId());
                StatsTracker.trackClick(ClickEvent.FRESH);
            }
        }
        // Always consumes the click, including when the child is null or of another type.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only groups with more items react; the first item's type decides which full-list screen
        // opens.
        if (adapter.hasMore(groupPosition)) {
            List<?> list = adapter.getGroupItems(groupPosition);
            Object object = list.get(0);
            if (object instanceof ActivityModel) {
                ShopActivitiesActivity.start(this, poiId, shop.getServerTimestamp());
                StatsTracker.trackClick(ClickEvent.MORE_ACTIVITY);
            } else if (object instanceof ArticleModel) {
                ShopArticlesActivity.start(this, poiId);
                StatsTracker.trackClick(ClickEvent.MORE_ARTICLE);
            } else if (object instanceof FreshModel) {
                ShopFreshsActivity.launch(this, poiId);
                StatsTracker.trackClick(ClickEvent.MORE_FRESH);
            }
        }
        // Returning true stops ExpandableListView from expanding or collapsing the group on its
        // own.
        return true;
    }

    @Override
    public final void onPublishStart(FreshDBModel freshDBModel) {
        ToastUtils.show(R.string.shop_publishing_fresh);
    }

    @Override
    public final void onPublishSuccess(FreshDBModel freshDBModel, PublishFreshResult result) {
        // The result is applied only when a shop is loaded and the new fresh's poi id matches the
        // shop's poi id.
        if (shop != null) {
            FreshModel fresh = result.getFresh();
            if (fresh != null && fresh.getPoi() != null && fresh.getPoi().getId() == shop.getPoi().getId()) {
                // The fresh goes to the top of the list and the total rises by one; groups are
                // re-expanded after setShop rebinds the adapter.
                shop.getFreshes().add(0, fresh);
                shop.setFreshTotal(shop.getFreshTotal() + 1);
                adapter.setShop(shop);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
            }
        }
    }

    @Override
    public final void onPublishFailed(FreshDBModel freshDBModel) {
    }
}
