/*
 * Backs a list in which each row is one initial letter. The row shows the letter and hands that
 * letter's sites to a CityItem, which lays them out and passes taps to the listener set through
 * setClickListener. The adapter keeps its own TreeMap copy of the letter-to-sites map and a
 * separate array of keys that maps positions to letters. The constructor and replaceData always
 * rebuild both together, and replaceData then notifies observers.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.SupportSite;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择城市 Adapter
 * 
 */
public class SelectCityAdapter extends BaseAdapter {

    /**
     * Keyed by letter. Each row's site list is looked up here by the letter found at that row's
     * position in letters.
     */
    private Map<Character, List<SupportSite>> sitesByLetter = new TreeMap<Character, List<SupportSite>>();
    private Character[] letters;
    private LayoutInflater inflater;
    private SiteSelectListener clickListener;

    public SelectCityAdapter(Context context, Map<Character, List<SupportSite>> sitesByLetter) {
        this.sitesByLetter.putAll(sitesByLetter);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.letters = new Character[sitesByLetter.size()];
        // Keys are taken from the argument map rather than the TreeMap, so row order follows the
        // argument map's iteration order.
        this.letters = sitesByLetter.keySet().toArray(letters);
    }

    public void setClickListener(SiteSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    public void replaceData(Map<Character, List<SupportSite>> data) {
        sitesByLetter.clear();
        sitesByLetter.putAll(data);
        // The map and key array are swapped together so getCount and getView never see a key with
        // no entry.
        letters = data.keySet().toArray(new Character[data.size()]);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the number of letter keys. The null and empty cases both give 0.
        return (letters == null) || letters.length == 0 ? 0 : letters.length;
    }

    @Override
    public Object getItem(int position) {
        return sitesByLetter.get(letters[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectCityAdapterViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SelectCityAdapterViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.vw_select_city_item, null);
            holder = new SelectCityAdapterViewHolder(convertView);
        }
        // The position indexes letters directly, so it must be below getCount.
        char letter = letters[position];
        holder.itemName.setText(String.valueOf(letter));
        // 清除以前的数据，避免添加多余的子View
        holder.itemContent.removeAllViews();
        List<SupportSite> items = sitesByLetter.get(letter);
        // The listener may be null. CityItem then only logs its analytics event when a city is
        // tapped.
        holder.itemContent.bindSites(items, clickListener);

        return convertView;
    }
}
