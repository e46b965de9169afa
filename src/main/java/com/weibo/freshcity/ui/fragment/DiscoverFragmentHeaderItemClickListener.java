/*
 * Adapts AdapterView item clicks to the DiscoverFragment.HeaderHolder given to create: each click
 * passes parent, view, position and id unchanged to onHotTagClick. The constructor is private, so
 * create is the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DiscoverFragmentHeaderItemClickListener implements AdapterView.OnItemClickListener {
   private final DiscoverFragment.HeaderHolder holder;

   private DiscoverFragmentHeaderItemClickListener(DiscoverFragment.HeaderHolder holder) {
      this.holder = holder;
   }

   public static AdapterView.OnItemClickListener create(DiscoverFragment.HeaderHolder holder) {
      return new DiscoverFragmentHeaderItemClickListener(holder);
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.holder.onHotTagClick(parent, view, position, id);
   }
}
