/*
 * Butter Knife binder for the fresh row holder. bind finds the avatar, name, content and image
 * list views in source and casts each to its field type. unbind clears all four.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopListAdapter$FreshHolder$$ViewBinder<T extends ShopListAdapter$FreshHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.img_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // imageList is cast to RecyclerView, so the list_image id must name a RecyclerView in the
    // layout or the cast fails.
    view = finder.findRequiredView(source, R.id.list_image, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.list_image, "field 'imageList'");
  }

  @Override public void unbind(T target) {
    target.imageHead = null;
    target.tvUser = null;
    target.tvContent = null;
    target.imageList = null;
  }
}
