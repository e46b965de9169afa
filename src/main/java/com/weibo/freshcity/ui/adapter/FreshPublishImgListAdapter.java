/*
 * Backs the image grid of the publish screen, with 3 and 4dp passed to the base. It holds up to
 * nine ImgWrapper entries and shows a trailing add cell while fewer than nine are held. addImages
 * and setWrappers fill the list. createItemView draws either the add cell or a picture with its
 * description button, and that button starts FreshImageDesActivity with the picture's position.
 * The description comes back as an ImageDesEvent, which onEventMainThread stores before redrawing.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.freshcity.data.event.ImageDesEvent;
import com.weibo.freshcity.module.analytics.StatEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.FreshImageDesActivity;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新鲜事发布的图片输入框
 */
public final class FreshPublishImgListAdapter extends ColumnGridAdapter {

    private ArrayList<FreshPublishImgListAdapter$ImgWrapper> wrappers = new ArrayList<>();
    /**
     * Applied on all four sides of the add cell's image, and reset to zero for picture cells.
     */
    public static final int imagePadding = DensityUtils.dpToPx(25.0F);

    public FreshPublishImgListAdapter(Context context, AdapterView<?> gridView) {
        super(context, gridView, 3, DensityUtils.dpToPx(4.0F));
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the nine-entry cap and the
     * redraw.
     */
    public ArrayList<FreshPublishImgListAdapter$ImgWrapper> getWrappers() {
        return wrappers;
    }

    public ArrayList<String> getImagePaths() {
        ArrayList<String> pathes = new ArrayList<>(wrappers.size());
        for (FreshPublishImgListAdapter$ImgWrapper wrapper : wrappers) {
            pathes.add(wrapper.path);
        }
        return pathes;
    }

    /**
     * Appends in order and stops once nine are held; with seven held and five passed, only the
     * first two are added.
     */
    public void addImages(ArrayList<String> pathes) {
        if (pathes == null || pathes.isEmpty()) {
            return;
        }
        for (int i = 0; i < pathes.size(); i++) {
            FreshPublishImgListAdapter$ImgWrapper wrapper = new FreshPublishImgListAdapter$ImgWrapper();
            wrapper.path = pathes.get(i);
            wrappers.add(wrapper);
            if (wrappers.size() >= 9) {
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given entries into the adapter's own list, keeping at most the first nine.
     */
    public void setWrappers(ArrayList<FreshPublishImgListAdapter$ImgWrapper> wrappers) {
        this.wrappers.clear();
        if (wrappers.size() > 9) {
            this.wrappers.addAll(wrappers.subList(0, 9));
        } else {
            this.wrappers.addAll(wrappers);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (position < wrappers.size() && position >= 0) {
            return wrappers.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Three pictures give four cells, the last being the add cell; nine pictures give nine
        // cells and no add cell.
        if (wrappers.size() == 9) {
            return wrappers.size();
        } else {
            return wrappers.size() + 1;
        }
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        FreshPublishImgListAdapter$ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_fresh_publish_list_item, parent, false);
            holder = new FreshPublishImgListAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FreshPublishImgListAdapter$ViewHolder) convertView.getTag();
        }
        // A reused cell may still have a load pending for the picture it showed before, and that
        // load could otherwise land here.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.img);
        if (isAddButton(position)) {
            // A recycled picture cell would keep its button listener, so the listener is cleared
            // along with hiding the button.
            holder.btnText.setVisibility(View.GONE);
            holder.btnText.setOnClickListener(null);
            holder.img.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            holder.img.setImageResource(R.drawable.button_ic_add);
            holder.img.setBackgroundResource(R.drawable.shape_fresh_publish_btn_add_backround);
        } else {
            FreshPublishImgListAdapter$ImgWrapper wrapper = wrappers.get(position);
            String path = wrapper.path;
            holder.btnText.setVisibility(View.VISIBLE);
            holder.btnText.setOnClickListener(v -> {
                FreshImageDesActivity.start(v.getContext(), path, wrapper.description, position);
                AnalyticsLog.logEvent(StatEvent.IMAGE_DES);
            });
            if (TextUtils.isEmpty(wrapper.description)) {
                holder.btnText.setImageResource(R.drawable.addtxt_normal);
            } else {
                holder.btnText.setImageResource(R.drawable.addtxt_done);
            }
            // Undoes the add cell's padding and background in case this view showed it before.
            holder.img.setPadding(0, 0, 0, 0);
            holder.img.setBackgroundResource(R.color.transparent);
            ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path)).placeholder(R.drawable.image_loading).into(holder.img);
        }
        return convertView;
    }

    //是不是"+"按钮
    public boolean isAddButton(int position) {
        // True only for the last cell, and only while fewer than nine pictures are held.
        return position == getItemCount() - 1 && wrappers.size() != 9;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageDesEvent event) {
        // Runs on the main thread, and only once this adapter is registered with an EventBus. The
        // event's position must index an existing wrapper.
        wrappers.get(event.getPosition()).description = event.getImgDes();
        notifyDataSetChanged();
    }
}
