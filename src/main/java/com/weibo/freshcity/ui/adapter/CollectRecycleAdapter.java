/*
 * Binds saved articles into rows of a RecyclerView through the inherited load-more adapter.
 * createItemHolder inflates vw_collect_list_item and wraps it in a holder. bindItemHolder fills
 * that holder for a position in the inherited items list. Binding writes the same fields as
 * CollectListAdapter.getView, but reads the article through getters.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CollectRecycleAdapter extends BaseRecycleLoadMoreAdapter {
    /**
     * Kept so that inflation uses the activity as its context.
     */
    private BaseActivity activity;

    public CollectRecycleAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity=activity;
    }

    @Override protected List<ArticleModel> createItems() {
        return new ArrayList<>();
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.vw_collect_list_item, parent, false);
        return new CollectRecycleAdapter$ArticleViewHolder(itemView);
    }

    @Override
    public void bindItemHolder(BaseViewHolder baseViewHolder,int position) {
        CollectRecycleAdapter$ArticleViewHolder viewHolder=(CollectRecycleAdapter$ArticleViewHolder)baseViewHolder;
        // The article is stored as the row's tag before the null check, so a null item also clears
        // any tag left by a previous binding.
        ArticleModel item = items.get(position);
        viewHolder.itemView.setTag(item);

        // A null item leaves every other widget as the recycled holder last showed it.
        if (item == null) {
            return;
        }

        ImageLoader.load(item.getThumbnail()).cornerRadius(4).placeholder(R.drawable.image_loading).into(viewHolder.image);
        viewHolder.title.setText(item.getTitle());
        List<ArticlePOI> poiList = item.getPois();
        // Only the first POI is used. With no POIs the shop shows the default name and the address
        // is blanked.
        if (poiList != null && poiList.size() > 0) {
            ArticlePOI mainPoi = poiList.get(0);

            String area = mainPoi.getAreaName();
            String circle = mainPoi.getArea();
            // Area and circle are joined by one space when both are non-empty. When both are
            // empty, a non-null street address is shown; otherwise the text is empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(area)) {
                sb.append(area);
            }
            if (!TextUtils.isEmpty(circle)) {
                if (sb.length() == 0) {
                    sb.append(circle);
                } else {
                    sb.append(" ").append(circle);
                }
            }
            if (sb.toString().isEmpty()) {
                if (mainPoi.getAddress() != null) {
                    viewHolder.address.setText(mainPoi.getAddress());
                } else {
                    viewHolder.address.setText(sb);
                }
            } else {
                viewHolder.address.setText(sb);
            }

            String shop = mainPoi.getName();
            if (!TextUtils.isEmpty(shop)) {
                viewHolder.shop.setText(shop);
            } else {
                viewHolder.shop.setText(R.string.shop_name_default);
            }
        } else {
            viewHolder.shop.setText(R.string.shop_name_default);
            viewHolder.address.setText("");
        }
        viewHolder.address.setVisibility(View.VISIBLE);
        viewHolder.distance.setVisibility(View.VISIBLE);

        // A distance of zero or less hides the text but keeps its space. Above 1000 it reads
        // >1000km. Otherwise the value is appended exactly as getDistance returns it, with no int
        // cast, so a fractional type would print its decimals.
        if (item.getDistance() > 0) {
            if (item.getDistance() > 1000) {
                viewHolder.distance.setText(">1000km");
            } else {
                viewHolder.distance.setText(item.getDistance() + "km");
            }
            viewHolder.distance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.distance.setVisibility(View.INVISIBLE);
        }

        String timeAttribute = item.getTimeAttribute();
        if (TextUtils.isEmpty(timeAttribute)) {
            viewHolder.time_layout.setVisibility(View.GONE);
        } else {
            viewHolder.time_layout.setVisibility(View.VISIBLE);
            viewHolder.time_attribute.setText(timeAttribute);
            // context is inherited. Starting soon or starting today picks shape 1, ended picks
            // shape 3, and every other text picks shape 2.
            if (timeAttribute.equals(context.getString(R.string.time_will_start)) || timeAttribute
                .equals(context.getString(R.string.time_today_start))) {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_1);
            } else if (timeAttribute.equals(context.getString(R.string.time_has_end))) {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_3);
            } else {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_2);
            }
        }
    }
}
