/*
 * Shows a three-column grid whose first cell opens the camera and whose other cells show local
 * image paths, each with a check box. The check state lives in the shared PicSelection, not in the
 * adapter. Binding reads that state, and toggling a box selects or deselects the box's path there
 * and posts a ChoosePicEvent with the new count. Each box carries its image path as its tag, which
 * the toggle listener reads back.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.freshcity.data.event.ChoosePicEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PicSelection;
import com.weibo.freshcity.ui.widget.ToggleListener;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class ChoosePicImageAdapter extends ColumnGridAdapter {
    private ArrayList<String> selectedImages = new ArrayList<>();
    private LayoutInflater inflater;
    // Toggles a picture in the shared selection, refusing when the selection is full
    private ToggleListener toggleListener = box -> {
        // A checked box means the path is selected, so this branch unchecks and deselects it. The
        // full check applies only to adding.
        if (box.isChecked()) {
            box.setChecked(false);
            PicSelection.deselect((String) box.getTag());
            EventBusHelper.post(new ChoosePicEvent(PicSelection.getCount()));
        } else if (PicSelection.isFull()) {
            // When the selection is full, the box stays unchecked and no event is posted.
            UiUtils.showToast(R.string.choose_pic_full);
        } else {
            PicSelection.select((String) box.getTag());
            box.setChecked(true);
            EventBusHelper.post(new ChoosePicEvent(PicSelection.getCount()));
        }
    };

    public ChoosePicImageAdapter(Context context, AdapterView<?> parent) {
        // 3 columns, with 3 dp spacing converted to pixels for the device.
        super(context, parent, 3, DensityUtils.dpToPx(context, 3));
        this.inflater = LayoutInflater.from(context);
    }

    public final ArrayList<String> getImages() {
        // Returns the adapter's own list, not a copy, so changes the caller makes show up in the
        // grid.
        return selectedImages;
    }

    public final void setImages(List<String> images) {
        // The contents are copied into the adapter's list, so later changes to the passed list are
        // not seen.
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    @Override
    public final int getItemCount() {
        // One extra cell for the camera entry
        return selectedImages.size() + 1;
    }

    @Override
    protected final View createItemView(int position, View convertView, ViewGroup parent) {
        ChoosePicImageAdapter$ViewHolder holder;
        // Position 0 always gets a newly inflated view, so the camera cell never starts from a
        // reused image cell, and a former camera cell is never reused for an image.
        if (convertView == null || position == 0
                || ((ChoosePicImageAdapter$ViewHolder) convertView.getTag()).position == 0) {
            convertView = inflater.inflate(R.layout.vw_choose_pic_image_item, parent, false);
            holder = new ChoosePicImageAdapter$ViewHolder(this, convertView);
            holder.mCheckBox.setToggleListener(toggleListener);
        } else {
            holder = (ChoosePicImageAdapter$ViewHolder) convertView.getTag();
        }
        holder.position = position;

        if (position == 0) {
            holder.mImageV.setScaleType(ImageView.ScaleType.CENTER);
            holder.mImageV.setImageResource(R.drawable.camera);
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            // Cells are shifted by one for the camera cell, so cell 1 shows image 0.
            String url = selectedImages.get(position - 1);
            ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(url))
                    .placeholder(R.drawable.image_loading)
                    .into(holder.mImageV);
            // The tag tells the shared toggle listener which path this box stands for.
            holder.mCheckBox.setTag(url);
            if (PicSelection.getSelected().contains(url)) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        }
        return convertView;
    }
}
