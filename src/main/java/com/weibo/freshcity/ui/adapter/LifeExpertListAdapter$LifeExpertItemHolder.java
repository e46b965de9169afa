/*
 * Holds the cover image, avatar, title, expert badge and name views of one life-expert row, filled
 * by ButterKnife from the view passed in.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class LifeExpertListAdapter$LifeExpertItemHolder {
    final LifeExpertListAdapter adapter;

    @Bind(R.id.life_image)
    ImageView image;
    @Bind(R.id.life_head)
    ImageView head;
    @Bind(R.id.life_title)
    TextView title;
    @Bind(R.id.life_expert)
    ImageView expert;
    @Bind(R.id.life_name)
    TextView name;

    protected LifeExpertListAdapter$LifeExpertItemHolder(LifeExpertListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // The holder tags the view itself, so createItemView can get it back from getTag when the
        // row is reused.
        view.setTag(this);
    }
}
