/*
 * Binds the video page's cover image, its play button and its caption into a video holder, and
 * clears all three on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleVideoHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleVideoHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.page_video_image, "field 'image'");
		target.image = (ImageView) finder.castView(view, R.id.page_video_image, "field 'image'");
		// The play control is cast to ImageView, and createVideoView attaches the click listener
		// that starts playback.
		view = (View) finder.findRequiredView(source, R.id.page_video_button, "field 'button'");
		target.button = (ImageView) finder.castView(view, R.id.page_video_button, "field 'button'");
		view = (View) finder.findRequiredView(source, R.id.page_video_text, "field 'text'");
		target.text = (TextView) finder.castView(view, R.id.page_video_text, "field 'text'");
	}

	@Override
	public void unbind(T target) {
		target.image = null;
		target.button = null;
		target.text = null;
	}

}
