/*
 * Draws one published post into a feed row: author, text, place with a freshly computed distance,
 * time, essence badge, praise state, image grid and, outside topic screens, topics. bindData
 * remembers the post in currentFresh, so updatePraise applies praise changes only to the post the
 * row still shows. Taps come back through small listener classes to onPraiseClick,
 * openImageBrowser, openImageSlider and onItemClick. Each of these notifies the optional action
 * listener after its own work.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.ImageSlideActivity;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.adapter.PhotoGridAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.ArrayList;

public class FreshItem extends FeedFreshBaseItem<Fresh> {
    /**
     * The post last bound to this row; updatePraise matches incoming feeds against it.
     */
    protected Fresh currentFresh;

    public FreshItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(Fresh fresh, int position) {
        if (fresh != null) {
            this.currentFresh = fresh;
            applyGridSize();
            bindAuthor(this.holder, fresh.account);
            bindText(fresh.content);
            DistanceUtil.updateDistance(fresh);
            bindPoi(this.holder, fresh.poi, fresh.distance);
            bindFresh(fresh);
            // Topics are left unbound when the host screen is a TopicActivity.
            if (!(this.activity instanceof TopicActivity)) {
                bindTopics(fresh.topics);
            }
            bindDivider(this.holder, position);
        }
    }

    @Override
    protected void updatePraise(Feed feed) {
        // Only a Fresh equal to the shown post is applied, so a praise change for another post
        // leaves this row alone.
        if ((feed instanceof Fresh) && feed.equals(this.currentFresh)) {
            Fresh fresh = (Fresh) feed;
            this.currentFresh.isPraise = fresh.isPraise;
            this.currentFresh.praiseCount = fresh.getPraiseCount();
            bindPraise(this.holder, this.currentFresh.isPraise, this.currentFresh.getPraiseCount());
        }
    }

    protected void bindFresh(Fresh fresh) {
        ArrayList<String> imageUrls;
        this.holder.failLayout.setVisibility(View.GONE);
        this.holder.authorTime.setText(DateUtils.formatRelativeTime(this.activity, DateUtils.parseDateTime(fresh.createTime)));
        // The badge needs both the post's essence flag and this item's showEssence. For example,
        // an essence post with showEssence false keeps the badge hidden.
        if (!fresh.isEssence || !this.showEssence) {
            this.holder.essenceIcon.setVisibility(View.GONE);
        } else {
            this.holder.essenceIcon.setImageResource(R.drawable.essence_icon);
            this.holder.essenceIcon.setVisibility(View.VISIBLE);
        }
        bindPraise(this.holder, fresh.isPraise, fresh.getPraiseCount());
        this.holder.praiseButton.setPraiseClickListener(FreshPraiseListener.create(this, fresh));
        // Exactly one image gets the large URLs, and any other count gets the small ones. With
        // three images, for example, the small list is used.
        if (fresh.images.size() == 1) {
            imageUrls = FreshImageUtil.getLargeImageUrls(fresh);
        } else {
            imageUrls = FreshImageUtil.getSmallImageUrls(fresh);
        }
        // Image objects for the slide view are built separately from the grid's URL strings.
        ArrayList<Image> images = FreshImageUtil.getImages(fresh);
        NineGridLayout.Adapter adapter = this.holder.gridLayout.getAdapter();
        // A recycled grid keeps its PhotoGridAdapter, is refilled, and is redrawn with
        // updateChildren. A grid without one gets a new adapter.
        if (adapter instanceof PhotoGridAdapter) {
            PhotoGridAdapter photoGridAdapter = (PhotoGridAdapter) adapter;
            photoGridAdapter.clearImages();
            photoGridAdapter.setImages(imageUrls);
            photoGridAdapter.setOnItemClickListener(FreshImageBrowseListener.create(this, images));
            this.holder.gridLayout.updateChildren();
        } else {
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this.activity, imageUrls);
            photoGridAdapter.setOnItemClickListener(FreshImageSliderListener.create(this, images));
            this.holder.gridLayout.setAdapter(photoGridAdapter);
        }
        this.holder.view.setOnClickListener(FreshClickListener.create(this, fresh));
    }

    /**
     * The flag praised is not used. Whether to praise is decided from fresh.isPraise.
     */
    void onPraiseClick(Fresh fresh, boolean praised) {
        if (LoginManager.getInstance().isLoggedIn()) {
            sendPraise(this.holder, fresh);
            if (this.listener != null) {
                this.listener.onPraiseClick();
            }
        } else {
            // When the user is not logged in, the login screen opens, and the praise for this same
            // post is sent only if login succeeds.
            LoginFragment.showLogin(this.activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    FreshItem.this.sendPraise(FreshItem.this.holder, fresh);
                    if (FreshItem.this.listener != null) {
                        FreshItem.this.listener.onPraiseClick();
                    }
                }
            });
        }
    }

    /**
     * Opens the slide view on this post's images, starting at position.
     */
    void openImageBrowser(ArrayList images, View view, int position) {
        ImageSlideActivity.start(this.activity, images, position);
        if (this.listener != null) {
            this.listener.onImageClick();
        }
    }

    /**
     * Same as openImageBrowser; listeners set on a new adapter call this one.
     */
    void openImageSlider(ArrayList images, View view, int position) {
        ImageSlideActivity.start(this.activity, images, position);
        if (this.listener != null) {
            this.listener.onImageClick();
        }
    }

    /**
     * Opens the post's own screen by id, then notifies the listener.
     */
    void onItemClick(Fresh fresh, View view) {
        FreshActivity.startById(this.activity, fresh.id);
        if (this.listener != null) {
            this.listener.onItemClick();
        }
    }

    protected void sendPraise(FeedFreshBaseItem.ViewHolder viewHolder, Fresh fresh) {
        // A post that is already praised only gets a toast; this path never sends an unpraise.
        if (!fresh.isPraise) {
            PraiseHelper.praiseFresh(true, fresh, "", viewHolder.praiseButton);
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }
}
