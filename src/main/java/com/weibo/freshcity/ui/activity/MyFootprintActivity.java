/*
 * Shows one user's footprint page: an avatar, a blurred copy of it as the background, the user's
 * name and activity counts loaded from the footprint API. start passes the user as a parcelable
 * under key_user; onCreate reads it and finishes when it is missing. When the shown user is the
 * logged-in user it adds a share menu, and when the network is up it shows the progress bar and
 * starts FootprintLoadTask with a signed URL keyed by xcid. showFootprint copies the footprint
 * field into the stat texts. The share menu is built on the first menu click and reused after
 * that.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.model.FootprintModel;
import com.weibo.freshcity.data.provider.FootprintShareProvider;
import com.weibo.freshcity.module.analytics.ActivitySource;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ShareTextBuilder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;
import com.weibo.image.ImageLoaderFacade.DisplayOptionsBuilder;

/**
 * 个人足迹
 */
public class MyFootprintActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @Bind(R.id.footprint_layout)
    FrameLayout mFootprintLayout;

    @Bind(R.id.footprint_header)
    CircleImageView mFootprintHeader;

    @Bind(R.id.footprint_name)
    TextView mFootprintName;

    @Bind(R.id.footprint_intro)
    TextView mFootprintIntro;

    @Bind(R.id.footprint_use_day)
    TextView mFootprintUseDay;

    @Bind(R.id.footprint_collect_count)
    TextView mFootprintCollectCount;

    @Bind(R.id.footprint_share_count)
    TextView mFootprintShareCount;

    @Bind(R.id.footprint_view_count)
    TextView mFootprintViewCount;

    @Bind(R.id.footprint_praise_count)
    TextView mFootprintPraiseCount;

    @Bind(R.id.footprint_comment_count)
    TextView mFootprintCommentCount;

    @Bind(R.id.footprint_background_view)
    ImageView mFootprintBackground;

    @Bind(R.id.footprint_progress)
    ProgressBar mProgress;

    UserInfo userInfo;

    /**
     * showFootprint does nothing while this is null.
     */
    FootprintModel footprint;

    /**
     * Built lazily on the first menu click and kept for later clicks.
     */
    private ShareMenu shareMenu;

    public static void start(Context context, UserInfo user) {
        // A null user only shows a toast; no activity is started.
        if (user == null) {
            UiUtils.showToast(R.string.invalid_user_info);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_user", user);
            Intent intent = new Intent(context, MyFootprintActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected final boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        ButterKnife.bind(this);

        // The toolbar starts fully transparent; onDestroy sets it back to 1.0 before calling
        // super.
        setToolbarAlpha(0.0f);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            userInfo = bundle.getParcelable("key_user");
        }
        if (userInfo != null) {
            showUserInfo();
            // 如果是当前用户,则显示分享按钮
            if (LoginManager.getInstance().isLoggedIn() && userInfo.getId() == LoginManager.getInstance().getUser().xcid) {
                getToolbar().inflateMenu(R.menu.menu_share);
                getToolbar().setOnMenuItemClickListener(this);
            }
            boolean pass = NetworkUtils.isNetworkAvailable(FreshCityApplication.instance);
            // Offline, the page keeps only the user info, shows the network toast after 200 ms and
            // sends no request.
            if (!pass) {
                new Handler().postDelayed(() -> showToastRes(R.string.network_error), 200L);
            }
            if (pass) {
                mProgress.setVisibility(View.VISIBLE);
                final RequestParams params = new RequestParams();
                // The footprint is requested for the shown user's id, not for the logged-in
                // account.
                params.put("xcid", userInfo.getId());
                final String url = RequestSigner.buildSignedUrl(ApiUrls.USER_FOOTPRINT, params);
                new FootprintLoadTask(this, url, "").execute();
            }
        } else {
            // Without a user the page cannot be filled, so it shows a toast and closes.
            showToastRes(R.string.invalid_user_info);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        setToolbarAlpha(1.0f);
        // Closes any weibo share dialog still open from this page.
        ShareWeiboDialog.dismissCurrent();
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (shareMenu == null) {
            shareMenu = new ShareMenu(this);
            // The provider captures the whole footprint layout as the share image, with the QR
            // code placed at this top margin.
            final int qrMargin = getResources().getDimensionPixelSize(R.dimen.qrcode_margin_top_footprint);
            FootprintShareProvider shareProvider = new FootprintShareProvider(this, qrMargin);
            shareProvider.setCaptureView(mFootprintLayout);
            shareMenu.setMenus(ShareHelper.getShareMenus(this, 3));
            shareMenu.setShareDataSource(shareProvider);
            shareMenu.setWeiboCallback(shareProvider);
        }
        // Returns true so the click is treated as handled.
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
        AnalyticsLog.logEvent(ActivitySource.MY_FOOTPRINT);
        return true;
    }

    final void showUserInfo() {
        // The same image is loaded twice: sharp with a placeholder into the avatar, and blurred
        // with radius 15 and sample size 64 into the background.
        ImageLoaderFacade.displayOptions(userInfo.getImage()).placeholder(R.drawable.default_avatar).into(mFootprintHeader);
        DisplayOptionsBuilder request = ImageLoaderFacade.displayOptions(userInfo.getImage());
        request.setBlurRadius(15);
        request.setInSampleSize(64);
        request.into(mFootprintBackground);
        mFootprintName.setText(userInfo.getName());
    }

    // 显示足迹数据
    void showFootprint() {
        if (footprint != null) {
            // The value and beyond placeholders in the intro template are replaced with the
            // footprint's numbers turned into strings.
            CharSequence intro = ShareTextBuilder.create(getString(R.string.footprint_intro))
                    .put("value", "" + footprint.getXcValue()).put("beyond", "" + footprint.getBeyond()).build();
            mFootprintIntro.setText(intro);
            // Each count is formatted into its own string resource.
            mFootprintUseDay.setText(getString(R.string.footprint_use_day, footprint.getOnlineDays()));
            mFootprintCollectCount.setText(getString(R.string.footprint_collect_count, footprint.getFavCount()));
            mFootprintCommentCount.setText(getString(R.string.footprint_comment_count, footprint.getCommentCount()));
            mFootprintViewCount.setText(getString(R.string.footprint_view_count, footprint.getViewCount()));
            mFootprintShareCount.setText(getString(R.string.footprint_share_count, footprint.getShareCount()));
            mFootprintPraiseCount.setText(getString(R.string.footprint_praise_count, footprint.getPraiseCount()));
        }
    }
}
