package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.HeadLineActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.image.ImageLoaderFacade;

/**
 * Feed row for a HeadLine article. It keeps the bound headline so praise updates can be matched to
 * this row.
 */
public class HeadLineItem extends FeedArticleBaseItem<HeadLine> {
    protected HeadLine headLine;

    public HeadLineItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(HeadLine headLine2, int i) {
        if (headLine2 != null) {
            // Stored before binding so updatePraise can check incoming feeds against this row.
            this.headLine = headLine2;
            bindAuthor(this.holder, headLine2.account);
            setText(headLine2.summary);
            // Must run before bindPoi, which reads the distance this updates.
            DistanceUtil.updateDistance(headLine2);
            bindPoi(this.holder, headLine2.poi, headLine2.distance);
            bindHeadLine(headLine2);
            bindDivider(this.holder, i);
        }
    }

    @Override
    protected void updatePraise(Feed feed) {
        // Only a change to the headline this row shows repaints it; other feeds are ignored.
        if ((feed instanceof HeadLine) && feed.equals(this.headLine)) {
            HeadLine headLine2 = (HeadLine) feed;
            this.headLine.isPraise = headLine2.isPraise;
            this.headLine.praiseCount = headLine2.getPraiseCount();
            bindPraise(this.holder, this.headLine.isPraise, this.headLine.getPraiseCount());
        }
    }

    /**
     * The time label comes from publishTime, not a creation time.
     */
    protected void bindHeadLine(HeadLine headLine2) {
        // Headlines never show the draft failure controls, so a recycled row hides them.
        this.holder.failLayout.setVisibility(View.GONE);
        this.holder.authorTime.setText(DateUtils.formatRelativeTime(this.activity, DateUtils.parseDateTime(headLine2.publishTime)));
        bindPraise(this.holder, headLine2.isPraise, headLine2.getPraiseCount());
        this.holder.praiseButton.setPraiseClickListener(HeadLinePraiseListener.create(this, headLine2));
        this.holder.title.setText(headLine2.title);
        // The cover loads with a placeholder and a 4-pixel corner radius and is cached on disk.
        ImageLoaderFacade.displayOptions(headLine2.cover).placeholder(R.drawable.item_default).cacheOnDisk(true).cornerRadius(4).into(this.holder.image);
        this.holder.articleId.setVisibility(View.GONE);
        this.holder.view.setOnClickListener(HeadLineClickListener.create(this, headLine2));
    }

    /**
     * The flag z is not used. Whether to praise is decided from isPraise, after login if needed.
     */
    void onPraiseClick(HeadLine headLine2, boolean z) {
        if (LoginManager.getInstance().isLoggedIn()) {
            sendPraise(this.holder, headLine2);
            if (this.listener != null) {
                this.listener.onPraiseClick();
            }
        } else {
            // Praise and onPraised run only after a successful login.
            LoginFragment.showLogin(this.activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    HeadLineItem.this.sendPraise(HeadLineItem.this.holder, headLine2);
                    if (HeadLineItem.this.listener != null) {
                        HeadLineItem.this.listener.onPraiseClick();
                    }
                }
            });
        }
    }

    void onItemClick(HeadLine headLine2, View view) {
        HeadLineActivity.startById(this.activity, headLine2.id);
        if (this.listener != null) {
            this.listener.onItemClick();
        }
    }

    /**
     * Only adds a praise. An already praised headline shows a toast and sends nothing.
     */
    protected void sendPraise(FeedArticleBaseItem.ViewHolder viewHolder, HeadLine headLine2) {
        if (!headLine2.isPraise) {
            PraiseHelper.praiseHeadLine(true, headLine2, "", viewHolder.praiseButton);
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }
}
