/*
 * Assigns the ten view fields of a PoiAdapter view holder from the source view. Each field is
 * looked up by its item_poi resource id and cast to its declared type, and the method then returns
 * an unbinder built around the holder.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PoiAdapter$ViewHolder$$ViewBinder<T extends PoiAdapter$ViewHolder> implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
        PoiAdapter$ViewHolder holder = (PoiAdapter$ViewHolder) target;
        // The unbinder exists before any field is set.
        PoiHolderUnbinder unbinder = new PoiHolderUnbinder<>(holder);
        holder.mIv = (ImageView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_iv, "field 'mIv'"));
        holder.mNameV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_name, "field 'mNameV'"));
        holder.mArticleV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_article, "field 'mArticleV'"));
        holder.mIndustryV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_industry, "field 'mIndustryV'"));
        holder.mCostV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_cost, "field 'mCostV'"));
        holder.mLocLayout = (LinearLayout) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_loc, "field 'mLocLayout'"));
        holder.mAreaV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_area, "field 'mAreaV'"));
        holder.mDistanceV = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_distance, "field 'mDistanceV'"));
        holder.huodongTag = (ImageView) butterknife.a.c_2.a((View) finder.a(source, R.id.item_poi_huodong_tag,
                "field 'huodongTag'"));
        // The separator is kept as a plain View and taken with a single cast, unlike the other
        // fields.
        holder.mLineV = (View) finder.a(source, R.id.item_poi_line, "field 'mLineV'");
        return unbinder;
    }
}
