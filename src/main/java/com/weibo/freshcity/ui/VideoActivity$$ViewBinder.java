/*
 * Wires VideoActivity's video view, circular progress bar and waiting text to their layout ids
 * through ButterKnife, and sets all three to null on unbind. Each lookup is required, so a layout
 * missing any of the three ids fails binding.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    // castView returns the view as the field's declared type, here VideoView.
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_progress, "field 'mCircularProgressBar'");
    target.mCircularProgressBar = finder.castView(view, R.id.video_progress, "field 'mCircularProgressBar'");
    view = finder.findRequiredView(source, R.id.video_wait, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.video_wait, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mCircularProgressBar = null;
    target.mTextView = null;
  }
}
