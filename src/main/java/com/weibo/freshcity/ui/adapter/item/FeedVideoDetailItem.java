/*
 * Detail variant of FeedVideoItem binding. It sets the author and summary, updates the distance,
 * and binds the header. It then hands the video stream to the embedded video item, adds the
 * divider and hides the POI layout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;

public class FeedVideoDetailItem extends FeedVideoItem {
    public FeedVideoDetailItem(BaseActivity baseActivity, VideoPlayer videoPlayer, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, videoPlayer, itemActionListener);
    }

    @Override
    public void bindData(FeedVideo feedVideo, int position) {
        // A null video skips all binding, so the row keeps its previous content.
        if (feedVideo != null) {
            this.video = feedVideo;
            bindAuthor(this.holder, feedVideo.account);
            bindSummary(feedVideo.summary);
            // Runs before bindHeader receives the same object.
            DistanceUtil.updateDistance(feedVideo);
            bindHeader(feedVideo);
            // With no stream, the embedded video item is not rebound and keeps whatever it showed
            // before.
            if (feedVideo.stream != null) {
                // Copies the feed image's URL onto the stream as its cover before the stream is
                // bound. If there is no image, coverUrl is set to null rather than left holding an
                // older value.
                feedVideo.stream.coverUrl = feedVideo.image == null ? null : feedVideo.image.url;
                this.videoItem.bindData(feedVideo.stream, position);
            }
            bindDivider(this.holder, position);
            this.holder.poiLayout.setVisibility(View.GONE);
        }
    }
}
