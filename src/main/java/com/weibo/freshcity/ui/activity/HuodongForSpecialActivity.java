/*
 * Shows a web page for a special campaign read from the "key_huodong" extra: the bonus page when a
 * bonus is present, otherwise the campaign's own H5 link. isParamValid loads and checks the extra
 * and adds a share button only for bonuses. getUrl reads special without a null check, so it
 * depends on that check having passed. Page titles come in through onReceivedTitle and are posted
 * to the view before handleText applies them. The share menu is built on the first share click and
 * reused after that.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.SpecialHuoDong;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.data.share.BonusShareProvider;
import com.weibo.freshcity.ui.view.ShareMenu;

/**
 * The Handpick button's special campaign (SpecialActivityManager): a bonus page (type 2) or a
 * campaign page (type 3), with a share button for the bonus.
 */
public class HuodongForSpecialActivity extends BaseWebActivity {
    private SpecialHuoDong special;
    private ShareMenu shareMenu;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HuodongForSpecialActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isParamValid() {
        setTitleRes(R.string.default_activity_name);
        special = getIntent().getParcelableExtra("key_huodong");
        // Rejects a missing extra, and one with neither a bonus nor a campaign, because getUrl
        // needs one of the two. Returning false tells the base class the parameters failed.
        if (special == null || (special.bonus == null && special.activity == null)) {
            showToastRes(R.string.huodong_param_error);
            finish();
            return false;
        }
        if (special.bonus != null) {
            addImageMenu(R.drawable.titlebar_ic_share).setOnClickListener(HuodongForSpecialClickListener.create(this));
        }
        return true;
    }

    @Override
    protected String getUrl() {
        // The bonus wins when both are set. For example, bonus id 42 gives ApiUrls.bonusPage
        // followed by "42".
        return special.bonus != null ? ApiUrls.bonusPage + special.bonus.id : special.activity.h5url;
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {
        // Posting to the view moves the title change onto the view's message queue, out of the web
        // callback.
        view.post(HuodongForSpecialStringRunnable.create(this, title));
    }

    // The page title becomes the screen title.
    void handleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setTitleText(text);
        }
    }

    void onSpecialClick(View view) {
        // Built once and kept. One BonusShareProvider serves as both the share data and the Weibo
        // callback.
        if (shareMenu == null) {
            BonusShareProvider shareData = new BonusShareProvider(this, special);
            shareMenu = new ShareMenu(this, false);
            shareMenu.setMenus(ShareHelper.getShareMenus(this, 0));
            shareMenu.setShareDataSource(shareData);
            shareMenu.setWeiboCallback(shareData);
        }
        // The class's simple name is passed as the menu title.
        shareMenu.showWithTitle(getClass().getSimpleName());
    }
}
