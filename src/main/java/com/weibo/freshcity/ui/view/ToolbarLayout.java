/*
 * Wraps a content view in a RelativeLayout with a toolbar inflated from R.layout.vw_toolbar pinned
 * to the top and a one-pixel shadow strip along the toolbar's bottom edge. The content either
 * fills the whole layout under the toolbar or sits below it, depending on overlayToolbar. The
 * constructor does all assembly; the getters expose the toolbar pieces, and ToolbarLayoutBuilder
 * only gathers the content view and overlay flag before calling it.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weibo.freshcity.R;

public class ToolbarLayout extends RelativeLayout {

  private Toolbar toolbar;

  private ImageView toolbarShadow;

  private ImageView toolbarBackground;

  private View toolbarLayout;

  public ToolbarLayout(Context context, View content, boolean overlayToolbar) {
    super(context);

    // A null content view throws before any child is added.
    if (content == null) {
      throw new IllegalArgumentException("The content view can not be null.");
    }

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout.LayoutParams contentParams = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // When not overlaying, the content is placed below the view with id toolbar_layout;
    // RelativeLayout resolves this rule at layout time, so adding the content before the toolbar
    // works. Content added first is drawn beneath the toolbar and shadow.
    if (!overlayToolbar) {
      contentParams.addRule(BELOW, R.id.toolbar_layout);
    }
    addView(content, contentParams);

    // attachToRoot is false so the toolbar can be added next with its own RelativeLayout params.
    toolbarLayout = inflater.inflate(R.layout.vw_toolbar, this,false);
    toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
    toolbarBackground = (ImageView) toolbarLayout.findViewById(R.id.toolbar_bg);
    RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) getResources().getDimension(R.dimen.toolbar_height));
    toolbarParams.addRule(ALIGN_PARENT_TOP);
    addView(toolbarLayout, toolbarParams);

    toolbarShadow = new ImageView(context);
    toolbarShadow.setScaleType(ImageView.ScaleType.FIT_XY);
    toolbarShadow.setImageResource(R.color.toolbar_shadow);
    // The shadow is exactly one pixel tall and stretched to the full width by FIT_XY.
    RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        1);
    // Aligning the shadow's bottom with toolbar_layout's bottom lays it over the toolbar's lower
    // edge.
    shadowParams.addRule(ALIGN_BOTTOM, R.id.toolbar_layout);
    addView(toolbarShadow, shadowParams);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public ImageView getToolbarShadow() {
    return toolbarShadow;
  }

  public ImageView getToolbarBackground() {
    return toolbarBackground;
  }

  public View getToolbarLayout() {
    return toolbarLayout;
  }

  public static class ToolbarLayoutBuilder {

    private Context context;

    private LayoutInflater inflater;

    private boolean overlayToolbar = false;

    private View contentView;

    public ToolbarLayoutBuilder(Context context) {
      this.context = context;
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ToolbarLayoutBuilder setContentView(View contentView) {
      this.contentView = contentView;
      return this;
    }

    public ToolbarLayoutBuilder setOverlayToolbar(boolean overlayToolbar) {
      this.overlayToolbar = overlayToolbar;
      return this;
    }

    public ToolbarLayout build() {
      // A missing content view makes the constructor throw IllegalArgumentException.
      return new ToolbarLayout(context, contentView, overlayToolbar);
    }
  }
}
