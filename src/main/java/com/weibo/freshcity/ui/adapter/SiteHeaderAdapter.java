/*
 * Grid adapter listing Site names, with 4 passed to the ColumnGridAdapter base. setItems copies
 * the given list into the adapter's own list and refreshes. getSite gives bounds-checked access
 * that getItem also uses. createItemView reuses a row's ViewHolder, found through the view tag,
 * and writes the site name into it.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class SiteHeaderAdapter extends ColumnGridAdapter {

    /**
     * The adapter's own copy. It is never replaced, only cleared and refilled, so callers' lists
     * are not kept.
     */
    private List<Site> items = new ArrayList<>();

    public SiteHeaderAdapter(Context context, AdapterView<?> adapterView) {
        super(context, adapterView, 4);
    }

    /**
     * A null argument just empties the list. notifyDataSetChanged runs either way.
     */
    public void setItems(List<Site> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSite(position);
    }

    /**
     * Returns null at or past the end. For example, with 3 sites, positions 3 and above give null.
     */
    public Site getSite(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    protected View createItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is treated as new and inflated again. The tag is set inside the
        // ViewHolder constructor.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = UiUtils.inflate(context, R.layout.item_site_select_hot_city, parent, false);
            holder = new ViewHolder(view);
        }
        Site site = getSite(position);
        // When the site is null, a reused view keeps its previous city name.
        if (site != null) {
            holder.mCityNameTxt.setText(site.siteName);
        }
        return view;
    }

    class ViewHolder {

        @BindView(R.id.tv_hot_city_name)
        TextView mCityNameTxt;

        /**
         * Storing itself as the view tag lets createItemView recover this holder when the view is
         * recycled.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
