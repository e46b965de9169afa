/*
 * Shows one user's footprint page: the avatar, the name and a blurred copy of the avatar as a
 * backdrop, followed by intro text and usage counts. start passes the UserInfo in the intent under
 * "key_user". onCreate binds the views, makes the toolbar transparent and calls initData, which
 * reads that user, fills the header, offers a share menu only to the signed-in owner and requests
 * footprint data when a network is present. updateFootprintViews turns the footprint field into
 * text, and the share menu is built on the first click and reused afterwards.
 */
package com.weibo.freshcity.ui;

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

import com.common.util.handler.DelayedHandler;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.analytics.AnalyticsPage;
import com.weibo.freshcity.data.analytics.TrackingHelper;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.model.FootprintModel;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.provider.ShareImageProvider;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.utils.ImageUtils;
import com.weibo.freshcity.utils.ShareTextUtils;
import com.weibo.freshcity.utils.TextFormatter;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.ImageLoader;
import com.weibo.image.ImageRequest;

public class MyFootprintActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @Bind(R.id.footprint_layout) FrameLayout mFootprintLayout;
    @Bind(R.id.footprint_background_view) ImageView mFootprintBackground;
    @Bind(R.id.footprint_header) CircleImageView mFootprintHeader;
    @Bind(R.id.footprint_name) TextView mFootprintName;
    @Bind(R.id.footprint_intro) TextView mFootprintIntro;
    @Bind(R.id.footprint_use_day) TextView mFootprintUseDay;
    @Bind(R.id.footprint_collect_count) TextView mFootprintCollectCount;
    @Bind(R.id.footprint_share_count) TextView mFootprintShareCount;
    @Bind(R.id.footprint_view_count) TextView mFootprintViewCount;
    @Bind(R.id.footprint_praise_count) TextView mFootprintPraiseCount;
    @Bind(R.id.footprint_comment_count) TextView mFootprintCommentCount;
    @Bind(R.id.footprint_progress) ProgressBar mProgress;

    UserInfo userInfo;
    /**
     * Read by updateFootprintViews, which skips every text update while this is null.
     */
    FootprintModel footprint;

    private ShareMenu shareMenu;

    /**
     * A null user gets a toast and nothing is started. Otherwise the user travels as a Parcelable
     * under "key_user", the key that initData reads back.
     */
    public static void start(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            ToastUtils.showToast(R.string.invalid_user_info);
        } else {
            Bundle args = new Bundle();
            args.putParcelable("key_user", userInfo);
            Intent intent = new Intent(context, MyFootprintActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

    @Override protected boolean shouldShowToolbar() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        ButterKnife.bind(this);
        // The toolbar starts fully transparent (alpha 0) so the header shows through it; onDestroy
        // sets it back to 1.
        setToolbarAlpha(0.0F);
        initData();
    }

    @Override protected void onDestroy() {
        // Restores the opaque toolbar and releases both share dialogs before the base class tears
        // down.
        setToolbarAlpha(1.0F);
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        super.onDestroy();
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // Built once, on the first click. The image provider is pointed at mFootprintLayout with a
        // top margin from qrcode_margin_top_footprint, and it serves as both the content provider
        // and the share callback. Later clicks reuse it, so the target view and share targets are
        // fixed at first use.
        if (shareMenu == null) {
            shareMenu = new ShareMenu(this);
            int marginTop = getResources().getDimensionPixelSize(R.dimen.qrcode_margin_top_footprint);
            ShareImageProvider provider = new ShareImageProvider(this, marginTop);
            provider.setTargetView(mFootprintLayout);
            shareMenu.setShareTargets(ImageUtils.getShareTargets(this, 3));
            shareMenu.setContentProvider((ShareContentProvider) provider);
            shareMenu.setShareCallback((ShareCallback) provider);
        }
        // Every click shows the menu with freshly built share text and logs the MY_FOOTPRINT page.
        shareMenu.show(ShareTextUtils.getShareText(this));
        TrackingHelper.trackPage(AnalyticsPage.MY_FOOTPRINT);
        return true;
    }

    private void initData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            userInfo = args.getParcelable("key_user");
        }
        // userInfo is null when there were no extras or no "key_user" entry; the screen then
        // toasts and closes instead of loading.
        if (userInfo != null) {
            loadUserInfo();
            // only the owner of the footprint may share it
            if (userInfo.equals(UserManager.getInstance().getCurrentUser())) {
                inflateMenu(R.menu.menu_share);
                setOnMenuItemClickListener(this);
            }
            // When offline, loadFootprint is skipped and the counts stay empty; the error toast
            // comes later, from checkNetwork.
            if (checkNetwork()) {
                loadFootprint();
            }
        } else {
            showToast(R.string.invalid_user_info);
            finish();
        }
    }

    final void loadUserInfo() {
        // The same image URL is loaded twice. The first load fills the round avatar with
        // default_avatar as placeholder; the second uses blur radius 15 and sample size 64 and
        // fills the background view with no placeholder.
        ImageLoader.load(userInfo.getImage())
                .placeholder(R.drawable.default_avatar)
                .into(mFootprintHeader);

        ImageRequest request = ImageLoader.load(userInfo.getImage());
        request.blurRadius(15);
        request.sampleSize(64);
        request.into(mFootprintBackground);

        mFootprintName.setText(userInfo.getName());
    }

    private void loadFootprint() {
        mProgress.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The user's id goes in as "xcid". The same params both build the URL from
        // ApiUrls.FOOTPRINT and are handed to the request.
        params.put("xcid", userInfo.getId());
        String apiUrl = UrlBuilder.buildUrl(ApiUrls.FOOTPRINT, params);
        
        new FootprintRequest(this, apiUrl, "", params.getParams()).execute();
    }

    final void updateFootprintViews() {
        // Does nothing while footprint is null. Otherwise it fills the intro template's "value"
        // and "beyond" placeholders, with beyond turned into text by string concatenation. Each
        // count is passed as the format argument of its own string resource; for example, 12
        // online days go into footprint_use_day.
        if (footprint != null) {
            CharSequence intro = TextFormatter.from(getString(R.string.footprint_intro))
                    .put("value", footprint.getXcValue())
                    .put("beyond", footprint.getBeyond()+"")
                    .format();
            mFootprintIntro.setText(intro);
            mFootprintUseDay.setText(getString(R.string.footprint_use_day, footprint.getOnlineDays()));
            mFootprintCollectCount.setText(getString(R.string.footprint_collect_count, footprint.getFavCount()));
            mFootprintCommentCount.setText(getString(R.string.footprint_comment_count, footprint.getCommentCount()));
            mFootprintViewCount.setText(getString(R.string.footprint_view_count, footprint.getViewCount()));
            mFootprintShareCount.setText(getString(R.string.footprint_share_count, footprint.getShareCount()));
            mFootprintPraiseCount.setText(getString(R.string.footprint_praise_count, footprint.getPraiseCount()));
        }
    }

    private boolean checkNetwork() {
        // Returns the availability at once. The error toast, however, is posted 200 ms later on a
        // new DelayedHandler rather than shown here.
        boolean network = NetworkUtils.isNetworkAvailable(FreshCityApplication.instance);
        if (!network) {
            // report the missing network after a short delay
            DelayedHandler handler = new DelayedHandler();
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return network;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
    }

}
