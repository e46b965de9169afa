/*
 * Caches the views of one picture-folder row, binding them from the row view once when the holder
 * is created. It also keeps a reference to the adapter that made it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ChoosePicDirAdapter$ViewHolder {
    final ChoosePicDirAdapter adapter;

    @Bind(R.id.choose_pic_dir_item_pic)
    ImageView picIv;
    @Bind(R.id.choose_pic_dir_item_name)
    TextView nameTv;
    @Bind(R.id.choose_pic_dir_item_num)
    TextView numTv;
    @Bind(R.id.choose_pic_dir_item_flag)
    View flagTv;
    @Bind(R.id.choose_pic_dir_item_divider)
    ImageView divider;

    public ChoosePicDirAdapter$ViewHolder(ChoosePicDirAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
