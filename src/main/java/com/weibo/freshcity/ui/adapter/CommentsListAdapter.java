/*
 * List adapter built on LoadMoreAdapter that draws each comment's avatar, its nickname with an
 * optional role icon, its formatted create time, its text passed through EmoticonSpanner, its
 * floor number and a divider. A reply to another comment is shown through a format string that
 * includes the replied-to nickname. Tapping an avatar opens GuestActivity for that user.
 * addComment puts new comments at the top of the list. The mode passed at construction only
 * decides whether an author tap is also logged.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.widget.emotion.EmoticonSpanner;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;

public class CommentsListAdapter extends LoadMoreAdapter<Comment> {
    private int mode;

    class CommentViewHolder {
        @BindView(R.id.comment_content)
        TextView content;
        @BindView(R.id.floor_count)
        TextView count;
        @BindView(R.id.comment_divider)
        ImageView divider;
        @BindView(R.id.comment_author_header)
        CircleImageView image;
        @BindView(R.id.user_name)
        TextView name;
        @BindView(R.id.create_time)
        TextView time;

        public CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CommentsListAdapter(Context context, ListView listView, int mode) {
        super(context, listView);
        this.mode = mode;
    }

    /**
     * Null comments are ignored, and the list is created if it is absent. Inserting at index 0
     * shifts existing rows down, so dividers are recomputed on the refresh.
     */
    public void addComment(Comment comment) {
        if (comment != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add(0, comment);
            notifyDataSetChanged();
        }
    }

    @Override
    public View createItemView(int position, View view, ViewGroup viewGroup) {
        CommentViewHolder commentViewHolder;
        Comment comment = getItem(position);
        if (comment != null) {
            // A comment without an account always gets a freshly inflated row, because the user
            // block below is skipped for it and a reused row would still show the previous
            // author's avatar and name.
            if (view == null || view.getTag() == null || comment.account == null) {
                view = UiUtils.inflate(this.context, R.layout.vw_comment_list_item, viewGroup, false);
                commentViewHolder = new CommentViewHolder(view);
                view.setTag(commentViewHolder);
            } else {
                commentViewHolder = (CommentViewHolder) view.getTag();
            }
            UserInfo userInfo = comment.account;
            if (userInfo != null) {
                ImageLoaderFacade.displayOptions(userInfo.image).placeholder(R.drawable.shape_user_header).circle(true).into(commentViewHolder.image);
                commentViewHolder.name.setText(userInfo.nickname);
                int smallRoleIcon = RoleIconHelper.getSmallRoleIcon(userInfo.wemedia_type);
                // Positive values are used as an icon resource; otherwise the drawables are
                // cleared so that a recycled row drops an earlier author's icon.
                if (smallRoleIcon > 0) {
                    commentViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, smallRoleIcon, 0);
                } else {
                    commentViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                commentViewHolder.image.setOnClickListener(CommentClickListener.create(this, userInfo));
            }
            commentViewHolder.time.setText(DateUtils.formatRelativeTime(this.context, DateUtils.parseDateTime(comment.createTime)));
            if (comment.source == null) {
                SpannableString spannableString = new SpannableString(comment.comment);
                EmoticonSpanner.applyEmotions(this.context, spannableString, UiUtils.getFontHeight(commentViewHolder.content));
                commentViewHolder.content.setText(spannableString);
            } else {
                UserInfo sourceAccount = comment.source.account;
                // Both the nickname and the comment text are HTML-encoded before going into the
                // format, so characters such as < or & in user text display literally once
                // Html.fromHtml parses the result. A missing source account gives an empty
                // nickname.
                String nickname = sourceAccount != null ? sourceAccount.nickname : "";
                String reply = this.context.getString(R.string.replay_format, TextUtils.htmlEncode(String.valueOf(nickname)),
                        TextUtils.htmlEncode(String.valueOf(comment.comment)));
                SpannableString replySpan = new SpannableString(Html.fromHtml(reply));
                EmoticonSpanner.applyEmotions(this.context, replySpan, UiUtils.getFontHeight(commentViewHolder.content));
                commentViewHolder.content.setText(replySpan);
            }
            // The first row shows a divider unless it is the only row, the last row shows one only
            // while hasMore is true, and every other row shows one. For example, three comments
            // with hasMore false give dividers on rows 0 and 1 but not on row 2. A single comment
            // has no divider even when hasMore is true, because the first-row check is made first.
            if (position == 0) {
                if (this.items.size() == 1) {
                    commentViewHolder.divider.setVisibility(View.GONE);
                } else {
                    commentViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else if (this.items.size() - 1 == position) {
                commentViewHolder.divider.setVisibility(this.hasMore ? View.VISIBLE : View.GONE);
            } else {
                commentViewHolder.divider.setVisibility(View.VISIBLE);
            }
            commentViewHolder.count.setText(this.context.getString(R.string.floor_format, new Object[]{Integer.valueOf(comment.floor)}));
        }
        return view;
    }

    /**
     * Always opens the user's GuestActivity first. Modes 0 and 1 then also make an analytics log
     * call, and any other mode stops after navigating.
     */
    void onAuthorClick(UserInfo userInfo, View view) {
        GuestActivity.start(this.context, userInfo);
        switch (this.mode) {
            case 0:
                AnalyticsLog.logMessage("", "");
                return;
            case 1:
                AnalyticsLog.logMessage("", "");
                return;
            default:
                return;
        }
    }
}
