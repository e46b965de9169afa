/*
 * Holds the widgets of one comment row. The constructor keeps the owning item and the row view,
 * then ButterKnife.bind fills every @BindView field from that view, so the fields are usable only
 * once construction has finished.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

class ArticleCommentItem$ViewHolder {
    @BindView(R.id.comment_divider)
    ImageView divider;

    @BindView(R.id.user_name)
    TextView name;

    @BindView(R.id.comment_author_header)
    CircleImageView image;

    @BindView(R.id.floor_count)
    TextView count;

    @BindView(R.id.create_time)
    TextView time;

    @BindView(R.id.comment_content)
    TextView content;

    View itemView;
    final ArticleCommentItem parent;

    ArticleCommentItem$ViewHolder(ArticleCommentItem parent, View itemView) {
        this.parent = parent;
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }
}
