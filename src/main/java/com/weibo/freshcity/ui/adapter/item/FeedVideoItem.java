/*
 * Binds a video feed card: author, summary, distance and POI, publish time, praise state, the
 * embedded video area and the divider. initView builds the holder and a nested VideoItem over the
 * video container, so it must run before bindData. Clicking the card opens the video detail
 * screen. If the shared player is already playing this video, its current playback position is
 * passed along. Praising needs a logged-in user and shows the login screen first when there is
 * none.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Video;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.VideoDetailActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;

public class FeedVideoItem extends FeedBaseItem<FeedVideo> {
    protected ViewHolder holder;
    protected VideoPlayer player;

    /**
     * Feed last passed to bindData; updatePraise compares against it to ignore updates meant for
     * other feeds.
     */
    protected FeedVideo video;
    protected VideoItem videoItem;

    public FeedVideoItem(BaseActivity baseActivity, VideoPlayer player, ItemActionListener listener) {
        super(baseActivity, listener);
        this.player = player;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
        videoItem = new VideoItem(activity, player, listener);
        videoItem.initView(holder.videoLayout);
        // Stores the nested video holder on the root view under video_item_tag, so code holding
        // only the row view can reach it.
        view.setTag(R.id.video_item_tag, videoItem.getHolder());
    }

    @Override
    public void bindData(FeedVideo feed, final int position) {
        if (feed == null) return;
        this.video = feed;
        bindAuthor(holder, feed.account);
        bindSummary(feed.summary);
        // Distance is refreshed before bindPoi, which reads feed.distance.
        DistanceUtil.updateDistance(feed);
        bindPoi(holder, feed.poi, feed.distance);
        bindHeader(feed);

        if (feed.stream != null) {
            // The stream's cover URL is copied from the feed image on each bind, or set to null
            // when there is no image, so a reused row does not keep a previous cover.
            feed.stream.coverUrl = (feed.image == null) ? null : feed.image.url;
            videoItem.bindData(feed.stream, position);
            videoItem.setPlayPosition(feed.id);
        }

        bindDivider(holder, position);
    }

    @Override
    protected void updatePraise(Feed feed) {
        if (!(feed instanceof FeedVideo)) return;
        // Only the feed this row currently shows is updated: its praise flag and count are copied
        // in before the button is redrawn.
        if (feed.equals(this.video)) {
            FeedVideo viewFeed = (FeedVideo) feed;
            video.isPraise = viewFeed.isPraise;
            video.praiseCount = viewFeed.getPraiseCount();
            bindPraise(holder, video.isPraise, video.getPraiseCount());
        }
    }

    protected void bindSummary(String summary) {
        if (!TextUtils.isEmpty(summary)) {
            holder.text.setText(summary);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    protected void bindHeader(FeedVideo feed) {
        holder.failLayout.setVisibility(View.GONE);
        holder.authorTime.setText(DateUtils.formatRelativeTime(activity,
                DateUtils.parseDateTime(feed.publishTime)));
        bindPraise(holder, feed.isPraise, feed.getPraiseCount());
        holder.praiseButton.setPraiseClickListener(praised -> praiseWithLogin(feed, praised));
        holder.view.setOnClickListener(view -> onVideoClick(feed, view));
    }

    void praiseWithLogin(final FeedVideo feed, boolean isPraised) {
        // When no user is logged in, the praise waits for the login callback; only a successful
        // login triggers it and the praise hook.
        if (LoginManager.getInstance().isLoggedIn()) {
            praise(holder, feed);
            if (listener != null) {
                listener.onPraiseClick();
            }
        } else {
            LoginFragment.showLogin(activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    praise(holder, feed);
                    if (listener != null) {
                        listener.onPraiseClick();
                    }
                }
            });
        }
    }

    void onVideoClick(FeedVideo viewFeed, View view) {
        Video video = viewFeed.stream;
        if (video != null) {
            int position = 0;
            // The resume offset is used only if the player is playing and its data source equals
            // this stream's URL; otherwise the detail screen starts at 0. The item-click hook
            // fires even when the feed has no stream.
            if (player.isPlaying() && player.getDataSource().equals(video.url)) {
                position = player.getCurrentPosition();
            }
            VideoDetailActivity.start(activity, viewFeed.id, position);
        }
        if (listener != null) {
            listener.onItemClick();
        }
    }

    protected void praise(ViewHolder holder, FeedVideo feed) {
        // An already praised feed is not sent again; a has_praised toast is shown instead.
        if (!feed.isPraise) {
            PraiseHelper.praiseVideo(true, feed, "", holder.praiseButton);
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }

    static class ViewHolder extends FeedViewHolder {
        @BindView(R.id.feed_text)
        TextView text;
        @BindView(R.id.video_layout)
        View videoLayout;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_feed_video;
        }
    }
}
