/*
 * Fills a grid base adapter with area names, passing it 4 and 3dp converted to pixels. setAreas
 * replaces the list and returns to the collapsed state. getItemCount decides how many cells
 * appear, and it clears the collapsed flag itself when nothing needs hiding, so isCollapsed is
 * accurate only after a count pass. createItemView draws either an area name or, in the last
 * collapsed slot, a "more" icon, and expand shows every area.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.AreaModel;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HotAreasListAdapter extends ColumnGridAdapter {
    private List<AreaModel> areas = new ArrayList<>();
    private boolean collapsed;

    public HotAreasListAdapter(Context context, AdapterView<?> adapterView) {
        super(context, adapterView, 4, DensityUtils.dpToPx(3f));
    }

    public final void setAreas(List<AreaModel> list) {
        // Clearing first means a null list leaves the grid empty instead of keeping the old areas.
        resetAreas();
        if (list != null) {
            areas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final void resetAreas() {
        if (areas != null) {
            areas.clear();
        }
        collapsed = true;
    }

    // While collapsed, at most 8 cells are shown; the last one becomes the "more" cell.
    @Override
    public final int getItemCount() {
        if (areas == null) {
            return 0;
        }
        int size = areas.size();
        if (size <= 8) {
            // With eight or fewer areas there is nothing to hide, so the flag drops: 5 areas give
            // a count of 5 and isCollapsed false.
            collapsed = false;
        } else if (collapsed) {
            // For example, 12 collapsed areas give 8 cells: seven names plus the more cell at
            // position 7.
            size = 8;
        }
        return size;
    }

    @Override
    public final Object getItem(int position) {
        return getArea(position);
    }

    public final void expand() {
        collapsed = false;
        notifyDataSetChanged();
    }

    public final boolean isCollapsed() {
        return collapsed;
    }

    @Override
    protected final View createItemView(int position, View view, ViewGroup container) {
        HotAreasListAdapter$ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_hot_area_item, container, false);
            holder = new HotAreasListAdapter$ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (HotAreasListAdapter$ViewHolder) view.getTag();
        }
        // Slot 7 is the last of the eight collapsed cells; the text is blanked and sized 0 so only
        // the more icon shows.
        if (collapsed && position == 7) {
            holder.text.setText("");
            holder.text.setTextSize(0);
            holder.text.setBackgroundResource(R.drawable.ic_more);
            holder.background.setBackgroundResource(R.drawable.selector_discover_area_item_bg02);
        } else {
            // Each property the more cell changes is reset here, because a recycled view may have
            // been that cell.
            holder.text.setBackgroundResource(R.color.transparent);
            holder.text.setText(areas.get(position).name);
            holder.text.setTextSize(14);
            if (position == 0) {
                holder.background.setBackgroundResource(R.drawable.selector_discover_area_item_bg01);
            } else if (position == areas.size() - 1) {
                holder.background.setBackgroundResource(R.drawable.selector_discover_area_item_bg03);
            } else {
                holder.background.setBackgroundResource(R.drawable.selector_discover_area_item_bg02);
            }
        }
        return view;
    }

    public final AreaModel getArea(int position) {
        // Positions past the end of the list return null instead of throwing.
        if (areas == null || position >= areas.size()) {
            return null;
        }
        return areas.get(position);
    }
}
