/*
 * Lists the picture folders of a map from folder to image paths, one row per folder. Each row
 * shows the folder name, the image count, the first image as its cover and a mark on the selected
 * folder. setDirImages copies the map's keys into an array once, and positions index that array,
 * so rows follow the map's key iteration order. Rows are reused through a holder stored as the
 * view's tag.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weibo.freshcity.R;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ChoosePicDirAdapter extends BaseAdapter {
    private Map<String, ArrayList<String>> dirImages = null;
    private String[] dirNames;
    private String selectedDir;
    private LayoutInflater inflater;
    private Context context;

    public ChoosePicDirAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setDirImages(Map<String, ArrayList<String>> images) {
        // A null map is ignored and leaves the previous folders in place.
        if (images != null) {
            this.dirImages = images;
            Set<String> dirSet = this.dirImages.keySet();
            dirNames = new String[dirSet.size()];
            dirSet.toArray(dirNames);
        }
    }

    public final void setSelectedDir(String selectedDir) {
        this.selectedDir = selectedDir;
    }

    @Override
    public final int getCount() {
        return dirImages == null ? 0 : dirImages.size();
    }

    @Override
    public final Object getItem(int position) {
        return dirNames[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChoosePicDirAdapter$ViewHolder holder;
        // A recycled view without a holder tag is treated like a new row and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.vw_choose_pic_dir_item, parent, false);
            holder = new ChoosePicDirAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChoosePicDirAdapter$ViewHolder) convertView.getTag();
        }

        String dirName = dirNames[position];
        holder.nameTv.setText(dirName);
        holder.nameTv.setGravity(Gravity.CENTER_VERTICAL);
        holder.divider.setVisibility(View.VISIBLE);

        ArrayList<String> images = dirImages.get(dirName);
        // The folder's first image path serves as its cover.
        String iconPath = images.get(0);
        holder.numTv.setText(context.getString(R.string.choose_pic_num, images.size()));
        ImageLoaderFacade.displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(iconPath), holder.picIv);

        // Since equals is called on dirName, a null selectedDir marks no row.
        if (dirName.equals(selectedDir)) {
            holder.flagTv.setVisibility(View.VISIBLE);
        } else {
            holder.flagTv.setVisibility(View.INVISIBLE);
        }

        // The last row swaps which layer of the divider carries the divider colour. E.g. with 4
        // folders, position 3 paints the colour as the background under a transparent image, and
        // earlier rows do the reverse.
        if (position == dirImages.size() - 1) {
            holder.divider.setImageResource(R.color.transparent);
            holder.divider.setBackgroundResource(R.color.divider);
        } else {
            holder.divider.setImageResource(R.color.divider);
            holder.divider.setBackgroundResource(R.color.transparent);
        }

        return convertView;
    }
}
