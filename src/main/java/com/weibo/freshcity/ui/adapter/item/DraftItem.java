/*
 * Draws a draft post that is still publishing or has failed into a feed row, with the logged-in
 * user as author and the draft's local images in the grid. For failed drafts, bindData wires retry
 * and delete handlers that come back to onRetryClick and onDeleteClick. Those pass the draft to
 * the DraftCallback given at construction. Grid taps reach openImageBrowser or openImageSlider,
 * which open the slide view and then notify the optional action listener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.ImageSlideActivity;
import com.weibo.freshcity.ui.adapter.PhotoGridAdapter;
import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.ArrayList;

public class DraftItem extends FeedFreshBaseItem<FreshDraft> {
    /**
     * Receives drafts the user retries or deletes. It is set once in the constructor and called
     * without a null check.
     */
    private FeedBaseItem.DraftCallback draftCallback;

    public DraftItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener, FeedBaseItem.DraftCallback draftCallback) {
        super(baseActivity, itemActionListener);
        this.draftCallback = draftCallback;
    }

    @Override
    public void bindData(FreshDraft freshDraft, int position) {
        // A null draft returns without touching the holder, so the row keeps its previous content.
        if (freshDraft != null) {
            applyGridSize();
            // The author shown is the logged-in user, not a field of the draft.
            bindAuthor(this.holder, LoginManager.getInstance().getUser());
            bindText(freshDraft.content);
            // The distance is recomputed into the draft before bindPoi reads freshDraft.distance.
            DistanceUtil.updateDistance(freshDraft);
            bindPoi(this.holder, freshDraft.poi, freshDraft.distance);
            bindTopics(freshDraft.topics);
            this.holder.praiseButton.setVisibility(View.GONE);
            // status -1: the draft is still being published
            if (freshDraft.status == Draft.STATUS_PUBLISHING) {
                this.holder.authorTime.setText(R.string.feed_list_publishing);
                this.holder.failLayout.setVisibility(View.GONE);
            } else {
                this.holder.authorTime.setText(R.string.feed_list_publish_fail);
                this.holder.failLayout.setVisibility(View.VISIBLE);
                this.holder.retry.setOnClickListener(DraftRetryListener.create(this, freshDraft));
                this.holder.delete.setOnClickListener(DraftDeleteListener.create(this, freshDraft));
            }
            // Two lists are built in step: Image objects with captions for the slide view, and
            // plain URI strings for the grid. A null image list leaves both empty.
            ArrayList localPhotoImages = new ArrayList<>();
            ArrayList<String> localPhotos = new ArrayList<>();
            if (freshDraft.images != null) {
                for (FreshImage freshImage : freshDraft.images) {
                    // The local path is wrapped in the image loader's file scheme so the grid
                    // reads it from disk.
                    String uri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(freshImage.localPath);
                    localPhotoImages.add(new Image(uri, freshImage.text));
                    localPhotos.add(uri);
                }
            }
            NineGridLayout.Adapter adapter = this.holder.gridLayout.getAdapter();
            // A grid that already has a PhotoGridAdapter is refilled in place and told to rebuild
            // its children. Otherwise a new adapter is made and set.
            if (adapter instanceof PhotoGridAdapter) {
                PhotoGridAdapter photoGridAdapter = (PhotoGridAdapter) adapter;
                photoGridAdapter.clearImages();
                photoGridAdapter.setImages(localPhotos);
                photoGridAdapter.setOnItemClickListener(DraftImageBrowseListener.create(this, localPhotoImages));
                this.holder.gridLayout.updateChildren();
            } else {
                PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this.activity, localPhotos);
                photoGridAdapter.setOnItemClickListener(DraftImageSliderListener.create(this, localPhotoImages));
                this.holder.gridLayout.setAdapter(photoGridAdapter);
            }
            this.holder.view.setEnabled(false);
            bindDivider(this.holder, position);
        }
    }

    /**
     * Retry hands the draft back through onDraftSaved; the view is not used.
     */
    void onRetryClick(FreshDraft freshDraft, View view) {
        this.draftCallback.onDraftSaved(freshDraft);
    }

    void onDeleteClick(FreshDraft freshDraft, View view) {
        this.draftCallback.onDraftRemoved(freshDraft);
    }

    /**
     * Opens the slide view on the draft's local images, starting at position.
     */
    void openImageBrowser(ArrayList images, View view, int position) {
        ImageSlideActivity.start(this.activity, images, position);
        if (this.listener != null) {
            this.listener.onImageClick();
        }
    }

    void openImageSlider(ArrayList images, View view, int position) {
        ImageSlideActivity.start(this.activity, images, position);
        if (this.listener != null) {
            this.listener.onImageClick();
        }
    }
}
