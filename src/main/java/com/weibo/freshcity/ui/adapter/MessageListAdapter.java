/*
 * Renders notification and comment messages in a paged list. For each row, createItemView reuses
 * or inflates the row layout with a cached MessageViewHolder. Every message then gets its read
 * badge, author and time. The body depends on the message type. Comments show the reply text, an
 * optional quoted source comment and a card. Notices show either a card with text, or a title with
 * body text. Rows are recycled, so the bind steps set visibility, text and click listeners in both
 * branches of their conditions rather than relying on layout defaults. Taps on a card or an avatar
 * open other screens through onCardClick and onAuthorClick.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.widget.emotion.EmoticonSpanner;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Card;
import com.weibo.freshcity.data.entity.Message;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.activity.HeadLineActivity;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.activity.VideoDetailActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class MessageListAdapter extends LoadMoreAdapter<Message> {

    public MessageListAdapter(Context context, AbsListView absListView) {
        super(context, absListView);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // When getItem yields null, nothing is inflated or bound, and convertView is returned
        // exactly as passed in.
        Message item = getItem(position);

        if (null != item) {
            MessageViewHolder holder;
            // A recycled view without a tag was not built here, so it is replaced by a fresh
            // inflation. The new holder is stored as the tag so the next reuse skips all the view
            // lookups.
            if (null == convertView || null == convertView.getTag()) {
                convertView = UiUtils.inflate(context, R.layout.vw_message_list_item, parent, false);
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder)convertView.getTag();
            }

            bindReadStatus(item, holder);
            bindAuthor(item.notifierAccount, holder);
            bindTime(item.createTime, holder);
            // Only the comment and notice types get body content. Any other type binds only the
            // read badge, author and time.
            switch (item.type) {
            case Message.TYPE_COMMENT:
                bindSourceMessage(item, holder);
                break;
            case Message.TYPE_NOTICE:
                bindMessageBody(item, holder);
                break;
            default:
                break;
            }
        }

        return convertView;
    }

    private void bindSourceMessage(Message message, MessageViewHolder holder) {
        bindCard(message.card, holder);
        // Comment rows get the pressable list background, which bindMessageBody removes again for
        // notices on a recycled row.
        holder.item_layout.setBackgroundResource(R.drawable.selector_list_item);
        // A sourceId of 0 means a top-level comment. Any other value is a reply, including -1,
        // which bindReply treats as a deleted source.
        if (0 == message.sourceId) {
            // 无源评论，只显示内容
            bindContent(message.content, holder);
        } else {
            // 回复评论，同时显示源评论
            bindReply(message.sourceComment, message.sourceId, message.content, holder);
        }
    }

    private void bindMessageBody(Message message, MessageViewHolder holder) {
        // Clears the selector background that comment rows set, since this holder may last have
        // shown a comment.
        holder.item_layout.setBackgroundDrawable(null);
        if (null != message.card) {
            bindCardMessage(message, holder);
        } else {
            bindPlainMessage(message, holder);
        }
    }

    /**
     * The title goes into the main text view, and the body, with emoticons, into the secondary
     * view. Padding is reset to zero because bindReply gives the secondary view bottom padding,
     * and a recycled row may still carry it. Both the card area and the divider are hidden.
     */
    private void bindPlainMessage(Message message, MessageViewHolder holder) {
        holder.message_content.setText(message.title);
        // Null content becomes an empty string because SpannableString cannot wrap null.
        String text = message.content == null ? "" : message.content;
        SpannableString textSpan = new SpannableString(text);
        // Emoticon images are scaled to the font height of the view that will display this text.
        EmoticonSpanner.applyEmotions(context, textSpan, UiUtils.getFontHeight(holder.message_content_src));
        holder.message_content_src.setText(textSpan);
        holder.message_content_src.setPadding(0, 0, 0, 0);
        holder.message_content_src.setVisibility(View.VISIBLE);
        holder.message_link.setVisibility(View.GONE);
        holder.content_divider.setVisibility(View.GONE);
    }

    /**
     * Notices with a card show the card and put the content, without emoticon processing, in the
     * main text view. The secondary text and the divider are hidden.
     */
    private void bindCardMessage(Message message, MessageViewHolder holder) {
        bindCard(message.card, holder);
        holder.message_content.setText(message.content);
        holder.content_divider.setVisibility(View.GONE);
        holder.message_content_src.setVisibility(View.GONE);
    }

    /**
     * With a card, this shows the card area with its image, its text and an optional play badge,
     * and points the click listener at this card. The listener is replaced on every bind, so a
     * recycled row never opens the card of its previous message. Without a card, the whole area is
     * hidden.
     */
    private void bindCard(Card card, MessageViewHolder holder) {
        if (null != card) {
            holder.message_link.setVisibility(View.VISIBLE);
            ImageLoaderFacade.displayOptions(card.image).placeholder(R.drawable.default_small).into(
                    (holder.link_image));
            // Null or empty card text falls back to the no_content string rather than leaving the
            // label blank.
            if (TextUtils.isEmpty(card.text)) {
                holder.link_text.setText(R.string.no_content);
            } else {
                holder.link_text.setText(card.text);
            }

            // 4: 视频卡片显示播放图标
            if (4 == card.type) {
                holder.link_play.setVisibility(View.VISIBLE);
            } else {
                holder.link_play.setVisibility(View.GONE);
            }

            holder.message_link.setOnClickListener(v -> onCardClick(card, v));
        } else {
            holder.message_link.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen that matches the card type. card.data is passed as a string for articles,
     * fresh items, shops and URLs. For videos, headlines, subjects, features and sales it is
     * parsed to a long. Data that fails to parse becomes id 0; for example, "123" gives 123 and
     * "abc" gives 0. Unknown types do nothing.
     */
    void onCardClick(Card card, View v) {
        switch (card.type) {
        case Card.TYPE_ARTICLE:
            ArticleActivity.startByIdString(context, card.data);
            break;
        case Card.TYPE_FRESH:
            FreshActivity.start(context, card.data);
            break;
        case Card.TYPE_POI:
            ShopActivity.startShop(context, card.data);
            break;
        case Card.TYPE_VIDEO:
            long videoId = ParseUtils.parseLong(card.data, 0L);
            VideoDetailActivity.start(context, videoId, 0);
            break;
        case Card.TYPE_HEADLINE:
            long healineId = ParseUtils.parseLong(card.data, 0L);
            HeadLineActivity.start(context, healineId);
            break;
        case Card.TYPE_URL:
            // URL cards pass the card text along with the address, unlike every other case.
            WebViewActivity.start(context, card.data, card.text);
            break;
        case Card.TYPE_SUBJECT:
            long subjectId = ParseUtils.parseLong(card.data, 0L);
            SubjectActivity.startById(context, subjectId);
            break;
        case Card.TYPE_FEATURE:
            long weMediaId = ParseUtils.parseLong(card.data, 0L);
            FeatureActivity.launch(context, weMediaId);
            break;
        case Card.TYPE_SALE:
            long productId = ParseUtils.parseLong(card.data, 0L);
            ProductDetailActivity.start(context, productId);
            break;
        default:
            break;
        }
    }

    /**
     * For a top-level comment, only the main text is shown, with emoticons applied. The
     * quoted-source view and the divider are hidden so a recycled reply row does not keep them.
     */
    private void bindContent(String content, MessageViewHolder holder) {
        String text = content == null ? "" : content;
        SpannableString contentSpan = new SpannableString(text);
        EmoticonSpanner.applyEmotions(context, contentSpan, UiUtils.getFontHeight(holder.message_content));
        holder.message_content.setText(contentSpan);
        holder.message_content_src.setVisibility(View.GONE);
        holder.content_divider.setVisibility(View.GONE);
    }

    /**
     * For a reply, the main text is the reply_me prefix followed by the reply. The secondary view
     * shows the my_comment prefix followed by the quoted comment, or only comment_delete when
     * sourceId is -1. The divider and the secondary view are then shown, with bottom padding.
     */
    private void bindReply(String source, int sourceId, String content, MessageViewHolder holder) {
        String comment = source == null ? "" : source;
        String message = content == null ? "" : content;
        SpannableString messageSpan = new SpannableString(message);
        EmoticonSpanner.applyEmotions(context, messageSpan, UiUtils.getFontHeight(holder.message_content));
        // setText followed by append keeps the prefix as plain resource text, while the appended
        // span carries the emoticon images.
        holder.message_content.setText(context.getString(R.string.reply_me));
        holder.message_content.append(messageSpan);

        // -1 marks a source comment that no longer exists, so its text is not shown even if
        // present.
        if (-1 == sourceId) {
            holder.message_content_src.setText(context.getString(R.string.comment_delete));
        } else {
            SpannableString commentSpan = new SpannableString(comment);
            EmoticonSpanner.applyEmotions(context, commentSpan,
                    UiUtils.getFontHeight(holder.message_content_src));
            holder.message_content_src.setText(context.getString(R.string.my_comment));
            holder.message_content_src.append(commentSpan);
        }
        holder.content_divider.setVisibility(View.VISIBLE);
        holder.message_content_src.setVisibility(View.VISIBLE);
        float dimension = context.getResources().getDimension(
                R.dimen.message_content_src_paddingBottom);
        int bottom = DensityUtils.dpToPx(dimension);
        // This is the bottom padding that bindPlainMessage resets to zero.
        holder.message_content_src.setPadding(0, 0, 0, bottom);
    }

    private void bindTime(String timeText, MessageViewHolder holder) {
        // Null or empty timeText is not parsed; formatRelativeTime receives null, and what it
        // shows then is up to DateUtils.
        Date time = !TextUtils.isEmpty(timeText) ? DateUtils.parseDateTime(timeText) : null;
        holder.create_time.setText(DateUtils.formatRelativeTime(context, time));
    }

    /**
     * With a user, this loads the round avatar, makes the avatar open that user's page, sets the
     * nickname and puts any role icon at the right of the name. Without a user, each of these is
     * reset, so a recycled row shows no trace of the previous author.
     */
    private void bindAuthor(final UserInfo userInfo, MessageViewHolder holder) {
        if (null != userInfo) {
            ImageLoaderFacade.displayOptions(userInfo.image).placeholder(R.drawable.shape_user_header)
                    .circle((true)).into((holder.author_image));
            holder.author_image.setOnClickListener(v -> onAuthorClick(userInfo, v));
            holder.author_name.setText(userInfo.nickname);
            // A result of zero or below means no icon. Passing 0 as a resource id to
            // setCompoundDrawablesWithIntrinsicBounds clears that drawable slot.
            int roleIcon = RoleIconHelper.getSmallRoleIcon(userInfo.wemedia_type);
            if (roleIcon > 0) {
                holder.author_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, roleIcon, 0);
            } else {
                holder.author_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.author_image.setImageResource(R.drawable.shape_user_header);
            // Removing the listener keeps the placeholder avatar from opening the previous row's
            // author.
            holder.author_image.setOnClickListener(null);
            holder.author_name.setText("");
            holder.author_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Opens the guest page for the tapped author, then records an analytics event.
     */
    void onAuthorClick(UserInfo userInfo, View v) {
        GuestActivity.start(context, userInfo);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * The badge is visible only when the status equals STATUS_NEW; any other status hides it.
     */
    private void bindReadStatus(Message message, MessageViewHolder holder) {
        // 0: 未读
        if (Message.STATUS_NEW == message.status) {
            holder.message_new.setVisibility(View.VISIBLE);
        } else {
            holder.message_new.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views. The fields stay package-visible so the matching _ViewBinding class
     * can assign them during ButterKnife.bind.
     */
    class MessageViewHolder {

        @BindView(R.id.message_item_layout)
        View item_layout;
        @BindView(R.id.message_author_image)
        CircleImageView author_image;
        @BindView(R.id.message_author_name)
        TextView author_name;
        @BindView(R.id.message_create_time)
        TextView create_time;
        @BindView(R.id.message_content)
        TextView message_content;
        @BindView(R.id.message_content_source)
        TextView message_content_src;
        @BindView(R.id.message_new)
        ImageView message_new;
        @BindView(R.id.message_link_layout)
        RelativeLayout message_link;
        @BindView(R.id.message_link_image)
        ImageView link_image;
        @BindView(R.id.message_link_play)
        ImageView link_play;
        @BindView(R.id.message_link_text)
        TextView link_text;
        @BindView(R.id.message_content_divider)
        ImageView content_divider;

        /**
         * Binding happens at construction, so the view must be an inflated vw_message_list_item
         * that contains every bound id.
         */
        public MessageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
