/*
 * Shows the detail page for one sale. The page reads an id from the launch intent, fetches the
 * detail from the signed sale-detail API on every resume, and fills a scrolling list: its header
 * holds the banner, title, point of interest, selling points, hints and menu, and related sales
 * become list rows. The header is filled once, guarded by needBind, while price, stock, timing and
 * the spec picker are refreshed on every successful load through refreshPrice and bindSpecs. The
 * selection in selectedExtra is shared by the spec list, the price area and the buy flow. The buy
 * flow passes through login, phone binding, a purchase limit and the bottom spec menu before the
 * order screen opens. The countdown timer and the event-bus registration are released in
 * onDestroy.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.ProductDetail;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.HuodongItemHolder;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.share.HuodongShare;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ProductDetailRandsAdapter;
import com.weibo.freshcity.ui.adapter.ProductMenuOrSpecAdapter;
import com.weibo.freshcity.ui.adapter.ProductSpecsAdapter;
import com.weibo.freshcity.ui.adapter.ProductTextAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.widget.BottomMenu;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.ui.widget.banner.Banner;
import com.weibo.freshcity.ui.widget.banner.BannerViewFactory;
import com.weibo.image.ImageLoaderFacade;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@MLinkRouter(keys = "fresh_sale")
public class ProductDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollListView.OnScrollChangedListener {

    /**
     * Parsed from the intent extra with 0 as the fallback. It is sent as the request parameter for
     * both the detail API and the H5 page.
     */
    private long saleId;
    private ImageView shareButton;
    private ShareMenu shareMenu;
    private ListView menuList;
    /**
     * How many of this sale the user has already bought, taken from the last response. It is
     * checked against limitedCount before ordering and subtracted from it to cap the order count.
     */
    private int bought;
    private Huodong sale;
    /**
     * Kept across reloads: chooseDefaultExtra replaces it with the matching fresh spec, or drops
     * it when that spec is sold out.
     */
    private Huodong.Extra selectedExtra;  // 选择的商品规格
    /**
     * Starts true so that the first onResume loads with visible loading and error states.
     * loadDetail clears it and nothing here sets it again, so later resumes reload silently.
     */
    private boolean loaded = true;
    /**
     * Lets the one-time header binding in bindDetail run only on the first successful load.
     */
    private boolean needBind = true;
    /**
     * Only one runs at a time, because startCountDown cancels the previous timer.
     */
    private CountDownTimer countDownTimer;  // 倒计时
    /**
     * Related sales from the last response. Each becomes one list row under the header.
     */
    private List<Huodong> recommendList;
    private ProductSpecsAdapter specsAdapter;
    private ProductMenuOrSpecAdapter menuAdapter;
    private ProductTextAdapter salePointAdapter, hintAdapter;
    private LayoutPoiHolder poiHolder;
    /**
     * Built once in onCreate and added as the list's only header, so onItemClick subtracts exactly
     * its count.
     */
    private HeaderHolder headerHolder;
    private ProductDetailRandsAdapter listAdapter;

    @BindView
    ScrollListView mListView;
    @BindView
    ListView mListSpecs;
    @BindView
    BottomMenu mBottomMenu;
    @BindView
    View mBtnCloseMenu;
    @BindView
    TextView mTvSelling;
    @BindView
    TextView mTvOriginal;
    @BindView
    TextView mTvCenter;
    @BindView
    TextView mBtnBuy;

    /**
     * Converts the numeric id to text so that both entry points produce the same intent.
     */
    public static void start(Context context, long id) {
        startWithStringId(context, String.valueOf(id));
    }

    public static void startWithStringId(Context context, String id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("", id);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity.
        if (context instanceof Activity == false) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a negative parsed id closes the screen. It returns before setContentView and
        // binding, so no view field is set in that case.
        String saleIdStr = getIntent().getStringExtra("");
        saleId = ParseUtils.parseLong(saleIdStr, 0);
        if (saleId < 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_product_detail);
        setTitleRes(R.string.sale_detail);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // content view.
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        // setFlags replaces all paint flags, so anti-aliasing is listed again beside the
        // strike-through for the original price.
        mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mBtnCloseMenu.setOnClickListener(ProductDetailActivity.this::hideMenu);

        specsAdapter = new ProductSpecsAdapter(this);
        mListSpecs.setAdapter(specsAdapter);
        // Spec taps go to onSpecItemClick rather than to this activity's onItemClick, which serves
        // the related-sales list.
        mListSpecs.setOnItemClickListener((parent, view, position, id) -> onSpecItemClick(parent, view, position, id));

        // The header is inflated by HeaderHolder and added before setAdapter, so adapter rows come
        // after it in list positions.
        headerHolder = new HeaderHolder(this);
        salePointAdapter = new ProductTextAdapter(this);
        headerHolder.mListSalePoint.setAdapter(salePointAdapter);
        hintAdapter = new ProductTextAdapter(this);
        headerHolder.mListHint.setAdapter(hintAdapter);
        headerHolder.mBannerTop.setPageIndicator(new int[]{R.drawable.page_normal, R.drawable.page_chosen})
                .setPageIndicatorAlign(Banner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mListView.addHeaderView(headerHolder.rootView);
        listAdapter = new ProductDetailRandsAdapter(this, mListView);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(this);

        AnalyticsLog.logMessage("", "");
    }

    void hideMenu(View v) {
        mBottomMenu.hide();
    }

    /**
     * A tap on a spec with nothing left does nothing. Otherwise that spec becomes the selection,
     * is highlighted, and the price area is recomputed for it.
     */
    void onSpecItemClick(AdapterView parent, View view, int position, long id) {
        Huodong.Extra extra = specsAdapter.getItem(position);
        if (extra != null && extra.left > 0) {
            selectedExtra = extra;
            specsAdapter.setSelectedIndex(position);
            refreshPrice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume loads visibly. Later resumes, such as returning from the order screen,
        // refresh quietly in the background.
        loadDetail(loaded == false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
        // The timer is cancelled so that its ticks stop touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Caps toolbar opacity at 0.95: an input of 1.0 becomes 0.95, and 0.4 stays 0.4.
     */
    private void updateTitleAlpha(float alpha) {
        setToolbarAlpha(alpha > 0.95f ? 0.95f : alpha);
    }

    private void initShareButton() {
        // Runs its body once, on the first bind. It adds the share icon, makes the toolbar fully
        // transparent, and only then starts listening for scrolls that fade the toolbar in.
        if (shareButton == null) {
            shareButton = addImageMenu(R.drawable.titlebar_ic_share);
            shareButton.setOnClickListener(ProductDetailActivity.this::onClickShare);
            updateTitleAlpha(0);
            mListView.setOnScrollChangedListener(this);
        }
    }

    void onClickShare(View v) {

        // The share menu is built on the first tap from the sale loaded at that time, and later
        // taps reuse it.
        if (shareMenu == null) {
            HuodongShare shareBuilder = new HuodongShare(this, sale);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(shareBuilder);
            shareMenu.setWeiboCallback(shareBuilder);
        }
        // The menu title is this class's name. onEvent compares against it to pick out share
        // results meant for this screen.
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    /**
     * Fetches the sale detail and, on success, updates the fields and views. In silent mode no
     * loading state, toast or error page is shown, so a background refresh never replaces visible
     * content with an error.
     */
    private void loadDetail(boolean silent) {
        loaded = false;
        // When offline, no request is made. Only a visible load reports the problem.
        if (!NetworkUtils.isConnected(this)) {
            if (!silent) {
                showToastRes(R.string.network_error);
                showNetworkErrorState();
            }
            return;
        }
        if (!silent) {
            showLoadingState();
        }
        RequestParams params = new RequestParams();
        params.put("", saleId);
        String url = RequestSigner.buildSignedUrl(ApiUrls.saleDetail, params);
        // The response is delivered through deliver for any API result, or through onError when
        // the request itself fails.
        new TypedApiRequest<ProductDetail>(url) {
            @Override
            protected void deliver(ApiResponse<ProductDetail> response, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS:
                        ProductDetail result = response.data;
                        // A successful call with no sale means the sale was not found. A visible
                        // load shows a toast and the error state, then closes the screen 1.5 s
                        // later; a silent load leaves the page unchanged.
                        if (result == null || result.sale == null) {
                            if (!silent) {
                                showToastRes(R.string.sale_not_found);
                                FreshCityApplication.instance.mainHandler.postDelayed(ProductDetailActivity.this::finish, 1500);
                                showNetworkErrorState();
                            }
                        } else {
                            sale = result.sale;
                            bought = result.bought;
                            recommendList = result.rands;
                            // The spec selection must be settled before bindDetail, because
                            // refreshPrice reads selectedExtra.
                            chooseDefaultExtra(sale.extraList);
                            bindDetail();
                            showContentState();
                            // Broadcasts the fresh sale so that other subscribers can update their
                            // copy.
                            EventBusHelper.post(new HuodongItemHolder(sale));
                        }
                        break;
                    // Any error code other than SUCCESS is treated like a failed request.
                    default:
                        if (!silent) {
                            showNetworkErrorState();
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError requestError) {
                if (!silent) {
                    showNetworkErrorState();
                }
            }
        }.executeWithTag(this);
    }

    /**
     * 选择默认的规格：只有一个规格时直接选中，否则保留之前选中且仍有库存的规格
     */
    private void chooseDefaultExtra(List<Huodong.Extra> extraList) {

        // With no spec list, the selection is cleared.
        if (extraList == null) {
            selectedExtra = null;
        } else if (extraList.size() == 1) {
            selectedExtra = extraList.get(0);
            selectedExtra.setOnlyOne(true);
        } else if (selectedExtra != null) {
            for (Huodong.Extra extra : extraList) {
                if (selectedExtra.equals(extra)) {
                    if (extra.left > 0) {
                        selectedExtra = extra; // 数据更新一下
                    } else {
                        selectedExtra = null;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRetry() {
        loadDetail(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // While the spec menu is open, Back closes the menu instead of leaving the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mBottomMenu.isMenuVisible()) {
            mBottomMenu.hide();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    private void bindDetail() {
        // The header parts run only on the first successful load. Price and specs below are
        // recomputed on every load.
        if (needBind) {
            needBind = false;
            headerHolder.mTvTitle.setText(sale.title);
            // The reimburse line appears only for sales that don't need posting.
            headerHolder.mTvSaleReimburse.setVisibility(sale.isNeedPost() ? View.GONE : View.VISIBLE);
            headerHolder.mBtnContactMe.setVisibility(TextUtils.isEmpty(sale.contact) ? View.GONE : View.VISIBLE);
            // The centre image uses getCoverImage, which can differ from the banner's first page.
            ImageLoaderFacade.displayOptions(getCoverImage())
                    .placeholder(R.color.default_color)
                    .error(R.color.default_color)
                    .into(headerHolder.mImgCenter);
            bindPoi();
            bindCovers();
            bindSellingPoints();
            bindMenus();
            initShareButton();

            // The related-sales title is hidden when the response carried no related sales. The
            // list items are replaced only when there are some.
            if (ParseUtils.isEmpty(recommendList)) {
                headerHolder.mTitleRands.setVisibility(View.GONE);
            } else {
                headerHolder.mTitleRands.setVisibility(View.VISIBLE);
                listAdapter.replaceItems(recommendList);
            }
        }
        refreshPrice();
        bindSpecs();
    }

    /**
     * buildCovers returns at least one page once a sale is loaded. With two or more pages the
     * banner turns every 5000 ms and loops; with one page, turning stops and looping is off, so
     * the single cover stays still.
     */
    private void bindCovers() {
        List<Huodong.Cover> list = buildCovers();
        headerHolder.mBannerTop.setPages(ProductDetailActivity.this::createCoverHolder, list);
        boolean canAutoPlay = list.size() > 1;
        if (canAutoPlay) headerHolder.mBannerTop.startTurning(5000L); else headerHolder.mBannerTop.stopTurning();
        headerHolder.mBannerTop.setCanLoop(canAutoPlay);
    }

    Object createCoverHolder() {
        return new CoverHolder();
    }

    private void bindSellingPoints() {
        // Each line of sellingPoint becomes one row, so "a\nb" gives two rows. An empty value
        // hides the list.
        if (TextUtils.isEmpty(sale.sellingPoint)) {
            headerHolder.mListSalePoint.setVisibility(View.GONE);
        } else {
            headerHolder.mListSalePoint.setVisibility(View.VISIBLE);
            salePointAdapter.replaceItems(Arrays.asList(sale.sellingPoint.split("\n")));
        }
        // The hint list is always shown. It falls back to a single "none" row when the sale has no
        // hint.
        if (TextUtils.isEmpty(sale.hint)) {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.none));
            hintAdapter.replaceItems(list);
        } else {
            hintAdapter.replaceItems(Arrays.asList(sale.hint.split("\n")));
        }

    }

    private void bindMenus() {
        // With no menus, nothing is inflated and any earlier menu rows are left as they were.
        if (sale.menus == null || sale.menus.size() == 0) {
            return;
        }
        // A ViewStub can be inflated only once, so menuList also records that the stub has been
        // used. Later calls only replace the adapter's items.
        if (menuList == null) {
            View menuInclude;
            //菜单和单品标题不同
            if (sale.isNeedPost()) {
                // The stub's layout and its title images depend on isNeedPost, and that choice is
                // fixed at the first inflation.
                headerHolder.mStubMenu.setLayoutResource(R.layout.vw_product_menu_spec_layout);
                menuInclude = headerHolder.mStubMenu.inflate();
                View imageView = menuInclude.findViewById(R.id.img_spec_title);
                // Drawable resources are loaded through the image loader by wrapping the resource
                // id in its drawable URI scheme.
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_title_guige)))
                        .into(imageView);
            } else {
                headerHolder.mStubMenu.setLayoutResource(R.layout.vw_product_menu_layout);
                menuInclude = headerHolder.mStubMenu.inflate();
                View imageView = menuInclude.findViewById(R.id.img_menu_title);
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_title)))
                        .into(imageView);
                imageView = menuInclude.findViewById(R.id.flower_01);
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_flower_01)))
                        .into(imageView);
                imageView = menuInclude.findViewById(R.id.flower_02);
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_flower_02)))
                        .into(imageView);
                imageView = menuInclude.findViewById(R.id.flower_03);
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_flower_03)))
                        .into(imageView);
                imageView = menuInclude.findViewById(R.id.flower_04);
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.menu_flower_04)))
                        .into(imageView);
            }

            menuList = (ListView) menuInclude.findViewById(R.id.list_menu);
            menuAdapter = new ProductMenuOrSpecAdapter(this, !sale.isNeedPost());
            menuList.setAdapter(menuAdapter);
        }
        menuAdapter.replaceItems(sale.menus);
    }

    private void bindPoi() {
        ArticlePOI poi = sale.poi;
        // A missing POI or a non-positive id hides the block if it was inflated earlier. The stub
        // itself is left uninflated.
        if (poi == null || poi.id <= 0) {
            if (poiHolder != null) {
                poiHolder.rootView.setVisibility(View.GONE);
            }
            return;
        }
        // The stub is inflated once, and the holder is reused on later binds.
        if (poiHolder == null) {
            poiHolder = new LayoutPoiHolder(headerHolder.mStubPoi.inflate());
        }
        poiHolder.rootView.setVisibility(View.VISIBLE);

        String name = poi.name;
        // Falls back to the alias when the POI has no name.
        if (TextUtils.isEmpty(name)) {
            name = poi.alias;
        }
        poiHolder.mTvPoiName.setText(name);
        poiHolder.mTvPoiName.setOnClickListener(v -> {
            onPoiClick(poi, v);
        });

        // Only the first number is shown, but a tap passes every number to dialPhones.
        String[] phones = ContentUtil.splitPhones(poi);


        // Without phones the row is disabled, shows no arrow icon and has its listener removed, so
        // a tap does nothing.
        if (phones == null || phones.length == 0) {
            poiHolder.mTvPoiCall.setText(R.string.none);
            poiHolder.mTvPoiCall.setEnabled(false);
            poiHolder.mTvPoiCall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, 0, 0);
            poiHolder.mTvPoiCall.setOnClickListener(null);
        } else {
            poiHolder.mTvPoiCall.setText(phones[0]);
            poiHolder.mTvPoiCall.setEnabled(true);
            poiHolder.mTvPoiCall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_call, 0, R.drawable.icon_enter, 0);
            poiHolder.mTvPoiCall.setOnClickListener(v -> {
                onCallClick(phones, v);
            });
        }

        String address = poi.address;
        // Same handling as the phone row: an empty address disables the row and removes both the
        // arrow and the click action.
        if (TextUtils.isEmpty(address)) {
            poiHolder.mTvPoiAddress.setText(R.string.none);
            poiHolder.mTvPoiAddress.setEnabled(false);
            poiHolder.mTvPoiAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, 0, 0);
            poiHolder.mTvPoiAddress.setOnClickListener(null);
        } else {
            poiHolder.mTvPoiAddress.setText(address);
            poiHolder.mTvPoiAddress.setEnabled(true);
            poiHolder.mTvPoiAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_card_ic_poi, 0, R.drawable.icon_enter, 0);
            poiHolder.mTvPoiAddress.setOnClickListener(v -> {
                onAddressClick(poi, v);
            });
        }
    }

    void onPoiClick(ArticlePOI poi, View v) {
        ShopActivity.startShop(this, poi.id);
        AnalyticsLog.logMessage("", "");
    }

    void onCallClick(String[] phones, View v) {
        AnalyticsLog.logMessage("", "");
        ContentUtil.dialPhones(this, phones);
    }

    void onAddressClick(ArticlePOI poi, View v) {
        // Foreign POIs open GoogleMapActivity. Others open MapActivity through its builder.
        if (poi.isForeign) {
            GoogleMapActivity.start(this, poi);
        } else {
            new MapActivity.IntentBuilder(this, 0).setPoi(poi).start();
        }
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Does nothing when the sale has no spec list, so earlier items stay.
     */
    private void bindSpecs() {
        if (sale.extraList != null) {
            specsAdapter.replaceItems(sale.extraList);

            ViewGroup.LayoutParams lp = mListSpecs.getLayoutParams();
            // More than four specs fix the list at four and a half rows, so the cut-off row hints
            // that it scrolls. For example, a 48 px row gives (int)(48 × 4.5 + 0.5) = 216 px. Up
            // to four specs, the list wraps its content.
            if (sale.extraList.size() > 4) {
                lp.height = (int) (getResources().getDimensionPixelSize(R.dimen.item_height_product_spec) * 4.5f + .5f);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mListSpecs.setLayoutParams(lp);
        }
    }

    /**
     * Chooses the buy button's state and label and the price texts. The checks run in a fixed
     * order: not yet started, sold out, offline, ended. The first that applies disables buying and
     * returns. Only a sale that passes all of them enables the buy button.
     */
    private void refreshPrice() {
        String selling, original, center;
        // Without a sale or specs, buying is disabled. Only the centre text changes; the button
        // label keeps its previous text.
        if (sale == null || sale.extraList == null) {
            mBtnBuy.setEnabled(false);
            center = getString(R.string.left_nothing);
            mTvCenter.setText(center);
        } else {
            int left = 0;
            // Prices are in cents. A range from 1990 to 2990 is shown with the scope string built
            // from 19.9 and 29.9, while equal ends show a single price.
            Point sellingRange = ContentUtil.getPriceRange(sale);
            Point originalRange = ContentUtil.getOriginalPriceRange(sale);
            if (sellingRange.x == sellingRange.y) {
                selling = getString(R.string.sell_price, StringUtils.formatPrice(sellingRange.x * 0.01));
            } else {
                selling = getString(R.string.sale_price_scope, StringUtils.formatPrice(sellingRange.x * 0.01),
                        StringUtils.formatPrice(sellingRange.y * 0.01));
            }
            if (originalRange.x == originalRange.y) {
                original = getString(R.string.sell_price, StringUtils.formatPrice(originalRange.x * 0.01));
            } else {
                original = getString(R.string.sale_price_scope, StringUtils.formatPrice(originalRange.x * 0.01),
                        StringUtils.formatPrice(originalRange.y * 0.01));
            }
            // The range prices are written first, so they stay visible when one of the early
            // returns below fires.
            mTvOriginal.setText(original);
            mTvSelling.setText(selling);

            // 即将开始，已开始
            long now = ConfigManager.getInstance().getServerTime();
            // An unknown server time (not positive) or a missing start time disables buying with
            // the left_nothing2 label.
            String startTimeText = sale.startTime;
            if (now > 0 && startTimeText != null) {
                Date start = DateUtils.parseDateTime(startTimeText);
                long startTime = start.getTime();
                // Before the start, the button is disabled and the method returns whichever branch
                // runs next.
                if (now < startTime) {
                    mBtnBuy.setEnabled(false);
                    mTvCenter.setText("");
                    long time = startTime - now;
                    // More than a day ahead (86,400,000 ms or more) shows the start date. Anything
                    // less runs a per-second countdown; for example, 3,600,000 ms left starts a
                    // one-hour countdown.
                    if (time >= 86400000L) {
                        center = getString(R.string.sale_start_date, DateUtils.formatDate(start, ""));
                        mBtnBuy.setText(center);
                    } else {
                        startCountDown(time);
                    }
                    return;
                }
            } else {
                mBtnBuy.setEnabled(false);
                center = getString(R.string.left_nothing2);
                mBtnBuy.setText(center);
                mTvCenter.setText("");
                return;
            }


            // 已售完
            left = ContentUtil.getRemainingCount(sale);
            // Remaining count for the whole sale. Zero or less shows the sold-out state.
            if (left <= 0) {
                mBtnBuy.setEnabled(false);
                center = getString(R.string.left_nothing2);
                mBtnBuy.setText(center);
                mTvCenter.setText("");
                return;
            }

            // 已结束
            if (sale.status == Huodong.STATUS_OFFLINE) {
                // An offline status is handled like sold out.
                mBtnBuy.setEnabled(false);
                center = getString(R.string.left_nothing2);
                mBtnBuy.setText(center);
                mTvCenter.setText("");
                return;
            }

            Date end = DateUtils.parseDateTime(sale.endTime);
            // An end time equal to the server time already counts as ended. An unparsable end time
            // skips this check.
            if (end != null && end.getTime() <= now) {
                mBtnBuy.setEnabled(false);
                center = getString(R.string.left_nothing2);
                mBtnBuy.setText(center);
                mTvCenter.setText("");
                return;
            }


            // 未售完
            if (selectedExtra != null && !selectedExtra.isOnlyOne()) {
                // With a spec chosen from several, its own prices, unit and stock replace the
                // range prices and the sale total. A spec flagged as the only one keeps the range.
                selling = formatPrice(this, selectedExtra.sellingPrice, selectedExtra.unit);
                original = formatPrice(this, selectedExtra.originalPrice, selectedExtra.unit);
                left = selectedExtra.left;
            }
            mTvOriginal.setText(original);
            mTvSelling.setText(selling);
            // Five or fewer left shows the low-stock notice with the count. For example, 3 shows
            // it and 6 clears the text.
            if (left <= 5) {
                center = getString(R.string.special_sell_remain, left);
                mTvCenter.setText(center);
            } else {
                mTvCenter.setText("");
            }

            mBtnBuy.setEnabled(true);
            center = getString(R.string.special_buy);
            mBtnBuy.setText(center);
        }

    }

    /**
     * Never returns null. With no sale it returns an empty list; with no covers it returns one
     * cover built from sale.image, so a loaded sale always gives the banner a page.
     */
    private List<Huodong.Cover> buildCovers() {
        List<Huodong.Cover> covers;
        if (sale == null) {
            covers = new ArrayList<Huodong.Cover>();
            return covers;
        }
        covers = sale.covers;
        if (covers == null || covers.size() == 0) {
            covers = new ArrayList<Huodong.Cover>();
            Huodong.Cover cover = new Huodong.Cover();
            cover.image = sale.image;
            covers.add(cover);
        }
        return covers;
    }

    private String getCoverImage() {
        if (sale == null) {
            return "";
        }
        if (sale.covers != null && sale.covers.size() > 0) {
            // With two or more covers the second cover's image is used, and with one cover the
            // first; otherwise sale.image is used when it is set.
            if (sale.covers.size() > 1) {
                return sale.covers.get(1).image;
            } else {
                return sale.covers.get(0).image;
            }
        } else {
            if (!TextUtils.isEmpty(sale.image)) {
                return sale.image;
            } else return "";
        }
    }

    /**
     * price is in cents, so 1250 is formatted from 12.5. A non-empty unit switches to the
     * price-and-unit string.
     */
    public static String formatPrice(Context context, int price, String unit) {
        String text;
        if (TextUtils.isEmpty(unit)) {
            text = context.getString(R.string.sell_price, StringUtils.formatPrice(price * 0.01));
        } else {
            text = context.getString(R.string.sale_price_and_unit, StringUtils.formatPrice(price * 0.01), unit);
        }
        return text;
    }

    private void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The label is set before the timer starts, so the button shows the countdown right away.
        String text = getString(R.string.sale_count_down, DateUtils.formatDuration(time / 1000));
        mBtnBuy.setText(text);
        // Ticks every 1000 ms. formatDuration receives whole seconds, so 90,500 ms left becomes
        // 90.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks and the final refresh touch views only while canShowDialog allows it.
                if (canShowDialog()) {
                    String text = getString(R.string.sale_count_down, DateUtils.formatDuration(millisUntilFinished / 1000));
                    mBtnBuy.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (canShowDialog()) {
                    // When the countdown ends, the whole price state is re-evaluated, which can
                    // now reach the buy state.
                    refreshPrice();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Each tap takes the first step that applies. With no sale, it reloads visibly. A logged-out
     * user logs in and then reloads. A sale that doesn't need posting requires a bound phone. A
     * reached purchase limit shows a toast. A single spec orders at once. Otherwise the first tap
     * opens the spec menu, and a tap with the menu open orders the selected spec or asks the user
     * to pick one.
     */
    @OnClick
    public void onClickBuy(View v) {
        if (sale == null) {
            loadDetail(false);
        } else if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    loadDetail(false);
                }
            });
        } else if (!sale.isNeedPost() && !LoginManager.getInstance().hasBindPhone()) {
            BindPhoneActivity.start(this, "");
            // 已达到限购数量
        } else if (sale.limitedCount != 0 && bought >= sale.limitedCount) {
            // A limitedCount of 0 skips this check, so 0 means no purchase limit here.
            showToastRes(R.string.has_bought2);
        } else if (sale.extraList.size() == 1) {
            submitOrder();
        } else {
            if (mBottomMenu.isMenuVisible()) {
                if (selectedExtra == null) {
                    showToastRes(R.string.sale_select_spec);
                } else {
                    submitOrder();
                }
            } else {
                mBottomMenu.show();
            }
        }
    }

    private void submitOrder() {
        // Requires a selectedExtra. Without a limit, the cap is the spec's stock; with one, it is
        // the smaller of the remaining allowance and the stock. For example, limit 5, bought 2 and
        // stock 10 give 3.
        int count = sale.limitedCount == 0 ? selectedExtra.left : Math.min(sale.limitedCount - bought, selectedExtra.left);
        ProductOrderSubmitActivity.start(this, sale, selectedExtra, count);
        // The menu is closed after 500 ms rather than at once, while the order screen opens.
        mBottomMenu.postDelayed(ProductDetailActivity.this::closeBottomMenu, 500l);
        AnalyticsLog.logMessage("", "");
    }

    void closeBottomMenu() {
        mBottomMenu.hide();
    }

    @Subscribe
    public void onEvent(IntTextHolder holder) {
        // Share results reach every subscriber. Only a screen whose share menu carries this class
        // name as its title reacts, and kind 100 shows the share-success toast.
        if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())) {
            switch (holder.kind) {
                case 100:
                    showToastRes(R.string.share_success);
                    break;
            }
        }
    }

    @Override
    public void onScrollPositionChanged(ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int positionOffset) {
        // Fades the toolbar in over the banner: alpha = scroll / (banner height − toolbar height),
        // clamped to 0..1. For example, a 600 px banner, a 100 px toolbar and 250 px of scroll
        // give 0.5; scrolling past 500 px gives 1, which updateTitleAlpha caps at 0.95.
        int min = 0;
        int max = headerHolder.mBannerTop.getHeight() - getToolbarHeight();
        int dy = mListView.getScroll();
        if (dy < min) {
            updateTitleAlpha(0);
        } else {
            dy = Math.max(dy, min);
            dy = Math.min(dy, max);
            updateTitleAlpha((float) dy / max);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header first. With one header, a tap at position 3 opens related
        // sale 2, and a tap on the header gives a negative index, which is ignored.
        int offset = mListView.getHeaderViewsCount();
        position -= offset;
        int size = listAdapter.getSize();
        if (position >= 0 && position < size) {
            Huodong rand = listAdapter.getItem(position);
            if (rand != null) {
                ProductDetailActivity.start(this, rand.id);
                AnalyticsLog.logMessage("", "");
            }
        }
    }

    /**
     * One holder per banner page. createView builds a centre-cropped ImageView and bindView loads
     * that page's image into it, so createView must run before bindView.
     */
    class CoverHolder implements BannerViewFactory<Huodong.Cover> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, Huodong.Cover bannerItem) {
            ImageLoaderFacade.displayOptions(bannerItem.image)
                    .placeholder(R.color.default_color)
                    .error(R.color.default_color)
                    .into(imageView);
        }
    }

    /**
     * Inflates the header layout without a parent so it can be added as a list header, then binds
     * its views. Its click handlers read the activity's saleId and sale.
     */
    class HeaderHolder {

        View rootView;
        @BindView
        ViewStub mStubPoi;
        @BindView
        LinearLayout mBtnContactMe;
        @BindView
        Banner<Huodong.Cover> mBannerTop;
        @BindView
        TextView mTvSaleReimburse, mTvTitle;
        @BindView
        ImageView mImgCenter;
        @BindView
        ListView mListSalePoint, mListHint;
        @BindView
        ViewStub mStubMenu;
        @BindView
        View mTitleRands;

        HeaderHolder(Context context) {
            rootView = View.inflate(context, R.layout.vw_product_detail_header, null);
            ButterKnife.bind(this, rootView);
        }

        @OnClick
        public void onClickDetail(View v) {
            // Opens the signed H5 detail page for the same sale id, with the detail title.
            RequestParams params = new RequestParams();
            params.put("", saleId);
            String url = RequestSigner.buildSignedUrl(ApiUrls.saleH5, params);
            WebViewActivity.startWithBrowser(ProductDetailActivity.this, url, getString(R.string.sale_detail_h5_title), false);
        }

        @OnClick
        public void onClickContactMe(View v) {
            // The contact value is turned into a URI for an intent. If starting that activity
            // fails, a toast is shown instead of crashing.
            if (!TextUtils.isEmpty(sale.contact)) {
                Uri data = Uri.parse("" + sale.contact);
                Intent it = new Intent("", data);
                try {
                    startActivity(it);
                } catch (Exception e) {
                    UiUtils.showToast(R.string.no_call_app);
                }
            }
        }
    }

    /**
     * Binds the inflated POI stub view and stores itself as that view's tag. rootView is what
     * bindPoi shows and hides.
     */
    class LayoutPoiHolder {

        @BindView
        TextView mTvPoiName, mTvPoiCall, mTvPoiAddress;

        View rootView;

        LayoutPoiHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
            rootView = v;
        }
    }
}
