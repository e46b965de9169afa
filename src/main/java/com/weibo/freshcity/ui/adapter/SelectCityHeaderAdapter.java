/*
 * Supplies the quick-pick city list in the dialog header. Each item shows a site's image, with a
 * default placeholder, and the site's name. The sites live in an internal list that setSites
 * replaces as a whole before notifying observers. getItemView, getItem and getSite all read that
 * list by position, and getSite returns null past its end. The context and the value 4 are passed
 * to HeaderBaseAdapter, which drives getItemCount and getItemView.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectCityHeaderAdapter extends HeaderBaseAdapter {
    private List<SupportSite> sites = new ArrayList<SupportSite>();

    public SelectCityHeaderAdapter(Context context) {
        super(context, 4);
    }

    private void clearSites() {
        sites.clear();
    }

    @Override
    public int getItemCount() {
        return (sites != null) ? sites.size() : 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        SelectCityHeaderAdapterViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SelectCityHeaderAdapterViewHolder) convertView.getTag();
        } else {
            // Inflated against the parent without attaching it, so the item layout's root
            // parameters apply.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.vw_select_city_header_item, parent, false);
            holder = new SelectCityHeaderAdapterViewHolder(this, convertView);
        }
        SupportSite site = getSite(position);
        // getSite gives null for a position at or past the list size. A reused view is then
        // returned unchanged.
        if (site != null) {
            ImageLoader.load(site.getImage())
                    .defaultImage(R.drawable.city_icon_default).into(holder.mCityImageView);
            holder.mCityNameTxt.setText(site.getSiteName());
        }
        return convertView;
    }

    public void setSites(List<SupportSite> sites) {
        clearSites();
        if (sites != null) {
            // Only the contents are copied, so later changes to the caller's list do not show
            // until setSites is called again. A null argument leaves the list empty.
            this.sites.addAll(sites);
        }
        notifyDataSetChanged();
    }

    public SupportSite getSite(int position) {
        // Only the upper bound is checked. A negative position goes straight to List.get.
        return (sites != null && position < sites.size()) ? sites.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getSite(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
