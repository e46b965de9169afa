/*
 * Renders one article comment as a list row: avatar and name with a role badge, relative post
 * time, comment text with emoticons, a reply prefix when the comment answers another, a floor
 * number, and a divider hidden on the last row. The adapter must be handed in through bindAdapter,
 * and initView must run before bindData, because bindData reads both. Tapping the avatar opens the
 * author's guest page and logs an analytics event labelled by the pageType given to the
 * constructor.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.widget.emotion.EmoticonSpanner;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class ContentCommentItem extends ItemBinder<ArticleElement> {

    /**
     * Set by bindAdapter. bindData reads its size to decide whether this row is the last one.
     */
    private ItemProvider<ArticleElement> adapter;

    private Activity activity;

    private ViewHolder viewHolder;

    private int pageType;

    public ContentCommentItem(Activity activity , int pageType){
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void bindAdapter(ItemProvider<ArticleElement> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_comment_list_item;
    }

    @Override
    public void initView(View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void bindData(ArticleElement item, int position) {

        if(item ==null) return;

        // The element is cast without a check, so bindData expects every element it gets to be an
        // ArticleComment. A missing comment leaves the row as it was.
        Comment comment = ((ArticleComment)item).mComment;
        if (comment == null) {
            return;
        }

        UserInfo user = comment.account;
        if (user != null) {
            ImageLoaderFacade.displayOptions(user.image)
                    .placeholder(R.drawable.shape_user_header)
                    .circle(true)
                    .into(viewHolder.image);

            viewHolder.name.setText(user.nickname);

            // getSmallRoleIcon returns a drawable id, and a value of 0 or below means no badge. In
            // that case the right drawable is cleared rather than left over from a reused row.
            int dRes = RoleIconHelper.getSmallRoleIcon(user.wemedia_type);

            if(dRes > 0){
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, dRes, 0);
            }else{
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            viewHolder.image.setOnClickListener(view -> onHeaderClick(user, view));
        } else {
            viewHolder.image.setImageResource(R.drawable.shape_user_header);
            viewHolder.name.setText("");
            viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.image.setOnClickListener(null);
        }

        Date createTime = DateUtils.parseDateTime(comment.createTime);
        viewHolder.time.setText(DateUtils.formatRelativeTime(activity, createTime));

        // A comment with no source is plain text, and emoticon codes in it are replaced by images
        // sized to the content view's font height.
        if (comment.source == null) {
            SpannableString spannableString = new SpannableString(comment.comment);
            EmoticonSpanner.applyEmotions(activity, spannableString, UiUtils.getFontHeight(viewHolder.content));
            viewHolder.content.setText(spannableString);

        } else {
            UserInfo sourceUser = comment.source.account;
            String content = "", sourceNickName = "";
            if(sourceUser != null){
                sourceNickName = sourceUser.nickname;
            }
            // A reply is built from replay_format and parsed as HTML, so the format may carry
            // markup; the nickname and text are escaped so they show as written. A missing source
            // account gives an empty nickname.
            content = activity.getString(R.string.replay_format, TextUtils.htmlEncode(String.valueOf(sourceNickName)),
                    TextUtils.htmlEncode(String.valueOf(comment.comment)));

            // Html.fromHtml turns the formatted string into styled text, which is wrapped in a
            // SpannableString so emoticon spans can be added on top of it.
            SpannableString spannableString = new SpannableString(Html.fromHtml(content));

            EmoticonSpanner.applyEmotions(activity, spannableString, UiUtils.getFontHeight(viewHolder.content));
            viewHolder.content.setText(spannableString);
        }

        // Hides the divider only below the final row. With 5 items, position 4 gives size - 1 ==
        // position and the divider goes, while positions 0 to 3 show it.
        if(adapter.getSize() - 1  == position){
            viewHolder.divider.setVisibility(View.GONE);
        }else{
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.count.setText(activity.getString(R.string.floor_format,comment.floor));
    }

    /**
     * Opens the guest page for the tapped author, then logs the avatar tap. pageType 0 and 1 each
     * log under their own page label, and any other value logs nothing.
     */
    void onHeaderClick(UserInfo user, View view) {
        GuestActivity.start(activity, user);
        switch (pageType){
            case 0:
                AnalyticsLog.logMessage("正文页" , "评论头像");
                break;
            case 1:
                AnalyticsLog.logMessage("头条文章详情页" , "评论头像");
                break;
            default:
                break;
        }
    }

    class ViewHolder {

        @BindView(R.id.comment_author_header)
        CircleImageView image;

        @BindView(R.id.user_name)
        TextView name;

        @BindView(R.id.create_time)
        TextView time;

        @BindView(R.id.comment_content)
        TextView content;

        @BindView(R.id.comment_divider)
        ImageView divider;

        @BindView(R.id.floor_count)
        TextView count;

        View itemView;

        ViewHolder(View root) {
            itemView = root;
            ButterKnife.bind(this , root);
        }
    }

}
