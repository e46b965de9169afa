/*
 * Fills the five view fields of a picture-folder row holder from the row view in bind and nulls
 * them in unbind. The picture, name, count and divider views are cast to the holder's field types,
 * while the flag stays a plain View. Every id is required, so a row layout missing one fails when
 * the holder is created.
 */
package com.weibo.freshcity.ui.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ChoosePicDirAdapter$ViewHolder$$ViewBinder<T extends ChoosePicDirAdapter$ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.picIv = finder.castView(finder.findRequiredView(source, R.id.choose_pic_dir_item_pic, "field 'picIv'"), R.id.choose_pic_dir_item_pic, "field 'picIv'");
        target.nameTv = finder.castView(finder.findRequiredView(source, R.id.choose_pic_dir_item_name, "field 'nameTv'"), R.id.choose_pic_dir_item_name, "field 'nameTv'");
        target.numTv = finder.castView(finder.findRequiredView(source, R.id.choose_pic_dir_item_num, "field 'numTv'"), R.id.choose_pic_dir_item_num, "field 'numTv'");
        target.flagTv = finder.findRequiredView(source, R.id.choose_pic_dir_item_flag, "field 'flagTv'");
        target.divider = finder.castView(finder.findRequiredView(source, R.id.choose_pic_dir_item_divider, "field 'divider'"), R.id.choose_pic_dir_item_divider, "field 'divider'");
    }

    @Override
    public void unbind(T target) {
        target.picIv = null;
        target.nameTv = null;
        target.numTv = null;
        target.flagTv = null;
        target.divider = null;
    }
}
