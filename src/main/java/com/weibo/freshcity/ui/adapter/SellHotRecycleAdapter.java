/*
 * Lists sale products in a RecyclerView, handing each row's display to a HuodongProductItem that
 * the row's holder creates and keeps. Layout params and item style are read when holders are
 * built, so the setters only affect holders created after they are called. A product's detail
 * click comes back through onDetailClick and opens the product screen by id. One ViewTracker
 * instance is shared by every row.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.module.tracker.ViewTracker;
import com.weibo.freshcity.module.util.ToastUtils;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.adapter.base.BaseRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.HuodongProductItem;

public class SellHotRecycleAdapter extends BaseRecyclerAdapter implements HuodongProductItem.OnProductClickListener {

  private ViewTracker tracker = new ViewTracker();
  private RelativeLayout.LayoutParams sellLayoutParams;
  private RelativeLayout.LayoutParams imageLayoutParams;
  private int itemStyle;

  public SellHotRecycleAdapter(Context context) {
    super(context);
  }

  public void setSellLayoutParams(RelativeLayout.LayoutParams sellLayoutParams) {
    this.sellLayoutParams = sellLayoutParams;
  }

  public void setImageLayoutParams(RelativeLayout.LayoutParams imageLayoutParams) {
    this.imageLayoutParams = imageLayoutParams;
  }

  public void setItemStyle(int itemStyle) {
    this.itemStyle = itemStyle;
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ToastUtils.inflate(context, R.layout.item_sale_hot, parent, false));
  }

  public void bindHolder(ViewHolder holder, int position) {
    HuodongModel model = (HuodongModel) getItem(position);
    // Binding only passes the model and position to the holder's product item, because the views
    // were wired once in the constructor.
    holder.productItem.bind(model, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i) {
    return createHolder(v, i);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindHolder((ViewHolder) viewHolder, i);
  }

  @Override
  public void onDetailClick(HuodongModel model) {
    ProductDetailActivity.start(context, model.id);
  }

  /**
   * This class is non-static so it can read the adapter's itemStyle, layout params and tracker. It
   * also passes the adapter itself as the product item's click listener.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    HuodongProductItem productItem;
    @BindView(R.id.sale_layout)
    RelativeLayout sellLayout;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // ButterKnife.bind must come first so that sellLayout is set before the product item binds
      // to it and before its params and child images change.
      productItem = new HuodongProductItem(SellHotRecycleAdapter.this, false, itemStyle);// 初始化
      productItem.bindView(sellLayout);// 设置view
      productItem.setViewTracker(tracker);

      sellLayout.setLayoutParams(sellLayoutParams);
      ImageView saleImage = (ImageView) sellLayout.findViewById(R.id.sale_image);
      ImageView saleImageSelector = (ImageView) sellLayout.findViewById(R.id.sale_image_selector);
      // The image and its selector overlay share one params object, so both are sized alike.
      saleImage.setLayoutParams(imageLayoutParams);
      saleImageSelector.setLayoutParams(imageLayoutParams);
    }
  }
}
