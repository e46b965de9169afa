/*
 * Shows at most four SubjectModel entries as cells of a ColumnGridAdapter, with 2 and 5dp passed
 * to the base. setSubjects and clearSubjects replace the held list and call notifyDataSetChanged.
 * createItemView then fills each cell from that list: the title is split into two lines, a cover
 * mask is chosen by position and the subject image is loaded with rounded corners. getItem and
 * getSubject read the same list.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class FeaturesListAdapter extends ColumnGridAdapter {

    /**
     * Indexed by position modulo 4, so cells 0 to 3 each get a different mask.
     */
    private static final int[] coverIcons = new int[]{
            R.drawable.top_mask_01,
            R.drawable.top_mask_02,
            R.drawable.top_mask_03,
            R.drawable.top_mask_04
    };

    private List<SubjectModel> items = new ArrayList<>();

    public FeaturesListAdapter(Context context, AdapterView<?> gridView) {
        super(context, gridView, 2, DensityUtils.dpToPx(5.0F));
    }

    public void setSubjects(List<SubjectModel> subjects) {
        if (subjects != null) {
            items.clear();
            // A null list is ignored and the old items stay; with six subjects, only the first
            // four are kept.
            if (subjects.size() > 4) {
                items.addAll(subjects.subList(0, 4));
            } else {
                items.addAll(subjects);
            }
            notifyDataSetChanged();
        }
    }

    public void clearSubjects() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public SubjectModel getSubject(int position) {
        // Positions at or past the end give null instead of an exception.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 获取每一个SubjectModel的position数据,配置ImageView
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        FeaturesListAdapter$ViewHolder holder;
        // A view without a tag is inflated fresh, because reuse reads the holder from the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_discover_feature_list_item, parent, false);
            holder = new FeaturesListAdapter$ViewHolder(this, convertView);
        } else {
            holder = (FeaturesListAdapter$ViewHolder) convertView.getTag();
        }
        SubjectModel subject = items.get(position);
        if (subject.title != null) {
            // Splitting Spring\nMarket puts Spring above and Market below. A title with no line
            // break leaves the second line empty, and anything after a second break is not shown.
            String[] texts = subject.title.split("\n");
            holder.upText.setText(texts[0]);
            if (texts.length > 1) {
                holder.downText.setText(texts[1]);
            } else {
                holder.downText.setText("");
            }
        }
        holder.cover.setImageResource(coverIcons[position % coverIcons.length]);
        ImageLoaderFacade.displayOptions(subject.image).cornerRadius(4).placeholder(R.drawable.item_default).into(holder.image);
        return convertView;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }
}
