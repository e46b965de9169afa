/*
 * Shows the user's point balance, bonus total, a rotating banner of recent entries, a list of
 * exchangeable bonuses and a list of exchange activities for the selected site. onCreate builds
 * the views and calls loadSummary, whose success branch stores the response in summary and fills
 * the three adapters. The bonus and activity click handlers read that same summary, so they depend
 * on a finished load. Redeeming a bonus passes login, role, balance and account-binding checks and
 * a confirm dialog before the redeem request; success opens the returned page and reloads the
 * summary without a loading dialog. The toolbar fades in as the activity list scrolls the header
 * out of view.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.BonusSummaryResult;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.PointBonus;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.bind.AccountBindHelper;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.MyPointsTipAdapter;
import com.weibo.freshcity.ui.adapter.PointBonusAdapter;
import com.weibo.freshcity.ui.adapter.PointHuodongAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.freshcity.ui.widget.vbanner.VerticalBannerView;

import java.util.Map;

public class MyPointsActivity extends BaseActivity {
    @BindView
    View mHeader;
    @BindView
    TextView mMyPointsTv;
    @BindView
    TextView mMyBonusCountTv;
    @BindView
    VerticalBannerView mBanner;
    @BindView
    View mBonusLayout;
    @BindView
    ListView mBonusListView;
    @BindView
    View mBonusDivider;
    @BindView
    View mHuodongLayout;
    @BindView
    TextView mHuodongTitle;

    @BindView
    ErrorView mErrorView;

    private PointBonusAdapter bonusAdapter;
    private MyPointsTipAdapter tipAdapter;
    private PointHuodongAdapter huodongAdapter;

    /**
     * Last successful summary response; it stays null until the first load succeeds and is read by
     * tryExchangeBonus and onHuodongItemClick.
     */
    private BonusSummaryResult summary;

    /**
     * Summary bonus divided by 100, handed to the bonus record screen; it stays 0 until a load
     * succeeds.
     */
    private double bonusAmount;

    /**
     * The activity list hosts the header as its first row, so its scrolling drives the toolbar
     * fade.
     */
    ScrollListView huodongListView;

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);

        huodongListView = (ScrollListView) findViewById(R.id.my_points_huodong);
        huodongListView.setOnScrollChangedListener(this::onHeaderScroll);
        View header = UiUtils.inflate(this,R.layout.vw_my_points_header);
        // Binding must come before the header is added and before any bound field is used below;
        // the header is also added before setAdapter, as older ListView versions reject headers
        // once an adapter is set.
        ButterKnife.bind(this, header);
        huodongListView.addHeaderView(header);

        setTitleRes(R.string.jifen);
        // The toolbar starts fully transparent; onHeaderScroll raises its alpha as the header
        // scrolls away.
        setToolbarAlpha(0.f);
        // The menu view opens the credit rules page in WebViewActivity.
        addViewMenu(R.layout.vw_my_point_menu).setOnClickListener(this::wrapWithErrorView);

        mErrorView.setEmptyImageRes(R.drawable.point_empty);
        mErrorView.setEmptyText(R.string.point_empty);
        // Clicks on the error view only act in state 1, as setupContentView checks.
        mErrorView.setOnClickListener(this::setupContentView);
        tipAdapter = new MyPointsTipAdapter(this);
        mBanner.setAdapter(tipAdapter);

        bonusAdapter = new PointBonusAdapter(this);
        bonusAdapter.setListener(this::tryExchangeBonus);
        mBonusListView.setAdapter(bonusAdapter);

        // Activity rows get their own open action through openHuodong, besides whole-row clicks
        // handled by onHuodongItemClick.
        huodongAdapter = new PointHuodongAdapter(this, this::openHuodong);
        huodongListView.setAdapter(huodongAdapter);
        huodongListView.setOnItemClickListener(this::onHuodongItemClick);

        String siteName = SiteManager.getInstance().getSelectedSite().siteName;
        mHuodongTitle.setText(getString(R.string.point_exchange_product, siteName));

        // The first load passes false, so a loading dialog shows and failures put the error view
        // into its retry state.
        loadSummary(false);
    }

    void wrapWithErrorView(View v) {
        WebViewActivity.start(this, ApiUrls.creditRuleH5, getString(R.string.get_point));
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Retries the full load only from the error state and only with the network up; otherwise a
     * toast shows and the state is unchanged.
     */
    void setupContentView(View v) {
        // 1 is the error state: retry on click
        if (1 == mErrorView.getState()) {
            boolean netOn = NetworkUtils.isNetworkAvailable(FreshCityApplication.instance);
            if (netOn) {
                loadSummary(false);
            } else {
                showToastRes(R.string.network_error);
            }
        }
    }

    /**
     * Maps how far the header has scrolled above the window top to a toolbar alpha: range is
     * header height minus toolbar height, and the header's negated window y is clamped into
     * 0..range. With a 600px header, a 150px toolbar and the header top at -225, range is 450,
     * offset 225 and alpha 0.5; at -900 the offset clamps to 450, giving 1.
     */
    final void onHeaderScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int range = mHeader.getHeight() - getToolbarHeight();
        int[] loc = new int[2];
        mHeader.getLocationInWindow(loc);
        int offset = Math.min(Math.max(-loc[1], 0), range);
        updateHeaderAlpha((float) offset / range);
    }

    private void updateHeaderAlpha(float alpha) {
        // Alpha is capped at 0.95, so the toolbar never becomes fully opaque.
        setToolbarAlpha((alpha > 0.95f) ? 0.95f : alpha);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBanner.stop();
        huodongAdapter.releaseCountdown();
    }

    @OnClick
    protected void onClickPoints(final View v) {
        startActivity(new Intent(this, PointRecordActivity.class));
        AnalyticsLog.logMessage("", "");
    }

    @OnClick
    protected void onClickBonus(View v) {
        Intent intent = new Intent(this, ExchangeBonusRecordActivity.class);
        // Passes the bonus total computed in loadSummary.
        intent.putExtra("", bonusAmount);
        startActivity(intent);
        AnalyticsLog.logMessage("", "");
    }

    //page load ********************************************************************************

    private void loadSummary(final boolean update) {
        // update is false for first loads and retries, which show a loading dialog and turn
        // failures into the error state; it is true for the silent refresh after a redeem, where
        // most failures leave the current content in place. The request carries only what
        // RequestSigner adds when it signs the URL.
        if (!update) {
            showLoading(R.string.loading, true);
        }
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditBonusSummary, params);
        TypedApiRequest<BonusSummaryResult> request = new TypedApiRequest<BonusSummaryResult>(url) {
            @Override
            protected void deliver(ApiResponse<BonusSummaryResult> apiResponse, ErrorCode error) {
                // Dismissed on every delivered outcome, including update refreshes that never
                // showed the dialog.
                dismissLoadingDialog();
                switch (error) {
                    case SUCCESS:
                        summary = apiResponse.data;
                        mMyPointsTv.setText(StringUtils.formatNumber(summary.credits));
                        // For example, a summary bonus of 1250 becomes 12.5 before formatting.
                        bonusAmount = summary.bonus / 100d;
                        mMyBonusCountTv.setText(getString(R.string.rmb_symbol1, StringUtils.formatNumber(bonusAmount)));

                        boolean hasBonus = !ParseUtils.isEmpty(summary.bonusConfigs);
                        if (hasBonus) {
                            bonusAdapter.replaceItems(summary.bonusConfigs);
                            mBonusLayout.setVisibility(View.VISIBLE);
                        } else {
                            mBonusLayout.setVisibility(View.GONE);
                        }
                        boolean hasHuodong = !ParseUtils.isEmpty(summary.activities);
                        if (hasHuodong) {
                            huodongAdapter.replaceItems(summary.activities);
                            mHuodongLayout.setVisibility(View.VISIBLE);
                            // The divider under the bonus section shows only while the activity
                            // section is hidden.
                            mBonusDivider.setVisibility(View.GONE);
                        } else {
                            mBonusDivider.setVisibility(View.VISIBLE);
                            mHuodongLayout.setVisibility(View.GONE);
                        }
                        // With neither bonuses nor activities the error view goes to state 3 and
                        // the banner is left as it was.
                        if (!hasBonus && !hasHuodong) {
                            mErrorView.setState(3);
                            break;
                        }
                        // The banner rotates only while there are recent entries; otherwise stop
                        // is called so rotation from an earlier load ends.
                        if (!ParseUtils.isEmpty(summary.recent)) {
                            mBanner.setVisibility(View.VISIBLE);
                            tipAdapter.setItems(summary.recent);
                            mBanner.start();
                        } else {
                            mBanner.setVisibility(View.GONE);
                            mBanner.stop();
                        }
                        mErrorView.setState(0);
                        break;
                    case INVALID_SESSION_ID:
                        // An expired session clears the local login, prompts for login and sets
                        // the retry state even on update refreshes; a successful login reloads
                        // through requireLogin.
                        LoginManager.getInstance().logout();
                        showToastRes(R.string.error_invalid_session_id);
                        requireLogin();
                        mErrorView.setState(1);
                        break;
                    default:
                        // Silent refreshes keep the current content on other server errors.
                        if (!update) {
                            mErrorView.setState(1);
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                // Network failures on a silent refresh are ignored entirely, dialog dismissal
                // included.
                if (!update) {
                    dismissLoadingDialog();
                    mErrorView.setState(1);
                }
            }
        };
        request.executeWithTag(this);
    }


    private void requireLogin() {
        LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loadSummary(false);
            }
        });
    }

    /**
     * Checks run in order: not logged in opens login, editors are refused, a bonus costing more
     * than summary.credits is refused, and only then is account binding ensured before the confirm
     * dialog. summary is set in the same success branch that fills bonusAdapter.
     */
    private void tryExchangeBonus(final PointBonus bonus) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this);
        } else if (LoginManager.getInstance().getUser().isEditor()) {
            showToastRes(R.string.exchange_bonus_err_editor);
        } else if (bonus.credits > summary.credits) {
            showToastRes(R.string.exchange_hint_credit);
        } else {
            // The confirm dialog appears only once AccountBindHelper runs the callback.
            AccountBindHelper.ensureAccountBound(this, () -> showExchangeConfirm(bonus));
        }
    }

    void showExchangeConfirm(PointBonus bonus) {
        ListDialog.builder(this)
                .setMessage(getString(R.string.exchange_no_not, bonus.credits, bonus.name))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok, (dialog, which) -> onExchangeConfirmed(bonus, dialog, which))
                .create().show();
        AnalyticsLog.logMessage("", "");
    }

    void onExchangeConfirmed(PointBonus bonus, DialogInterface dialog, int which) {
        // The confirm dialog is dismissed before the loading dialog from exchangeBonus appears.
        dialog.dismiss();
        exchangeBonus(bonus);
    }

    private void exchangeBonus(final PointBonus bonus) {
        showLoading(R.string.exchanging_bonus, true);
        // Params are built once and returned from getParams: the bonus package type plus the
        // common parameters from RequestSigner.
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("", String.valueOf(bonus.packageType));
        RequestSigner.addCommonParams(params);
        RawApiRequest request = new RawApiRequest(1, ApiUrls.creditBonusRedeem, "url") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<String> apiResponse, ErrorCode error) {
                dismissLoadingDialog();
                switch (error) {
                    case SUCCESS:
                        // A non-empty result is treated as a page URL: what is appended next
                        // depends on the URL's contents and last character, the bound Weibo access
                        // token is added when a Weibo account is bound, and the page opens in
                        // WebViewActivity.
                        if (!TextUtils.isEmpty(apiResponse.data)) {
                            StringBuilder urlBuilder = new StringBuilder(apiResponse.data);
                            if (apiResponse.data.contains("")) {
                                if ('?' != urlBuilder.charAt(urlBuilder.length() - 1)) {
                                    urlBuilder.append("");
                                }
                            } else {
                                urlBuilder.append("");
                            }
                            WeiboUserInfo sinaInfo = LoginManager.getInstance().getBindWeiboUser();
                            if (sinaInfo != null) {
                                urlBuilder.append("").append(sinaInfo.getAccessToken());
                            }
                            WebViewActivity.start(MyPointsActivity.this, urlBuilder.toString(), getString(R.string.huodong_bonus));
                        }
                        // Every successful redeem reloads the summary with update true, whether or
                        // not a page opened, so balances refresh without a loading dialog;
                        // notification counts refresh as well.
                        loadSummary(true);
                        NotifyCountManager.getInstance().refreshCounts();
                        break;
                    case FORBIDDEN:
                        showToastRes(R.string.exchange_hint_forbidden);
                        // Codes about the user's role, bindings or standing also call
                        // refreshUserInfo; quota and limit codes only show a toast.
                        new LoginHelper().refreshUserInfo();
                        break;
                    case NO_QUOTA:
                        showToastRes(R.string.exchange_hint_credit);
                        break;
                    case INVALID_BONUS_USER:
                        showToastRes(R.string.exchange_bonus_err_editor);
                        new LoginHelper().refreshUserInfo();
                        break;
                    case NO_BONUS_TODAY:
                        showToastRes(R.string.remain_none);
                        break;
                    case INVALID_WEIBO_ACCOUNT:
                    case NO_BIND_WEIBO:
                        showToastRes(R.string.exchange_hint_bind_weibo);
                        new LoginHelper().refreshUserInfo();
                        break;
                    case OVER_DEVICE_LIMIT:
                    case OVER_USER_LIMIT:
                        showToastRes(R.string.exchange_hint_bonus);
                        break;
                    case USER_IN_BLACK:
                        showToastRes(R.string.exchange_bonus_err_editor);
                        new LoginHelper().refreshUserInfo();
                        break;
                    case NO_BIND_PHONE:
                        showToastRes(R.string.exchange_hint_bind_phone);
                        new LoginHelper().refreshUserInfo();
                        break;
                    default:
                        // Any other code shows the generic exchange error.
                        showToastRes(R.string.exchange_hint_error);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.exchange_hint_error);
            }
        };
        request.executeWithTag(this);
    }


    /**
     * List positions are offset by one for the header row; the upper bound also rejects positions
     * past the activity list, such as footers.
     */
    final void onHuodongItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position > 0 && position <= summary.activities.size()) {
            HuodongBaseActivity.startHuodongActivity(this, summary.activities.get(position - 1), HuodongForExchangeActivity.class);
        }
    }

    private void openHuodong(Huodong huodong) {
        // Opens the same screen as a row click, with an analytics log added.
        HuodongBaseActivity.startHuodongActivity(this, huodong, HuodongForExchangeActivity.class);
        AnalyticsLog.logMessage("", "");
    }

}
