/*
 * Web screen for a bonus page. start passes the title, address and id as extras. isParamValid
 * reads them, sets the title and appends the bound Weibo user's access token to the address. Every
 * finished page load then reports a click for the id. If the address is missing, the screen shows
 * a toast and closes before anything loads.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.tencent.smtt.sdk.WebView;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.user.LoginManager;

public class BonusHuodongActivity extends BaseWebActivity {

    private String url;
    private String activityId;

    /**
     * Always returns true. NO_USER_ACTION keeps the activity being left from getting its
     * onUserLeaveHint callback.
     */
    public static boolean start(final Context context, String title, String url, final String id) {
        Intent intent = new Intent(context, BonusHuodongActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        intent.putExtra("key_id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected final boolean isParamValid() {
        setBackVisible(false);
        String title = getIntent().getStringExtra("key_title");
        url = getIntent().getStringExtra("key_url");
        activityId = getIntent().getStringExtra("key_id");
        // The address is checked first, so empty input finishes the screen before the token lookup
        // runs. An empty title falls back to default_bonus_name.
        if (!TextUtils.isEmpty(url)) {
            setTitleText(TextUtils.isEmpty(title) ? getString(R.string.default_bonus_name) : title);
        } else {
            showToastRes(R.string.huodong_param_error);
            finish();
            return false;
        }
        String accessToken = LoginManager.getInstance().getBindWeiboUser().getAccessToken();
        // The token is added as one more query parameter. For example, ...?a=1 becomes
        // ...?a=1&accessToken=<token>.
        url += "&accessToken=" + accessToken;
        return true;
    }

    @Override
    protected final String getUrl() {
        return url;
    }

    @Override
    protected final void hideProgress(WebView view, String url) {
        // This runs after every finished load, so each page load sends another signed report with
        // the stored id. The request is tagged with this activity, and its result is ignored.
        super.hideProgress(view, url);
        RequestParams params = new RequestParams();
        params.put("bonusId", activityId);
        String requestUrl = RequestSigner.buildSignedUrl(ApiUrls.reportBonusClick, params);
        IgnoreResultRequest request = new IgnoreResultRequest(requestUrl);
        request.executeWithTag(this);
    }

}
