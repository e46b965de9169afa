/*
 * Shows the detail page of one special-price sale, given by an id: a banner of images, title,
 * selling point, description, notes, a struck-through original price, the selling price, and a buy
 * button whose state depends on the server time. start() passes the id in the intent, and onCreate
 * reads it, binds the views and registers for events. Each onResume calls loadDetail, which
 * requests the signed detail URL; on success it stores activity and canBuy, then runs fillViews,
 * which ends in updateBuyState. updateBuyState may start a CountDownTimer whose onFinish calls
 * updateBuyState again, and onDestroy cancels that timer. The share icon opens a lazily built
 * ShareMenu, and onEvent shows a toast only while that menu carries this class's name as its
 * title.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.HuodongDetail;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.share.HuodongShare;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.widget.banner.Banner;
import com.weibo.freshcity.ui.widget.banner.BannerViewFactory;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class ProductSpecialPriceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.title_detail)
    View titleDetail;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.title_note)
    View titleNote;
    @BindView(R.id.tv_original_price)
    TextView tvOriginal;
    @BindView(R.id.tv_selling_price)
    TextView tvSelling;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_buy)
    View btnBuy;
    @BindView(R.id.top_banner)
    Banner<String> mBannerTop;
    private ImageView shareIcon;
    private CountDownTimer countDownTimer;
    private ShareMenu shareMenu;
    private long activityId;
    private Huodong activity;
    private boolean canBuy;

    /**
     * A null context or a negative id starts nothing; the id is stored under "key_activity", the
     * same key onCreate reads.
     */
    public static void start(Context context, long activityId) {
        if (context == null || activityId < 0) {
            return;
        }
        Intent intent = new Intent(context, ProductSpecialPriceActivity.class);
        intent.putExtra("key_activity", activityId);
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives the default -1, which fails the check below, so the screen closes
        // before any layout is set.
        activityId = getIntent().getLongExtra("key_activity", -1);
        if (activityId < 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_special_price);

        setTitleRes(R.string.special_price);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        // Sets the strike-through and anti-alias flags on the paint so the original price shows
        // crossed out.
        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mBannerTop.setPageIndicator(new int[]{R.drawable.page_normal, R.drawable.page_chosen})
                .setPageIndicatorAlign(Banner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstResume is true only until the first loadDetail. The first resume therefore shows
        // the loading and error states, and later resumes reload silently over the content already
        // shown.
        loadDetail(!firstResume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // silence: reload without loading state or error feedback
    private void loadDetail(final boolean silence) {
        firstResume = false;
        // With no network no request is sent; a silent reload keeps what is on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.network_error);
            if (!silence) {
                showNetworkErrorState();
            }
            return;
        }
        if (!silence) {
            showLoadingState();
        }
        RequestParams params = new RequestParams();
        params.put("activity_id", activityId);
        // The activity id is sent as a parameter of the signed detail URL.
        final String url = RequestSigner.buildSignedUrl(ApiUrls.activityDetail, params);
        new TypedApiRequest<HuodongDetail>(url) {
            @Override
            protected void deliver(ApiResponse<HuodongDetail> response, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS:
                        HuodongDetail detail = response.data;
                        // A successful reply without an activity counts as not found. A non-silent
                        // load shows a toast and the error view and posts finish() to run 1500 ms
                        // later; a silent reload leaves the screen as it is.
                        if (detail == null || detail.activity == null) {
                            if (!silence) {
                                showToastRes(R.string.activity_not_found);
                                FreshCityApplication.instance.mainHandler.postDelayed(
                                        ProductSpecialPriceActivity.this::finish,
                                        1500);
                                showNetworkErrorState();
                            }
                        } else {
                            // fillViews and updateBuyState read these two fields, and every
                            // successful reload replaces them.
                            activity = detail.activity;
                            canBuy = detail.canBuy;
                            showContentState();
                            fillViews();
                        }
                        break;
                    default:
                        // Any error code other than SUCCESS is handled like a request failure, and
                        // only non-silent loads show it.
                        if (!silence) {
                            showNetworkErrorState();
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (!silence) {
                    showNetworkErrorState();
                }
            }
        }.executeWithTag(this);
    }

    @Override
    public void onRetry() {
        // Retry from the error view is always a non-silent load, so the loading and error states
        // show again.
        loadDetail(false);
    }

    private void fillViews() {
        // initShareIcon adds the menu icon only once, so repeated reloads don't stack icons.
        initShareIcon();
        // A null extraList leaves the banner untouched, so a reload keeps the pages it already
        // had.
        if (activity.extraList != null) {
            ArrayList<String> resList = new ArrayList<>();
            for (Huodong.Extra extra : activity.extraList) {
                // Extras with no image are skipped, so the banner can receive an empty list.
                if (!TextUtils.isEmpty(extra.image)) {
                    resList.add(extra.image);
                }
            }
            mBannerTop.setPages(
                    this::createBannerHolder,
                    resList
            );

            // Page dots and looping are turned on only for two or more images; one image gives a
            // single static page.
            boolean carousel = resList.size() > 1;
            mBannerTop.setPointViewVisible(carousel);
            mBannerTop.setCanLoop(carousel);
        }

        tvTitle.setVisibility(TextUtils.isEmpty(activity.title) ? View.GONE : View.VISIBLE);
        tvDes.setVisibility(TextUtils.isEmpty(activity.sellingPoint) ? View.GONE : View.VISIBLE);
        tvTitle.setText(activity.title);
        tvDes.setText(activity.sellingPoint);


        // An empty desc or hint shows the not_have string instead of a blank field.
        if (TextUtils.isEmpty(activity.desc)) {
            tvDetail.setText(R.string.not_have);
        } else {
            tvDetail.setText(activity.desc);
        }
        if (TextUtils.isEmpty(activity.hint)) {
            tvNote.setText(R.string.not_have);
        } else {
            tvNote.setText(activity.hint);
        }
        // Prices are stored in hundredths, so an originalPrice of 1999 becomes 19.99 before
        // formatting.
        tvOriginal.setText(getString(R.string.sell_price,
                StringUtils.formatPrice(activity.originalPrice * 0.01)));
        tvSelling.setText(getString(R.string.sell_price,
                StringUtils.formatPrice(activity.sellingPrice * 0.01)));
        updateBuyState();

    }

    /**
     * Passed to the banner as its page factory; each call returns a new holder, so every page owns
     * its own ImageView.
     */
    Object createBannerHolder() {
        return new BannerImageHolder();
    }

    /**
     * One holder per banner page. createView must run before bindView, since it sets imageView.
     */
    class BannerImageHolder implements BannerViewFactory<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            // default_color is shown while the image loads and also if loading fails.
            ImageLoaderFacade.displayOptions(data)
                    .placeholder(R.color.default_color)
                    .error(R.color.default_color)
                    .into(imageView);
        }
    }

    private void initShareIcon() {
        if (shareIcon == null) {
            shareIcon = addImageMenu(R.drawable.titlebar_ic_share);
            // The click hands over the icon view as root, and setupContentView doesn't use it.
            shareIcon.setOnClickListener(this::setupContentView);
        }
    }

    void setupContentView(View root) {
        // The menu is built on the first tap and reused afterwards; its title is the class name
        // that onEvent compares against.
        if (this.shareMenu == null) {
            final HuodongShare share = new HuodongShare(this, activity);
            final ShareMenu shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(share);
            shareMenu.setWeiboCallback(share);
            this.shareMenu = shareMenu;
        }
        this.shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    private void updateBuyState() {
        // If the server time is 0 or less, or there is no start time, the button is disabled and
        // the center text cleared; the local clock is never used instead.
        long serTime = ConfigManager.getInstance().getServerTime();
        String startTime = activity.startTime;
        if (serTime <= 0 || startTime == null) {
            btnBuy.setEnabled(false);
            tvCenter.setText("");
            return;
        }
        // Remaining stock is allcnt minus wincnt, and it is checked before status and time. For
        // example, allcnt 10 and wincnt 10 gives 0: with canBuy the button is enabled and remain 1
        // is shown, otherwise the sold-out text.
        int count = activity.allcnt - activity.wincnt;
        if (count <= 0) {
            if (canBuy) {
                btnBuy.setEnabled(true);
                tvCenter.setText(getString(R.string.special_sell_remain, 1));
            } else {
                btnBuy.setEnabled(false);
                tvCenter.setText(getString(R.string.special_sell_over));
            }
            return;
        }

        // Offline status disables buying whatever the time.
        if (activity.status == Huodong.STATUS_OFFLINE) {
            btnBuy.setEnabled(false);
            tvCenter.setText(getString(R.string.has_time_up));

            return;
        }
        Date date = DateUtils.parseDateTime(startTime);
        long startTimeMillis = date.getTime();
        // Before the start the button stays disabled. With 30 hours left, 30 >= 24 shows the start
        // as MM-dd HH:mm; with 5 hours left a countdown starts.
        if (serTime < startTimeMillis) {
            btnBuy.setEnabled(false);
            long diff = startTimeMillis - serTime;
            long diffHours = diff / 1000 / 60 / 60;
            // a day or more away: show the start time, otherwise count down
            if (diffHours >= 24) {
                tvCenter.setText(getString(R.string.sell_start, DateUtils.formatDate(date, "MM-dd HH:mm")));
            } else {
                startCountDown(diff);
            }
        } else {
            // After the start, an endTime that yields no date counts as still open. An end at or
            // before the server time disables the button.
            date = DateUtils.parseDateTime(activity.endTime);
            if (date != null && date.getTime() <= serTime) {
                btnBuy.setEnabled(false);
                tvCenter.setText(getString(R.string.has_time_up));
            } else {
                btnBuy.setEnabled(true);
                // Shows the remaining stock computed above.
                tvCenter.setText(getString(R.string.special_sell_remain, count));
            }
        }
    }

    private void startCountDown(long count) {
        // Cancelling the earlier timer keeps a single countdown writing to tvCenter.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long leftMills) {
                // Ticks once a second and passes the whole seconds left to formatDuration.
                tvCenter.setText(getString(R.string.special_sell_count_down,
                        DateUtils.formatDuration(leftMills / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the whole buy state is evaluated again.
                updateBuyState();
            }
        }.start();
    }

    private boolean firstResume = true;

    @Subscribe
    public void onEvent(IntTextHolder event) {
        // Ignores events unless this screen's share menu exists and still carries this class's
        // title, so shares from other screens don't trigger the toast.
        if (shareMenu == null
                || !ParseUtils.getClassName(this)
                .equals(shareMenu.getTitle())) {
            return;
        }
        // Only event kind 100 shows the success toast; every other kind is ignored.
        if (100 == event.kind) {
            showToastRes(R.string.share_success);
        }
    }
}
