/*
 * Source of items by position, with a count and per-item binder factory.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.NonNull;

public interface ItemProvider<T> {
  int getSize();

  T getItem(int position);

  @NonNull ItemBinder<T> createHolder(Object item);

}
