/*
 * Binds the image page's zoomable photo, its caption and its progress view into an image holder,
 * and clears them on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

import uk.co.senab.photoview.PhotoView;

public class ArticleSlideActivity$ArticleImageHolder$$ViewBinder<T extends ArticleSlideActivity$ArticleImageHolder> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.page_image, "field 'image'");
		target.image = (PhotoView) finder.castView(view, R.id.page_image, "field 'image'");
		view = (View) finder.findRequiredView(source, R.id.page_image_text, "field 'text'");
		target.text = (TextView) finder.castView(view, R.id.page_image_text, "field 'text'");
		// The progress field is declared as a plain View, so the found view is stored without
		// castView and any widget type is accepted.
		view = (View) finder.findRequiredView(source, R.id.page_image_progress, "field 'progress'");
		target.progress = view;
	}

	@Override
	public void unbind(T target) {
		target.image = null;
		target.text = null;
		target.progress = null;
	}

}
