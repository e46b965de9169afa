/*
 * Feeds article cards to a RecyclerView, such as a feature row's horizontal strip.
 * onCreateViewHolder inflates item_hot_week for each new holder. onBindViewHolder fills in the
 * image, title and praise count, and shows a ranking badge for positions that have an entry in
 * rankings.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.adapter.base.BaseRecyclerAdapter;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class WeekRecyclerAdapter extends BaseRecyclerAdapter {
    /**
     * Ranking values by position; positions at or past its size get no badge.
     */
    private List<Integer> rankings;
    private int padding;

    public WeekRecyclerAdapter(Context context) {
        super(context);
        this.rankings = new ArrayList();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeekRecyclerAdapter$Holder viewHolder = (WeekRecyclerAdapter$Holder) holder;
        ArticleModel articleModel = (ArticleModel) getItem(position);
        // A null item leaves the image, title and count as the recycled holder had them; the badge
        // below is still updated.
        if (articleModel != null) {
            viewHolder.itemView.setTag(articleModel);
            ImageLoader.load(articleModel.fullImage).displayType(4).placeholder(R.color.default_color).errorImage(R.color.default_color).into(viewHolder.image);
            viewHolder.text.setText(articleModel.title);
            viewHolder.count.setText(this.context.getString(R.string.prasie_format, Integer.valueOf(articleModel.getPraiseCount())));
        }
        viewHolder.order.setPadding(this.padding, this.padding, 0, 0);
        if (position < this.rankings.size()) {
            viewHolder.order.setVisibility(0);
            // The ranking number is turned into a string and passed through DRAWABLE.b to the
            // image loader.
            ImageLoader.load(com.d.a.b.d.d.DRAWABLE.b(new StringBuilder().append(this.rankings.get(position)).toString())).placeholder(R.color.default_color).into(viewHolder.order);
            return;
        }
        viewHolder.order.setVisibility(8);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WeekRecyclerAdapter$Holder(EditTextUtils.inflate(this.context, R.layout.item_hot_week, viewGroup, false));
    }
}
