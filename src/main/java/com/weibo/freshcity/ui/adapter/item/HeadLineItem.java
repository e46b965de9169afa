/*
 * Draws one headline into a feed row: author, summary, place with a freshly computed distance,
 * publish time, praise state, title and cover image. bindData remembers the headline so
 * updatePraise applies praise changes only to the one the row still shows. Row and praise taps
 * return through listener classes to onItemClick and onPraiseClick. Praising needs a login and is
 * sent only when the headline is not yet praised.
 */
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

public class HeadLineItem extends FeedArticleBaseItem<HeadLine> {
    /**
     * The headline last bound to this row; updatePraise matches incoming feeds against it.
     */
    protected HeadLine headLine;

    public HeadLineItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(HeadLine headLine, int position) {
        if (headLine != null) {
            this.headLine = headLine;
            bindAuthor(this.holder, headLine.account);
            // The summary is the body text here, and it is set through setText rather than
            // bindText.
            setText(headLine.summary);
            DistanceUtil.updateDistance(headLine);
            bindPoi(this.holder, headLine.poi, headLine.distance);
            bindHeadLine(headLine);
            bindDivider(this.holder, position);
        }
    }

    @Override
    protected void updatePraise(Feed feed) {
        // Only a HeadLine equal to the shown one is applied. Its praise flag and count are copied
        // before the button is redrawn.
        if ((feed instanceof HeadLine) && feed.equals(this.headLine)) {
            HeadLine headLine = (HeadLine) feed;
            this.headLine.isPraise = headLine.isPraise;
            this.headLine.praiseCount = headLine.getPraiseCount();
            bindPraise(this.holder, this.headLine.isPraise, this.headLine.getPraiseCount());
        }
    }

    protected void bindHeadLine(HeadLine headLine) {
        this.holder.failLayout.setVisibility(View.GONE);
        this.holder.authorTime.setText(DateUtils.formatRelativeTime(this.activity, DateUtils.parseDateTime(headLine.publishTime)));
        bindPraise(this.holder, headLine.isPraise, headLine.getPraiseCount());
        this.holder.praiseButton.setPraiseClickListener(HeadLinePraiseListener.create(this, headLine));
        this.holder.title.setText(headLine.title);
        // The cover loads with a placeholder, disk caching and rounded corners.
        ImageLoaderFacade.displayOptions(headLine.cover).placeholder(R.drawable.item_default).cacheOnDisk(true).cornerRadius(4).into(this.holder.image);
        // The article id view is hidden for headlines.
        this.holder.articleId.setVisibility(View.GONE);
        this.holder.view.setOnClickListener(HeadLineClickListener.create(this, headLine));
    }

    /**
     * The flag praised is not used. Whether to praise is decided from isPraise, after login if needed.
     */
    void onPraiseClick(HeadLine headLine, boolean praised) {
        if (LoginManager.getInstance().isLoggedIn()) {
            sendPraise(this.holder, headLine);
            if (this.listener != null) {
                this.listener.onPraiseClick();
            }
        } else {
            // When the user is not logged in, the login screen opens, and the praise for this same
            // headline is sent only after a successful login.
            LoginFragment.showLogin(this.activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    HeadLineItem.this.sendPraise(HeadLineItem.this.holder, headLine);
                    if (HeadLineItem.this.listener != null) {
                        HeadLineItem.this.listener.onPraiseClick();
                    }
                }
            });
        }
    }

    /**
     * Opens the headline's screen by id, then notifies the listener.
     */
    void onItemClick(HeadLine headLine, View view) {
        HeadLineActivity.startById(this.activity, headLine.id);
        if (this.listener != null) {
            this.listener.onItemClick();
        }
    }

    protected void sendPraise(FeedArticleBaseItem.ViewHolder viewHolder, HeadLine headLine) {
        // A headline that is already praised only gets a toast; no unpraise is sent from here.
        if (!headLine.isPraise) {
            PraiseHelper.praiseHeadLine(true, headLine, "", viewHolder.praiseButton);
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }
}
