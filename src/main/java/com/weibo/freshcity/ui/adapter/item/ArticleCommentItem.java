/*
 * Renders one article comment into a list row. bindData reads the ArticleComment's CommentModel
 * and fills the avatar, the name with its media-type badge, the relative time, the text with
 * emotions, the divider and the floor number. setAdapter and createViewHolder must both run before
 * bindData, because it reads the adapter and the holder. Tapping the avatar opens the author's
 * guest page and records a stats event.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.weibo.common.widget.emotion.EmotionParser;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CommentModel;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.helper.MediaTypeIcons;
import com.weibo.freshcity.module.stats.StatsEvent;
import com.weibo.freshcity.module.stats.StatsTracker;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.adapter.CommentAdapter;
import com.weibo.freshcity.ui.adapter.base.BaseItem;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.image.ImageLoader;

import java.util.Date;

public final class ArticleCommentItem extends BaseItem {

    Activity activity;
    /**
     * Must be a CommentAdapter, or the cast in setAdapter throws. bindData reads its data count
     * and hasMore to decide the divider.
     */
    private CommentAdapter adapter;
    private ArticleCommentItem$ViewHolder viewHolder;

    @Override
    public final void setAdapter(BaseLoadMoreAdapter adapter) {
        this.adapter = (CommentAdapter) adapter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.vw_comment_list_item;
    }

    @Override
    public final void createViewHolder(View view) {
        this.viewHolder = new ArticleCommentItem$ViewHolder(this, view);
    }

    @Override
    public final void bindData(Object data, int position) {
        ArticleComment articleComment = (ArticleComment) data;
        // A null comment, or a comment without a model, leaves the row exactly as it was.
        if (articleComment == null) {
            return;
        }
        CommentModel commentModel = articleComment.commentModel;
        if (commentModel == null) {
            return;
        }
        UserInfo author = commentModel.account;
        // With no account, the avatar, name, badge and avatar click are reset.
        if (null != author) {
            ImageLoader.load(author.getImage()).placeholder(R.drawable.shape_user_header).centerCrop().into(viewHolder.image);
            viewHolder.name.setText(author.getName());

            int iconResId = MediaTypeIcons.getIconRes(author.getMediaType());
            // A negative id means this media type has no badge, so every compound drawable is
            // cleared. Otherwise the badge sits to the right of the name.
            if (iconResId < 0) {
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
            }

            // The lambda captures the author of this bind, so a tap opens the page of the user
            // bound most recently.
            viewHolder.image.setOnClickListener(v -> openUserPage(author));
        } else {
            viewHolder.image.setImageResource(R.drawable.shape_user_header);
            viewHolder.name.setText("");
            viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.image.setOnClickListener(null);
        }
        Date time = DateUtils.parseDate(commentModel.createTime);
        viewHolder.time.setText(DateUtils.formatTime(activity, time));
        // With no source, the raw comment text is shown. Otherwise the text goes through
        // R.string.replay_format together with the source account's name, or an empty name when
        // that account is null.
        if (commentModel.source == null) {
            SpannableString spannable = new SpannableString(commentModel.comment);
            EmotionParser.parse(activity, spannable, EditTextUtils.getTextSize(viewHolder.content));
            viewHolder.content.setText(spannable);
        } else {
            String name = commentModel.source.account != null ? commentModel.source.account.getName() : "";
            // Both values are HTML-escaped because the formatted string is parsed next by
            // Html.fromHtml, so a name such as a<b shows literally instead of being read as
            // markup. String.valueOf turns a null into the text "null".
            String result = activity.getString(R.string.replay_format, TextUtils.htmlEncode(String.valueOf(name)),
                    TextUtils.htmlEncode(String.valueOf(commentModel.comment)));
            SpannableString sResult = new SpannableString(Html.fromHtml(result));
            // EmotionParser runs on the spannable built from the HTML, sized by the content view's
            // text size, just as in the plain branch.
            EmotionParser.parse(activity, sResult, EditTextUtils.getTextSize(viewHolder.content));
            viewHolder.content.setText(sResult);
        }

        // On the last data row, the divider shows only while the adapter has more to load. For
        // example, with 5 items, position 4 hides it when hasMore is false. Every other row shows
        // it.
        if (adapter.getDataCount() - 1 == position) {
            viewHolder.divider.setVisibility(adapter.hasMore() ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.count.setText(activity.getString(R.string.floor_format, commentModel.floor));
    }

    public ArticleCommentItem(Activity activity) {
        super();
        this.activity = activity;
    }

    private void openUserPage(UserInfo info) {
        GuestActivity.start(activity, info);
        StatsTracker.track(StatsEvent.COMMENT_HEAD);
    }

}
