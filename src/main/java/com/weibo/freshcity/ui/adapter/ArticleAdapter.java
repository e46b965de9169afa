/*
 * Builds the rows of a headline article's ListView: one center-info row followed by comment rows.
 * setHeadline clears the shared items list, creates the center info from the headline's credit and
 * loads at most five comments into elements. appendComments and addComment then grow elements and
 * rebuild items as the center info followed by every element. createHolder reads the stored
 * headline's ads and poi, so the center-info row can only be bound after setHeadline has run with
 * a headline whose inner headline is set. updateCredit changes the same centerInfo object that the
 * list shows.
 */
package com.weibo.freshcity.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.HeadLineResult;
import com.weibo.freshcity.data.entity.article.ArticleCenterInfo;
import com.weibo.freshcity.data.entity.article.ArticleComment;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.ArticleTextItem;
import com.weibo.freshcity.ui.adapter.item.ContentCommentItem;
import com.weibo.freshcity.ui.adapter.item.HeadlineCenterInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends ItemTypeAdapter {
    /**
     * Holds only the comment rows, in display order; items is always rebuilt as centerInfo
     * followed by these elements.
     */
    private List<ArticleElement> elements = new ArrayList<>();
    private View.OnClickListener clickListener;
    /**
     * Kept so createHolder can pass its ads and poi to the center-info binder.
     */
    private HeadLineResult headline;
    private ArticleCenterInfo centerInfo;

    public ArticleAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ItemBinder<ArticleElement> createHolder(Object itemType) {
        ItemBinder<ArticleElement> itemBinder;
        // The type comes from elementType, so a null item arrives here as TYPE_COMMENT.
        switch ((Integer) itemType) {
            case ArticleElement.TYPE_CENTER_INFO:
                // Casts the context to BaseActivity, so the adapter must be built with a
                // BaseActivity when a center-info row is shown.
                itemBinder = new HeadlineCenterInfoItem((BaseActivity) this.context, headline.ads, headline.headline.poi, clickListener);
                break;
            case ArticleElement.TYPE_COMMENT:
                itemBinder = new ContentCommentItem((Activity) this.context, 1);
                break;
            default:
                itemBinder = new ArticleTextItem();
        }

        return itemBinder;
    }

    @Override
    public Object getItemType(Object item) {
        return elementType((ArticleElement) item);
    }

    /**
     * 获取 Element Type
     */
    public Object elementType(ArticleElement val) {
        // A null element is treated as a comment row instead of being asked for its type.
        return val != null ? val.getElementType() : ArticleElement.TYPE_COMMENT;
    }

    public void setHeadline(HeadLineResult headline) {
        this.headline = headline;
        // Creates items when it is null and otherwise clears it, so a repeated call replaces the
        // rows instead of adding to them.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        if (headline != null && headline.headline != null) {
            // A new center info is made on each call; when credit is null, the total and praise
            // fields keep their default values.
            centerInfo = new ArticleCenterInfo();
            if (headline.headline.credit != null) {
                centerInfo.totalCredit = headline.headline.credit.total;
                centerInfo.needPraise = headline.headline.credit.praiseNeed;
            }
            items.add(centerInfo);
            // elements is cleared only in this branch, so a null headline empties the visible rows
            // while elements and centerInfo keep their earlier contents.
            elements.clear();
            if (headline.comments != null) {
                // Only the first five comments are shown at first; for example, eight comments
                // give size 5 and three comments give size 3.
                int size = Math.min(5, headline.comments.size());
                for (int i = 0; i < size; i++) {
                    elements.add(new ArticleComment(headline.comments.get(i)));
                }
            }
            items.addAll(elements);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void appendComments(List<Comment> commentList) {
        // A null list adds nothing, but the rows are still rebuilt and refreshed.
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                elements.add(new ArticleComment(commentList.get(i)));
            }
        }
        // Rebuilding the list instead of appending to it keeps the center info at index 0.
        items.clear();
        items.add(centerInfo);
        items.addAll(elements);
        notifyDataSetChanged();
    }

    public void addComment(Comment comment) {
        if (comment != null) {
            // Inserting at index 0 puts the new comment directly below the center info; a null
            // comment still causes a rebuild.
            elements.add(0, new ArticleComment(comment));
        }
        items.clear();
        items.add(centerInfo);
        items.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Counts only the comment rows, including appended ones beyond the first five, and not the
     * center info.
     */
    public int getCommentCount() {
        return elements.size();
    }

    public void updateCredit(int credit, int needToPraise) {
        // Before setHeadline has created a center info, a credit update is ignored and no refresh
        // happens.
        if (centerInfo != null) {
            centerInfo.totalCredit = credit;
            centerInfo.needPraise = needToPraise;
            notifyDataSetChanged();
        }
    }

}
