/*
 * Backs a picker grid of local image paths, with an optional camera cell at position 0 that shifts
 * every photo one slot to the right. Each photo cell shows a thumbnail and a check mark whose
 * state is read from, and reported to, a SelectListener that holds the actual selection. setPaths
 * and setSelectable change the shared state and refresh the grid, and createItemView maps each
 * position to either the camera cell or a path.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends ColumnGridAdapter {

  /**
   * Cell side in px derived from screen width: a 1080 px screen gives (1080 - 60) / 3 = 340.
   */
  private int                 itemSize        = (UiUtils.getScreenSize(context).x - 60) / 3;
  private ArrayList<String>   paths           = new ArrayList<>();
  private com.nostra13.universalimageloader.core.assist.ImageSize       imageSize;
  private boolean             showCamera      = true;
  private SelectListener      listener;
  private boolean             selectable      = true;

  public ImageSelectAdapter(Context context, AdapterView<?> adapterView, boolean showCamera) {
    super(context, adapterView, 3, DensityUtils.dpToPx(context, 3.0F));
    // Thumbnails decode at itemSize / 1.3, so a 340 px cell requests (int) 261.5 = 261 px.
    int size = (int) (itemSize / 1.3);
    this.imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(size, size);
    this.showCamera = showCamera;
  }

  public ArrayList<String> getPaths() {
    return paths;
  }

  public void setPaths(List<String> paths) {
    this.paths.clear();
    this.paths.addAll(paths);
    notifyDataSetChanged();
  }

  public void setSelectable(boolean selectable) {
    // Refreshes only when the value actually changes, avoiding a needless redraw.
    if (this.selectable != selectable) {
      this.selectable = selectable;
      notifyDataSetChanged();
    }
  }

  public boolean isShowCamera() {
    return showCamera;
  }

  public class ViewHolder {
    @BindView(R.id.image_view) ImageView image;
    @BindView(R.id.image_check) ImageView checkBox;
    /**
     * Marks a holder whose view was set up as the camera cell, so createItemView never reuses that
     * view for a photo.
     */
    boolean camera;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
      ViewGroup.LayoutParams params = image.getLayoutParams();
      params.height = itemSize;
      image.setLayoutParams(params);
    }

    void bindPath(String path) {
      // The Image is built only to ask the listener whether this path is currently selected.
      Image img = new Image(path);
      ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path))
                       .placeholder(R.drawable.image_loading)
                       .scaleType(4)
                       .size(imageSize)
                       .into(image);

      // With no listener set, every cell shows as unchecked.
      checkBox.setSelected(listener != null && listener.isImageSelected(img));
    }
  }

  public void setOnSelectListener(SelectListener listener) {
    this.listener = listener;
  }

  public interface SelectListener {
    void onCheckChanged(ImageView checkBox, boolean isChecked, int index);

    boolean isImageSelected(Image image);
  }

  @Override
  public int getItemCount() {
    // With the camera cell shown, 3 paths give 4 items.
    return showCamera ? paths.size() + 1 : paths.size();
  }

  @Override
  protected View createItemView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    // Position 0, and any view that last held the camera cell, is inflated fresh, so the camera's
    // CENTER scale type and flag never carry over into a photo cell.
    if (view == null || position == 0 || ((ViewHolder) view.getTag()).camera) {
      view = UiUtils.inflate(context, R.layout.item_select_image, viewGroup, false);
      holder = new ViewHolder(view);
    } else {
      holder =(ViewHolder) view.getTag();
    }
    if (showCamera) {
      if (position == 0) {
        holder.camera = true;
        holder.image.setScaleType(ImageView.ScaleType.CENTER);
        holder.image.setImageResource(R.drawable.camera);
        holder.checkBox.setVisibility(View.GONE);
      } else {
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Shift by one for the camera cell: position 2 shows paths.get(1).
        holder.bindPath(paths.get(position - 1));
      }
    } else {
      holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
      holder.bindPath(paths.get(position));
    }
    // The listener receives the adapter position, which includes the camera offset when the camera
    // cell is shown.
    holder.checkBox.setOnClickListener(v -> toggleCheck(holder, position, v));
    return view;
  }

  void toggleCheck(ViewHolder holder, int position, View view) {
    // Flips the visible check first, then reports the new state to the listener if one is set.
    boolean isSelect = !holder.checkBox.isSelected();
    holder.checkBox.setSelected(isSelect);
    if (listener != null) {
      listener.onCheckChanged(holder.checkBox, holder.checkBox.isSelected(), position);
    }
  }

}
