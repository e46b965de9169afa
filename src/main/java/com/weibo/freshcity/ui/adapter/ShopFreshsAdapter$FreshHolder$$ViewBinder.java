/*
 * Wires the four view fields of the shop fresh row holder, including its image RecyclerView,
 * through ButterKnife; bind looks up and casts each id in source, failing with a message naming
 * the field when a view is absent or of the wrong type, and unbind nulls the same fields.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.weibo.freshcity.R;

public class ShopFreshsAdapter$FreshHolder$$ViewBinder<T extends ShopFreshsAdapter$FreshHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.img_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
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
