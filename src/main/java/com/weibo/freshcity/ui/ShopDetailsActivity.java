/*
 * Shows the details of one shop, identified by an integer id passed in the launching intent. start
 * packs the id into the intent, and onCreate binds the views and reads it back, closing the screen
 * when the id is missing or not positive. The network load is held back until the window first
 * gains focus. shopModel and bindShop are package-visible, so a result can be stored in shopModel
 * and then drawn by bindShop. bindShop fills the header (image, title, address, phone, hours,
 * price, tags) and an expandable list of articles and activities whose child clicks open other
 * screens. While the page scrolls, the toolbar title fades in as the header image moves under the
 * toolbar.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.core.EventLogger;
import com.weibo.freshcity.data.core.FontHelper;
import com.weibo.freshcity.data.core.UrlBuilder;
import com.weibo.freshcity.data.stats.CardType;
import com.weibo.freshcity.data.stats.ClickAction;
import com.weibo.freshcity.data.stats.TrackingHelper;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.ShopModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.ShopListAdapter;
import com.weibo.freshcity.ui.view.FreeTextListView;
import com.weibo.freshcity.ui.widget.NotifyingScrollView;
import com.weibo.freshcity.ui.widget.OnScrollChangedListener;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DimenUtils;
import com.weibo.common.net.http.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity
        implements ExpandableListView.OnChildClickListener, OnScrollChangedListener {
    /**
     * Created in bindShop. onChildClick reads children and articles from it, so it is only usable
     * once bindShop has run with a non-null shopModel.
     */
    private ShopListAdapter adapter;
    /**
     * Read by bindShop. While it is null, bindShop draws nothing beyond hiding the title.
     */
    ShopModel shopModel;
    /**
     * Stays 0 when the intent has no extras, which readShopId treats the same as an invalid id.
     */
    private int shopId;
    /**
     * Set in onCreate and cleared after the first focus-driven load, so later focus changes, such
     * as returning from a dialog or another screen, do not reload the shop.
     */
    private boolean pendingLoad;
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

    /**
     * The extra key must match the one readShopId reads, or the new screen sees id 0 and closes
     * itself.
     */
    public static void start(Context context, int poi) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_shop_poi", poi);
        Intent intent = new Intent(context, ShopDetailsActivity.class)
                .putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        pendingLoad = true;
        initViews();
        readShopId();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The load is started on the first focus gain only, not in onCreate.
        if (pendingLoad) {
            loadShopData();
            pendingLoad = false;
        }
    }

    @Override
    public void onScrollChanged(ScrollView scrollView,
                                int x, int y, int oldX, int oldY) {
        // The distance over which the title fades is the image height minus the toolbar height,
        // and y is clamped into [0, height]. For example, with an image of 600 px and a toolbar of
        // 150 px, height is 450. Then y = 225 gives alpha 0.5, an overscroll of y = -20 gives 0,
        // and y = 900 is clamped to 450, giving 1.
        int height = mShopImage.getHeight() - getToolbarHeight();
        float alpha = (float) Math.min(Math.max(y, 0), height) / height;
        setTitleAlpha(alpha);
    }

    @Override
    protected void onDestroy() {
        // Leaves the title fully opaque rather than at whatever partial alpha the last scroll set.
        setTitleAlpha(1f);
        super.onDestroy();
    }

    private void initViews() {
        // Must run before any bound field is touched; the two following lines would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        mScrollView.setOnScrollChangedListener(this);
        mShopTitle.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
    }

    /**
     * The screen closes with a toast when extras are missing (id stays 0) or when the id is zero
     * or negative.
     */
    private void readShopId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getInt("key_shop_poi");
        }
        if (shopId <= 0) {
            showToast(R.string.shop_info_error);
            finish();
        }
    }

    /**
     * The shop id goes out as the "pid" parameter. The same params object is used both to build
     * the URL and, through params.build(), as the request task's last argument.
     */
    private void loadShopData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("pid", Integer.valueOf(shopId));
        String url = UrlBuilder.buildUrl(ApiUrls.shopDetails, params);
        new ShopDetailsRequestTask(this, url, "", params.build()).send();
    }

    @Override
    public void onRetry() {
        // Reloads only when a network is available; otherwise it shows a toast and leaves the
        // screen as it is.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadShopData();
        } else {
            showToast(R.string.network_error);
        }
    }

    final void bindShop() {
        // The title starts hidden over the header image, and onScrollChanged fades it back in.
        setTitleAlpha(0f);
        if (shopModel != null) {
            bindHeader(shopModel.getPoi());
            adapter = new ShopListAdapter(this);
            // The footer is added before setAdapter, because older platform versions do not allow
            // adding a list footer after an adapter has been set.
            mListView.addFooterView(View.inflate(this, R.layout.vw_shop_footer, null));
            mListView.setAdapter(adapter);
            mListView.setOnGroupClickListener(new GroupClickListener(this));
            mListView.setOnChildClickListener(this);

            adapter.setData(shopModel.getServerTimestamp(), shopModel.getArticles(), shopModel.getActivities());
            // Expands every group so all articles and activities are shown at once without a tap.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
            dismissLoading();
        }
    }

    private void bindHeader(ArticlePOI model) {
        String imgUrl = model.getImage();
        if (TextUtils.isEmpty(imgUrl)) {
            // fall back to the bundled default shop image
            imgUrl = com.e.a.b.d.d.DRAWABLE.b("2130838145");
        }
        ImageLoader.load(imgUrl).into(mShopImage);

        String title = model.getName();
        // Falls back to the alias when the name is empty.
        if (TextUtils.isEmpty(title)) {
            title = model.getAlias();
        }
        mShopTitle.setText(title);
        // An empty summary hides the description view entirely rather than leaving a blank line.
        if (!TextUtils.isEmpty(model.getSummary())) {
            mShopDescribe.setText(model.getSummary());
        } else {
            mShopDescribe.setVisibility(View.GONE);
        }

        bindAddress(model);
        bindPhone(model);
        bindOpenTime(model);
        // Both binders are called and their results kept in locals before combining, because each
        // one also updates its own views. Writing bindPrice(model) || bindTags(model) inline would
        // skip bindTags whenever a price is shown.
        boolean showPrice = bindPrice(model);
        boolean showTags = bindTags(model);

        if(showPrice || showTags){
            mTagPriceLayout.setVisibility(View.VISIBLE);
        } else {
            mTagPriceLayout.setVisibility(View.GONE);
        }
    }

    private void bindOpenTime(ArticlePOI model) {
        // Only null falls back to the no-info text; an empty string is shown as it is.
        if (model.getOpentime() != null) {
            mShopTime.setText(model.getOpentime());
        } else {
            mShopTime.setText(R.string.no_info);
        }
    }

    /**
     * With no tags, all three tag views are hidden and the description gets 12 dp of bottom
     * padding. Otherwise each tag is routed by its type: 3 goes to the area view, 5 to the type
     * view, and 4 is added to the feature list; other types are ignored. If several tags share
     * type 3 or 5, the last one wins. The result is true only when an area or type tag is shown,
     * so feature tags alone leave it false.
     */
    private boolean bindTags(ArticlePOI model) {
        boolean hasTag = false;
        if (model.getTags() == null || model.getTags().isEmpty()) {
            mShopArea.setVisibility(View.GONE);
            mShopType.setVisibility(View.GONE);
            mFeatureTagListView.setVisibility(View.GONE);
            mShopDescribe.setPadding(0, 0, 0, DimenUtils.dpToPx(12.0F));
        } else {
            String areaTag = null;
            String typeTag = null;
            List<String> featureTagList = new ArrayList<>();
            for (ArticlePOI.Tag tag : model.getTags()) {
                switch (tag.getType()) {
                    case 3:
                        areaTag = tag.getName();
                        break;
                    case 5:
                        typeTag = tag.getName();
                        break;
                    case 4:
                        featureTagList.add(tag.getName());
                        break;
                }
            }

            if (TextUtils.isEmpty(areaTag)) {
                mShopArea.setVisibility(View.GONE);
            } else {
                hasTag = true;
                mShopArea.setVisibility(View.VISIBLE);
                mShopArea.setText(areaTag);
            }
            if (TextUtils.isEmpty(typeTag)) {
                mShopType.setVisibility(View.GONE);
            } else {
                hasTag = true;
                mShopType.setVisibility(View.VISIBLE);
                mShopType.setText(typeTag);
            }
            if (featureTagList.isEmpty()) {
                mFeatureTagListView.setVisibility(View.GONE);
            } else {
                mFeatureTagListView.setVisibility(View.VISIBLE);
                mFeatureTagListView.setString(featureTagList);
                mFeatureTagListView.refresh();
            }
        }
        return hasTag;
    }

    private void bindPhone(ArticlePOI model) {
        String[] phones = ArticleUtils.getPhones(model);
        // With no numbers, the row shows the no-phone text, is disabled and loses its icons.
        if (phones == null || phones.length == 0) {
            mShopPhone.setText(R.string.no_phone);
            mShopPhoneLayout.setEnabled(false);
            mShopPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Only the first number is displayed, but the click hands all numbers to callPhone.
            mShopPhone.setText(phones[0]);
            mShopPhoneLayout.setOnClickListener(view -> callPhone(phones, view));
        }
    }

    private void callPhone(String[] phones, View view) {
        ArticleUtils.callPhone(this, phones);
        TrackingHelper.track(ClickAction.PHONE);
    }

    private void bindAddress(ArticlePOI model) {
        String address = model.getAddress();
        // With an empty address, the row shows the no-address text, is disabled and loses its
        // icons. Otherwise the address is shown trimmed and a click opens a map for the whole POI.
        if (TextUtils.isEmpty(address)) {
            mShopAddress.setText(R.string.no_address);
            mShopAddressLayout.setEnabled(false);
            mShopAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mShopAddress.setText(address.trim());
            mShopAddressLayout.setOnClickListener(view -> openMap(model, view));
        }
    }

    private void openMap(ArticlePOI model, View view) {
        // Non-foreign POIs open MapNavigator and record an address click. Foreign ones open
        // GoogleMapActivity with no tracking.
        if(!model.isForeign()){
            new MapNavigator(this, 0)
                    .setPoi(model)
                    .open();
            TrackingHelper.track(ClickAction.ADDRESS);
        } else {
            GoogleMapActivity.start(this, model);
        }
    }

    /**
     * Pay types 0 and 1 show the average price with the average unit, and pay type 2 shows the
     * same value with the lowest-price unit. Both need a positive payAverage, which is truncated
     * to an int: 58.9 is shown as "58". Pay type 3 shows only the free unit and still counts as a
     * price. Any other type, or an average of 0 or less, clears both views and returns false.
     */
    private boolean bindPrice(ArticlePOI model) {
        boolean hasPrice = true;
        switch (model.getPayType()) {
            case 0:
            case 1:
                if (model.getPayAverage() > 0) {
                    mShopPrice.setText((int) model.getPayAverage() + "");
                    mShopPriceUnit.setText(R.string.price_unit_average);
                } else {
                    mShopPrice.setText("");
                    mShopPriceUnit.setText("");
                    hasPrice = false;
                }
                break;
            case 2:
                if (model.getPayAverage() > 0) {
                    mShopPrice.setText((int) model.getPayAverage() + "");
                    mShopPriceUnit.setText(R.string.price_unit_lowest);
                } else {
                    mShopPrice.setText("");
                    mShopPriceUnit.setText("");
                    hasPrice = false;
                }
                break;
            case 3:
                mShopPrice.setText("");
                mShopPriceUnit.setText(R.string.price_unit_free);
                break;
            default:
                mShopPrice.setText("");
                mShopPriceUnit.setText("");
                hasPrice = false;
                break;
        }
        return hasPrice;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                View v, int groupPosition, int childPosition, long id) {
        // The click is always reported as handled. A null child does nothing.
        Object object = adapter.getChild(groupPosition, childPosition);
        if (object != null) {
            if (object instanceof ActivityModel) {
                TrackingHelper.track(CardType.ACTIVITY_CARD);
                ActivityModel activity = (ActivityModel) object;
                // When logged in, the adapter's articles are searched for the one whose id matches
                // the activity's article id. That article gets the activity attached and its
                // screen is opened; the search stops at the first match. The click event is logged
                // whether or not a match was found.
                if (UserManager.getInstance().isLoggedIn()) {
                    List<ArticleModel> articles = adapter.getArticles();
                    for (ArticleModel article : articles) {
                        if (article.getId() == activity.getArticleId()) {
                            article.setActivity(activity);
                            ArticleHuodongActivity.start(this, article);
                            TrackingHelper.track(ClickAction.ACTIVITY);
                            break;
                        }
                    }
                    EventLogger.log("activity_click", "" + activity.getId());
                } else {
                    // When the user is not logged in, the login screen is opened instead of the
                    // activity.
                    LoginActivity.start(this, 4);
                }
            } else if (object instanceof ArticleModel) {
                ArticleActivity.start(this, ((ArticleModel) object).getId());
                TrackingHelper.track(ClickAction.ARTICLE);
            }
        }
        return true;
    }

}
