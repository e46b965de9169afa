/*
 * Lists image folders, one row per folder showing its first image, its name, its image count and a
 * mark on the selected folder. setDirectories stores the folder-to-paths map and copies its keys
 * into dirNames, whose order fixes which folder sits at each position for getItem and getView.
 * setSelectedDir only records the name and does not refresh the list itself.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class ImageDirSelectAdapter extends BaseAdapter {

  private Context                   context;
  private Map<String, ArrayList<String>> dirImages = null;
  /**
   * Keys of dirImages in the map's iteration order; row i shows dirNames[i].
   */
  private String[]                  dirNames;
  private String                    selectedDir;

  public ImageDirSelectAdapter(Context context) {
    this.context = context;
  }

  public void setDirectories(Map<String, ArrayList<String>> dirs) {
    // A null map is ignored, and the previous folders stay in place.
    if (dirs != null) {
      this.dirImages = dirs;
      Set<String> set = dirImages.keySet();
      dirNames = new String[set.size()];
      set.toArray(dirNames);
    }
  }

  public void setSelectedDir(String dir) {
    selectedDir = dir;
  }

  @Override
  public int getCount() {
    // Stays zero until setDirectories has run, which keeps the list empty while dirNames is still
    // unset.
    return dirImages == null ? 0 : dirImages.size();
  }

  @Override
  public Object getItem(int position) {
    return dirNames[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    if (view == null || view.getTag() == null) {
      view = UiUtils.inflate(context, R.layout.item_select_dir, viewGroup, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    String dir = dirNames[position];
    holder.nameTv.setText(dir);
    holder.nameTv.setGravity(Gravity.CENTER_VERTICAL);
    holder.divider.setVisibility(View.VISIBLE);
    ArrayList<String> paths = dirImages.get(dir);
    // The first path serves as the folder's cover, so each folder's path list must hold at least
    // one entry.
    String path = paths.get(0);
    holder.numTv.setText(context.getString(R.string.choose_pic_num, paths.size()));
    ImageLoaderFacade.displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path), holder.picIv);
    // Calling equals on dir copes with a null selectedDir, which then marks no row at all.
    if (dir.equals(selectedDir)) {
      holder.flagTv.setVisibility(View.VISIBLE);
    } else {
      holder.flagTv.setVisibility(View.INVISIBLE);
    }
    // The last row swaps the divider's image and background colours compared with every other row.
    if (position == dirImages.size() - 1) {
      holder.divider.setImageResource(R.color.transparent);
      holder.divider.setBackgroundResource(R.color.divider);
    } else {
      holder.divider.setImageResource(R.color.divider);
      holder.divider.setBackgroundResource(R.color.transparent);
    }
    return view;
  }

  class ViewHolder {
    @BindView(R.id.choose_pic_dir_item_pic) ImageView picIv;
    @BindView(R.id.choose_pic_dir_item_name) TextView nameTv;
    @BindView(R.id.choose_pic_dir_item_num) TextView numTv;
    @BindView(R.id.choose_pic_dir_item_flag) View     flagTv;
    @BindView(R.id.choose_pic_dir_item_divider) ImageView divider;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
