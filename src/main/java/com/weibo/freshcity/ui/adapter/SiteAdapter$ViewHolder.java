/*
 * Holds one site row's views: the initial-letter label and the site list under that letter.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.SiteItem;

class SiteAdapter$ViewHolder {

	@Bind(R.id.item_name)
	TextView itemName; // 首字母

	@Bind(R.id.item_content)
	SiteItem itemContent; // 该字母下的站点列表

	SiteAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
		// With the holder stored as the tag, a later getTag on this row view returns it without
		// new lookups.
		view.setTag(this);
	}
}
