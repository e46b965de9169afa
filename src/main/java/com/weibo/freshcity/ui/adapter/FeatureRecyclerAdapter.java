/*
 * Feeds a RecyclerView with at most seven cells, where the cell at position 6 is a see-all entry
 * instead of an article. replaceItems trims the incoming list, onCreateViewHolder inflates a
 * Holder, and onBindViewHolder fills it through bindHolder.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.RecyclerListAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 一周热文adapter(包含6篇文章和一个"查看更多")
 */
public class FeatureRecyclerAdapter extends RecyclerListAdapter {

  public FeatureRecyclerAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((Holder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void replaceItems(List items) {
    // A null list becomes empty so that subList below still works.
    if (items == null) {
      items = new ArrayList<>();
    }
    // Keeps the first seven items: ten items leave indices 0 to 6, and three stay as they are. The
    // seventh only reserves the see-all cell, since its data is never shown.
    super.replaceItems(items.subList(0, Math.min(7, items.size())));
  }

  public Holder createHolder(ViewGroup parent, int viewType) {
    return new Holder(UiUtils.inflate(context, R.layout.item_hot_week, parent, false));
  }

  public void bindHolder(Holder holder, int position) {
    // Position 6 ignores its item and clears both texts, since the reused cell may have shown an
    // article before.
    if (position == 6) {
      holder.image.setVisibility(View.INVISIBLE);
      holder.seeAll.setVisibility(View.VISIBLE);
      holder.text.setText("");
      holder.count.setText("");
    } else {
      // Image and seeAll visibility are reset because cells are reused between the article and
      // see-all kinds.
      holder.image.setVisibility(View.VISIBLE);
      holder.seeAll.setVisibility(View.GONE);
      Article article = (Article) getItem(position);
      if (article != null) {
        holder.itemView.setTag(article);
        ImageLoaderFacade.displayOptions(article.fullImage).cornerRadius(4).loadingImage(R.color.default_color).error(R.color.default_color).into(holder.image);
        holder.text.setText(article.title);
        holder.count.setText(context.getString(R.string.praise_format, article.getPraiseCount()));
      }
    }
  }

  static class Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.week_count) TextView count;
    @BindView(R.id.week_image) ImageView image;
    @BindView(R.id.week_text) TextView text;
    @BindView(R.id.see_all) View seeAll;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
