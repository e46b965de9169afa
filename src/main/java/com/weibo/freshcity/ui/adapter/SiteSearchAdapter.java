/*
 * Load-more list of ArticlePOI search hits. Each row shows a place's name and address, both parsed
 * as HTML. createItemView reuses the SiteHolder stored in a recycled view's tag and inflates
 * item_search_site only when no holder is found.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;

public class SiteSearchAdapter extends LoadMoreAdapter<ArticlePOI> {

    public SiteSearchAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }

    public SiteSearchAdapter(Context context) {
        super(context);
    }

    /**
     * The tag check lets a recycled row skip inflation and the ButterKnife binding.
     */
    @Override
    public View createItemView(int position, View view, ViewGroup parent) {
        SiteHolder holder;
        if (view != null && view.getTag() != null) {
            holder = (SiteHolder) view.getTag();
        } else {
            view = UiUtils.inflate(context, R.layout.item_search_site, parent, false);
            holder = new SiteHolder(view);
        }
        // Reads items directly, with no bounds check, so position must be a valid index.
        ArticlePOI item = items.get(position);
        // A null entry leaves the reused view's old text in place.
        if (item != null) {
            // Html.fromHtml turns any markup in the text into styled spans before it is shown.
            holder.name.setText(Html.fromHtml(item.name));
            holder.address.setText(Html.fromHtml(item.address));
        }
        return view;
    }

    public static class SiteHolder {

        @BindView(R.id.site_search_item_name)
        TextView name;

        @BindView(R.id.site_search_item_address)
        TextView address;

        /**
         * Tagging the view with this holder is what makes the reuse path in createItemView work.
         */
        public SiteHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }

}
