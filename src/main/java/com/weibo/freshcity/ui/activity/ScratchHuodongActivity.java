package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.WinnerSubmitDialog;
import com.weibo.freshcity.module.util.StringUtils;

public final class ScratchHuodongActivity extends BaseWebActivity {
    /**
     * Set in isParamValid and used afterwards by getUrl and the winner dialog arguments.
     */
    private long id;

    /**
     * Always returns true. FLAG_ACTIVITY_NO_USER_ACTION stops this launch from counting as a user
     * leaving the activity below it, so that activity's onUserLeaveHint is not called.
     */
    public static boolean start(Context context, String title, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", title);
        bundle.putLong("key_id", id);
        Intent intent = new Intent(context, ScratchHuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected final boolean isParamValid() {
        // BaseWebActivity has no share menu, so there is none to turn off here.
        // software rendering for this device model
        if (Build.MODEL.contains("SCH-I939")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        String title = getIntent().getStringExtra("key_title");
        // A missing id reads as 0, which fails the id > 0 check below.
        id = getIntent().getLongExtra("key_id", 0);
        if (id > 0) {
            // An empty or missing title falls back to the default activity name string.
            setTitleText(TextUtils.isEmpty(title) ? getString(R.string.default_activity_name) : title);
            return true;
        } else {
            // The false result tells the base class the extras are unusable; the activity has
            // already been asked to finish.
            showToastRes(R.string.doing_error);
            finish();
            return false;
        }
    }

    @Override
    protected final String getUrl() {
        RequestParams params = new RequestParams();
        // The activity id is the only parameter; RequestSigner turns it into the signed H5 URL.
        params.put("activity_id", Long.valueOf(id));
        return RequestSigner.buildSignedUrl(ApiUrls.activityH5, params);
    }

    @Override
    protected final boolean handleCustomUrl(String scheme, String host, Uri uri) {
        // Every "activity" link is consumed, even with a host other than "win" or
        // "invalidsession", so none of them reach the base class.
        if ("activity".equals(scheme)) {
            if ("win".equals(host)) {
                String prize = StringUtils.decode(uri.getQueryParameter("prize"));
                // Only an address value of exactly "1" adds key_address=true to the dialog
                // arguments; any other value, or none, leaves it out. Both branches pass the same
                // activity id and prize.
                if ("1".equals(StringUtils.decode(uri.getQueryParameter("address")))) {
                    WinnerSubmitDialog dialog = new WinnerSubmitDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_address", true);
                    bundle.putLong("key_huodong_id", id);
                    bundle.putString("key_prize", prize);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");
                } else {
                    WinnerSubmitDialog dialog = new WinnerSubmitDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_huodong_id", id);
                    bundle.putString("key_prize", prize);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "SubmitDialog");
                }

                // Counts are refreshed after each win link, whichever dialog variant was shown.
                NotifyCountManager.getInstance().refreshCounts();
            } else if ("invalidsession".equals(host)) {
                // A session rejected by the page ends the local login: logout, open the normal
                // login screen, then close this page.
                showToastRes(R.string.error_invalid_session_id);
                LoginManager.getInstance().logout();
                LoginActivity.startWithType(this, LoginEvent.TYPE_NORMAL);
                this.finish();
            }

            return true;
        }

        return super.handleCustomUrl(scheme, host, uri);
    }
}
