/*
 * Shows up to seven hot articles in a RecyclerView, with the seventh slot given over to a see-all
 * cell. setData trims the incoming list, createHolder inflates a row whose views Holder binds with
 * ButterKnife, and bindHolder fills either an article row or the see-all cell. The framework
 * callbacks only forward to these two methods.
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
import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.module.util.ToastUtils;
import com.weibo.freshcity.ui.adapter.base.BaseRecyclerAdapter;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedSubjectRecyclerAdapter extends BaseRecyclerAdapter {
  private List<Integer> orders = new ArrayList<>();
  private int padding;

  public FeedSubjectRecyclerAdapter(Context context) {
    super(context);
  }

  @Override
  public void setData(List list) {
    if (list == null)
      list = new ArrayList<>();
    // A null list becomes empty, and longer lists are cut to their first seven items. For 10
    // items, subList(0, 7) is passed on; for 3 items, all three are.
    super.setData(list.subList(0, Math.min(7, list.size())));
  }

  public Holder createHolder(ViewGroup parent, int viewType) {
    return new Holder(ToastUtils.inflate(context, R.layout.item_hot_week, parent, false));
  }

  public void bindHolder(Holder holder, int position) {
    // Index 6 is the seventh and last slot setData allows, so it always shows see-all instead of
    // an article. INVISIBLE keeps the image's space, and both texts are cleared because a recycled
    // holder may still show an article.
    if (position == 6) {
      holder.image.setVisibility(View.INVISIBLE);
      holder.seeAll.setVisibility(View.VISIBLE);
      holder.text.setText("");
      holder.count.setText("");
    } else {
      holder.image.setVisibility(View.VISIBLE);
      holder.seeAll.setVisibility(View.GONE);
      ArticleModel model = (ArticleModel) getItem(position);
      // When getItem returns null, the tag, image and texts keep whatever the recycled holder
      // showed before.
      if (model != null) {
        holder.itemView.setTag(model);
        ImageLoader.load(model.getListImage()).cornerRadius(4)
            .placeholder(R.color.default_color).error(R.color.default_color)
            .into(holder.image);
        holder.text.setText(model.title);
        holder.count.setText(context.getString(R.string.prasie_format, model.getPraiseCount()));
      }
      holder.order.setPadding(padding, padding, 0, 0);
      // The order badge is shown only for positions that have an entry in orders, and is hidden
      // for all others.
      if (position < orders.size()) {
        holder.order.setVisibility(View.VISIBLE);
        ImageLoader.load(com.e.a.b.d.b_2.a_2.DRAWABLE.b(orders.get(position) + "")).placeholder(R.color.default_color).into(holder.order);
      } else {
        holder.order.setVisibility(View.GONE);
      }

    }

  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i) {
    return createHolder(v, i);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindHolder((Holder) viewHolder, i);
  }

  static class Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.week_image)
    ImageView image;
    @BindView(R.id.week_order)
    ImageView order;
    @BindView(R.id.week_text)
    TextView text;
    @BindView(R.id.week_count)
    TextView count;
    @BindView(R.id.see_all)
    View seeAll;

    public Holder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
