/*
 * Shows one row built from a SearchPoiMore. Its text is the search_poi_more string formatted with
 * the POI name, and its divider follows showDivider. initView must run before bindData, which
 * writes into the holder it creates.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SearchPoiMore;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public class SearchPoiMoreItem extends ItemBinder<SearchPoiMore> {
    /**
     * Used to format the row text from string resources.
     */
    private Context context;
    private ViewHolder viewHolder;

    public SearchPoiMoreItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_poi_more;
    }

    @Override
    public void initView(View convertView) {
        viewHolder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(SearchPoiMore item, int position) {
        // A null item leaves the previous text and divider untouched.
        if (item == null) {
            return;
        }

        // poiName is passed as the format argument of search_poi_more.
        viewHolder.textView.setText(context.getString(R.string.search_poi_more, item.poiName));
        // Visibility is set both ways, so a reused row does not keep the last item's divider.
        if (item.showDivider) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder {
        @BindView(R.id.search_poi_more_text)
        TextView textView;
        @BindView(R.id.search_poi_more_divider)
        ImageView divider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
