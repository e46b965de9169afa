/*
 * Fills the image view and toggle check box of a picture grid cell holder in bind and nulls both
 * in unbind. Both ids are required, so the cell layout must contain them.
 */
package com.weibo.freshcity.ui.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ChoosePicImageAdapter$ViewHolder$$ViewBinder<T extends ChoosePicImageAdapter$ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.mImageV = finder.castView(finder.findRequiredView(source, R.id.choose_pic_item_image, "field 'mImageV'"), R.id.choose_pic_item_image, "field 'mImageV'");
        target.mCheckBox = finder.castView(finder.findRequiredView(source, R.id.choose_pic_item_cb, "field 'mCheckBox'"), R.id.choose_pic_item_cb, "field 'mCheckBox'");
    }

    @Override
    public void unbind(T target) {
        target.mImageV = null;
        target.mCheckBox = null;
    }
}
