/*
 * Binds one Video into a row and moves the VideoPlayer view that the item is given between rows.
 * VideoHolder.onPlay detaches the player from its current parent and stops the holder that owns
 * it. It then attaches the player to this row's container and opens the url muted. onStop, and the
 * scroll listener when the player leaves the screen, detach it again. The player's tag records its
 * owning holder. A tap on the container opens VideoActivity with the current progress, and a
 * one-time EventBus subscriber then stops the inline player or seeks it.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Video;
import com.weibo.freshcity.data.event.PlaybackEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.VideoActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.widget.video.ScalableTextureView;
import com.weibo.freshcity.ui.widget.video.VideoControllerMini;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.image.ImageLoaderFacade;

import org.greenrobot.eventbus.Subscribe;

public class VideoItem extends ItemBinder<Video> {
	private Activity activity;
	private FeedBaseItem.ItemActionListener listener;
	private VideoPlayer player;
	private VideoHolder holder;
	private Video video;
	/**
	 * When false, adjustVideoSize leaves the row size as it is.
	 */
	private boolean autoPlay = true;
	/**
	 * A position supplied by the host. It starts at -1, and saveProgress reports only when it is
	 * above 0.
	 */
	private long playPosition = -1;

	public VideoItem(Activity activity, VideoPlayer player) {
		this(activity, player, null);
	}

	public VideoItem(Activity activity, VideoPlayer player, FeedBaseItem.ItemActionListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.player = player;
		this.player.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
		this.player.setOnPlayChangedListener(VideoItemPlayerListener.create(this));
	}

	void saveProgress(String url, int progress) {
		// Reports only for the bound video and a position above 0; url must not be null.
		if (video != null && playPosition > 0 && url.equals(video.url)) {
			AnalyticsManager.trackVideoPlay(playPosition, progress);
		}
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public VideoHolder getHolder() {
		return holder;
	}

	public void setPlayPosition(long position) {
		this.playPosition = position;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_video;
	}

	@Override
	public void initView(View view) {
		holder = new VideoHolder(view);
	}

	@Override
	public void bindData(Video video, int position) {
		// Binding an equal video again is skipped, so the controller is not reset while that video
		// is shown. Null is ignored too.
		if (video == null || video.equals(this.video)) {
			return;
		}
		this.video = video;
		adjustVideoSize(video);
		// duration is multiplied by 1000 before it goes to the controller; for example, 15 becomes
		// 15000.
		holder.setDataSource(video.url, video.duration * 1000);
		holder.videoController.onPlaybackCompleted();
		ImageLoaderFacade.displayOptions(video.coverUrl).placeholder(R.color.default_color).cacheOnDisk(true).into(holder.videoController.getCoverView());

		holder.videoContainer.setOnClickListener(VideoItemCommentClick.create(this));
	}

	void onContainerClick(View view) {
		openFullscreen(video);
	}

	public void openFullscreen(Video video) {
		if (video == null) {
			return;
		}
		// If the player is playing this url, fullscreen starts from its position. If it is playing
		// another url, this holder's onPlay takes it over, and progress stays 0.
		int progress = 0;
		if (player.isPlaying()) {
			if (player.getDataSource().equals(video.url)) {
				progress = player.getCurrentPosition();
			} else {
				holder.onPlay(null, 0);
			}
		}

		// Resume or stop the inline player once the fullscreen player reports back
		EventBusHelper.register(new Object() {
			@Subscribe
			public void onEvent(PlaybackEvent event) {
				// It unregisters on the first event, so each fullscreen launch is handled only
				// once.
				EventBusHelper.unregister(this);
				if (!event.playing || !AutoPlaySettings.shouldAutoPlay()) {
					player.stopPlayer();
				} else {
					// Positions of 0 or less leave the player as it is, without seeking.
					if (event.position <= 0) {
						return;
					}
					player.seekTo(event.position);
				}
			}
		});
		// The subscriber is registered before the activity starts, so its event cannot arrive
		// first.
		VideoActivity.start(activity, video.url, video.coverUrl, progress, playPosition);
	}

	private void adjustVideoSize(Video video) {
		if (autoPlay) {
			// Landscape or square videos fill the width at the article row height. Portrait videos
			// get a square of the default feed image size; for example, 720x1280 takes this second
			// branch.
			if (video.width >= video.height) {
				int size = (int) ResourceHelper.getDimension(R.dimen.article_item_height);
				UiUtils.setSize(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, size);
			} else {
				int size = (int) ResourceHelper.getDimension(R.dimen.feed_img_default_size);
				UiUtils.setSize(holder.itemView, size, size);
			}
		}
	}

	public class VideoHolder implements PlaybackListener {
		@BindView(R.id.video_container)
		ViewGroup videoContainer;
		@BindView(R.id.video_controller)
		VideoControllerMini videoController;
		View itemView;
		private String url;
		private int startPosition;
		/**
		 * One instance per holder, so removeCallbacks can cancel the same task that onPlay posted.
		 */
		private Runnable hideControllerTask = VideoHolderRefreshTask.create(this);

		VideoHolder(View view) {
			ButterKnife.bind(this, view);
			itemView = view;
		}

		void onReleased() {
			if (listener != null) {
				listener.onItemUpdated();
			}
			AnalyticsLog.logMessage("", "");
		}

		public void setDataSource(String url, int totalTime) {
			this.url = url;
			videoController.setDefaultTotalTime(totalTime);
		}

		public void setStartPosition(int startPosition) {
			this.startPosition = startPosition;
		}

		@Override
		public void onPlay(View view, int progress) {
			// Any pending hide is cancelled first, so the 3 second delay starts again on every
			// play.
			videoContainer.removeCallbacks(hideControllerTask);
			if (TextUtils.isEmpty(url) || !AutoPlaySettings.shouldAutoPlay()) {
				return;
			}
			videoContainer.postDelayed(hideControllerTask, 3000);
			// The player is not in this container. It is detached from its parent, and the holder
			// that owned it (found through the tag) is stopped. It is then attached here, the
			// scroll listener is registered, and the url opens from startPosition.
			if (videoContainer.indexOfChild(player) < 0) {
				videoContainer.removeAllViews();
				ViewGroup parent = (ViewGroup) player.getParent();
				if (parent != null) {
					Object tag = player.getTag();
					if (tag instanceof VideoHolder) {
						((VideoHolder) tag).onStop(null, 0);
					}
					parent.removeAllViews();
				}
				videoContainer.addView(player);
				player.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
				player.setController(videoController);
				player.setTag(this);
				player.openDataSource(url, startPosition);
				player.mute();
				player.applyTransform();
			} else if (player.getDataSource().equals(url)) {
				if (!player.isPlaying()) {
					player.setController(videoController);
					player.mute();
					player.applyTransform();
				}
			} else {
				// Already here with a different url: the player is reset and loads the new url
				// without moving the view.
				player.resetPlayer();
				player.setController(videoController);
				player.setDataSource(url);
				player.mute();
				player.applyTransform();
			}
		}

		@Override
		public void onStop(View view, int position) {
			videoContainer.removeCallbacks(hideControllerTask);
			// Only the holder whose container holds the player resets it, clears its tag and
			// removes the scroll listener. The controller is reset in every case.
			if (videoContainer.indexOfChild(player) >= 0) {
				player.resetPlayer();
				player.setController(null);
				player.setTag(null);
				videoContainer.removeAllViews();
				player.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			}
			videoController.onPlaybackCompleted();
		}

		// Stops playback once the player scrolls off screen
		private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (player != null && (ViewGroup) player.getParent() != null) {
					int[] location = new int[2];
					player.getLocationOnScreen(location);
					// Stops when the player's top edge is above the screen or below its height;
					// for example, y -20, or y 2000 on a screen 1920 tall.
					if (location[1] < 0 || location[1] > UiUtils.getScreenSize(activity).y) {
						onStop(null, 0);
					}
				}
			}
		};

	}

}
