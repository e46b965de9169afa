package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Assigns all ten view fields of the POI holder from the ids in item_poi.
 */
public class PoiAdapter$ViewHolder$$ViewBinder<T extends PoiAdapter$ViewHolder> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        PoiAdapter$ViewHolder holder = (PoiAdapter$ViewHolder) target;
        PoiHolderUnbinder unbinder = new PoiHolderUnbinder<>(holder);
        holder.mIv = (ImageView) ((View) finder.findRequiredView(source, R.id.item_poi_iv, "field 'mIv'"));
        holder.mNameV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_name, "field 'mNameV'"));
        holder.mArticleV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_article, "field 'mArticleV'"));
        holder.mIndustryV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_industry, "field 'mIndustryV'"));
        holder.mCostV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_cost, "field 'mCostV'"));
        holder.mLocLayout = (LinearLayout) ((View) finder.findRequiredView(source, R.id.item_poi_loc, "field 'mLocLayout'"));
        holder.mAreaV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_area, "field 'mAreaV'"));
        holder.mDistanceV = (TextView) ((View) finder.findRequiredView(source, R.id.item_poi_distance, "field 'mDistanceV'"));
        holder.huodongTag = (ImageView) ((View) finder.findRequiredView(source, R.id.item_poi_huodong_tag,
                "field 'huodongTag'"));
        // mLineV is a plain View, so it gets no cast.
        holder.mLineV = (View) finder.findRequiredView(source, R.id.item_poi_line, "field 'mLineV'");
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class PoiHolderUnbinder<T extends PoiAdapter$ViewHolder> implements Unbinder {
        private T target;

        PoiHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIv = null;
            target.mNameV = null;
            target.mArticleV = null;
            target.mIndustryV = null;
            target.mCostV = null;
            target.mLocLayout = null;
            target.mAreaV = null;
            target.mDistanceV = null;
            target.huodongTag = null;
            target.mLineV = null;
            target = null;
        }
    }
}
