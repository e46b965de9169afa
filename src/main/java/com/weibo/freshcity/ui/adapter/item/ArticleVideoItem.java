/*
 * Renders an article video element in one of two layouts, chosen by videoType. Type 1 converts the
 * element to a Video and shows it through a VideoItem built on the shared VideoPlayer; a tap opens
 * fullscreen. Type 2 shows a blurred cover and a play button, which opens the HD video in
 * VideoWebViewActivity when the network is up. The holder owns the VideoItem, so initView must run
 * before any bind.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Video;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleVideo;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.VideoWebViewActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.image.ImageLoaderFacade;

/**
 * 好文页面视频元素渲染器
 *
 */
public class ArticleVideoItem extends ItemBinder<ArticleElement> {

    private Activity activity;

    private ViewHolder holder;
    /**
     * Only handed on to the holder's VideoItem.
     */
    private VideoPlayer player;

    public ArticleVideoItem(Activity activity, VideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_video;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(activity, view, player);
        // The root view carries the VideoItem's holder under video_item_tag, so code that has only
        // the row view can reach it.
        view.setTag(R.id.video_item_tag, holder.videoItem.getHolder());
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        if (element != null) {
            ArticleVideo video = (ArticleVideo) element;
            // Any videoType other than 1 or 2 binds nothing, so the row keeps its previous state.
            switch (video.videoType) {
                case 1:
                    bindVideo(video, position);
                    break;
                case 2:
                    bindYoukuVideo(video);
                    break;
            }
        }
    }

    private void bindVideo(ArticleVideo element, int position) {
        // Both containers are set on every bind, because the same views serve either video type.
        holder.videoContainer.setVisibility(View.VISIBLE);
        holder.youkuLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(element.text)) {
            holder.text.setText(element.text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        // transform turns the element into the Video that both the VideoItem and the click handler
        // use.
        Video video = element.transform();
        holder.videoItem.bindData(video, position);
        holder.videoContainer.setOnClickListener(ArticleVideoClick.create(this, video));
    }

    void onVideoClick(Video video, View v) {
        holder.videoItem.openFullscreen(video);
    }

    private void bindYoukuVideo(ArticleVideo element) {
        holder.videoContainer.setVisibility(View.GONE);
        holder.youkuLayout.setVisibility(View.VISIBLE);

        // The cover comes from element.image, loaded with blur and downsampling options into the
        // image view.
        ImageLoaderFacade.DisplayOptionsBuilder optionsBuilder = ImageLoaderFacade.displayOptions(element.image);
        optionsBuilder.setBlurRadius(15);
        optionsBuilder.setInSampleSize(16);
        optionsBuilder.setDisplayType(64);
        optionsBuilder.setHeight(R.color.default_color);
        optionsBuilder.displayInto(holder.image);
        if (!TextUtils.isEmpty(element.text)) {
            holder.text.setText(element.text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        // In this layout only the play button is clickable, not the whole card.
        holder.button.setOnClickListener(ArticleVideoLinkClick.create(this, element));
    }

    void onPlayClick(ArticleVideo element, View v) {
        AnalyticsLog.logMessage("", "");
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Without network, the network_error toast is shown. With network, only type 2 has a
            // web playback path; any other type shows the video_error toast.
            if (element.videoType == 2) {
                VideoWebViewActivity.start(activity, element.hdVideo, element.text, false);
            } else {
                UiUtils.showToast(R.string.video_error);
            }
        } else {
            UiUtils.showToast(R.string.network_error);
        }
    }

    public class ViewHolder {
        @BindView(R.id.video_youku_layout)
        ViewGroup youkuLayout;
        @BindView(R.id.card_video_image)
        ImageView image;
        @BindView(R.id.card_video_button)
        ImageView button;
        @BindView(R.id.video_layout)
        View videoContainer;
        @BindView(R.id.card_video_text)
        TextView text;

        VideoItem videoItem;

        ViewHolder(Activity activity, View view, VideoPlayer player) {
            ButterKnife.bind(this, view);
            videoItem = new VideoItem(activity, player);
            videoItem.initView(videoContainer);
            // Auto play is set once per holder and applies to every video later bound into it.
            videoItem.setAutoPlay(true);
        }
    }

}
