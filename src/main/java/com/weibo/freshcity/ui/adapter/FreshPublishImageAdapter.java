/*
 * Feeds a grid of up to nine local images, plus a trailing add tile while there is still room.
 * addImages and setImages fill the shared images list and refresh the grid. getItemCount,
 * isAddItem and getImage all read that same list to decide whether a position is a photo or the
 * add tile. createItemView renders photos from file URIs at a fixed decode size and gives each a
 * button that starts ImageDesActivity with that image and its position.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ImageDesActivity;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;

public class FreshPublishImageAdapter extends ColumnGridAdapter {

  /**
   * Backing list, capped at nine entries by addImages; getImages hands out this same list, not a
   * copy.
   */
  private ArrayList<Image>  images    = new ArrayList<>();
  private com.nostra13.universalimageloader.core.assist.ImageSize     imageSize;

  public FreshPublishImageAdapter(Context context, AdapterView<?> adapterView) {
    super(context, adapterView, 3, DensityUtils.dpToPx(4.0F));
    // Cell width in px derived from screen width: a 1080 px wide screen gives (1080 - 48 - 32) / 3
    // = 333, so images decode at 333 x 333.
    int width = (UiUtils.getScreenSize(this.context).x - 48 - 32) / 3;
    imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, width);
  }

  @Override
  public Object getItem(int position) {
    return getImage(position);
  }

  class ViewHolder {
    @BindView(R.id.img) ImageView img;
    @BindView(R.id.btn_text) ImageView btnText;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // Forces the image height to the square cell size so every row keeps the same height
      // whatever bitmap is loaded.
      ViewGroup.LayoutParams params = img.getLayoutParams();
      params.height = imageSize.getHeight();
      img.setLayoutParams(params);
    }
  }

  public ArrayList<Image> getImages() {
    return images;
  }

  public void addImages(ArrayList<Image> list) {
    // Room left under the nine-image cap: with 7 images held and a list of 5, leftCount is 2 and
    // only the first two entries are added. A null or empty list, or a full grid, adds nothing and
    // skips the refresh.
    int leftCount = 9 - images.size();
    if (!ParseUtils.isEmpty(list) && leftCount > 0) {
      if (list.size() > leftCount) {
        images.addAll(list.subList(0, leftCount));
      } else {
        images.addAll(list);
      }
      notifyDataSetChanged();
    }
  }

  public void setImages(ArrayList<Image> list) {
    images.clear();
    addImages(list);
  }

  @Override
  public int getItemCount() {
    // A full grid of nine shows only photos; otherwise one extra slot holds the add tile, so 4
    // images give 5 items.
    return images.size() == 9 ? images.size() : images.size() + 1;
  }

  @Override
  protected View createItemView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    if (view == null || view.getTag() == null) {
      view = UiUtils.inflate(context, R.layout.vw_fresh_publish_list_item, viewGroup, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    // Cancel any pending load into this ImageView first, since a recycled view may still be
    // waiting on a bitmap for its previous position.
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.img);
    if (isAddItem(position)) {
      holder.btnText.setVisibility(View.GONE);
      // Drop the listener so a recycled cell cannot open a description for an image that used to
      // be shown there.
      holder.btnText.setOnClickListener(null);
      holder.img.setImageResource(R.drawable.button_ic_add);
      holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      holder.img.setBackgroundResource(R.drawable.shape_fresh_publish_btn_add_backround);
    } else {
      Image img = images.get(position);
      holder.btnText.setVisibility(View.VISIBLE);
      holder.btnText.setOnClickListener(v -> {
        // The lambda captures this row's image and position as they were at bind time.
        ImageDesActivity.start(v.getContext(), img, position);
        AnalyticsLog.logMessage("", "");
      });
      if (TextUtils.isEmpty(img.describe)) {
        holder.btnText.setImageResource(R.drawable.addtxt_normal);
      } else {
        holder.btnText.setImageResource(R.drawable.addtxt_done);
      }

      // Undo the add tile's background and scale type, which a recycled view may still carry.
      holder.img.setBackgroundResource(R.color.transparent);
      holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(img.url))
                       .scaleType(4)
                       .placeholder(R.color.default_color)
                       .size(imageSize)
                       .into(holder.img);
    }
    return view;
  }

  public boolean isAddItem(int position) {
    // True only for the last slot and only while fewer than nine images are held; with 4 images,
    // position 4 is the add tile.
    return position == getItemCount() - 1 && images.size() != 9;
  }

  public Image getImage(int position) {
    // Out-of-range positions, including the add tile's, return null instead of throwing.
    return position < images.size() && position >= 0 ? images.get(position) : null;
  }

}
