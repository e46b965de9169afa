/*
 * Renders a removed feed entry, either an Article or a Fresh, as a row with a delete button, a
 * reason text, a title and a thumbnail. bindData picks the reason and an optional rule link from
 * the content type and deletion status. It also decides whether the divider shows, from the row's
 * position and the adapter's load-more state. Delete clicks go to the OnDeleteListener given at
 * construction; rule clicks open the matching rules page with the stored context. bindAdapter must
 * run before bindData, which reads the adapter's size.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreRecyclerAdapter;
import com.weibo.image.ImageLoaderFacade;

public class PublishDeleteItem extends ItemBinder<Feed> {
    protected ItemProvider<Feed> adapter;
    private FeedDeletedViewHolder holder;
    private Context context;
    private OnDeleteListener listener;

    public PublishDeleteItem(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindAdapter(ItemProvider<Feed> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_is_deleted;
    }

    @Override
    public void initView(View view) {
        holder = new FeedDeletedViewHolder(view);
    }

    @Override
    public void bindData(Feed model, int position) {
        // The listener is reset on each bind so the button always deletes the model now shown in
        // the reused row.
        holder.button.setOnClickListener(v -> onDeleteClick(model, v));

        // Any content type other than TYPE_ARTICLE is cast to Fresh, so another Feed subclass here
        // would throw ClassCastException.
        if (model.getContentType() == Feed.TYPE_ARTICLE) {
            Article article = (Article) model;

            holder.info.setText(R.string.article_has_deleted_by_report_for_publish);
            holder.checkRule.setVisibility(View.VISIBLE);
            holder.checkRule.setText(R.string.check_article_rule);
            holder.checkRule.setOnClickListener(this::onCheckArticleRule);
            // A null or empty title falls back to placeholder text.
            if (TextUtils.isEmpty(article.title)) {
                holder.title.setText(R.string.i_am_a_article);
            } else {
                holder.title.setText(article.title);
            }
            ImageLoaderFacade.displayOptions(article.getListImage()).placeholder(R.drawable.image_loading).
                    into(holder.img);


        } else {
            Fresh fresh = (Fresh) model;

            // A Fresh deleted by its own user gets a plain message and no rule link. Any other
            // status is treated as removed after a report and offers the fresh rules.
            if (fresh.status == Fresh.STATUE_DELETE_USER) {
                holder.info.setText(R.string.fresh_has_deleted);
                holder.checkRule.setVisibility(View.GONE);
            } else {
                holder.info.setText(R.string.fresh_has_deleted_by_report_for_publish);
                holder.checkRule.setVisibility(View.VISIBLE);
                holder.checkRule.setText(R.string.check_fresh_rule);
                holder.checkRule.setOnClickListener(this::onCheckFreshRule);
            }
            if (TextUtils.isEmpty(fresh.content)) {
                holder.title.setText(R.string.no_content);
            } else {
                holder.title.setText(fresh.content);
            }

            if (fresh.images != null && fresh.images.size() > 0) {
                ImageLoaderFacade.displayOptions(FreshImageUtil.getImageUrlAt(fresh, 0)).placeholder(R.drawable.image_loading).
                        into(holder.img);
            } else {
                // Without images the drawable is cleared so the reused view does not keep a
                // previous row's picture.
                holder.img.setImageDrawable(null);
            }
        }

        // Only the last row's divider depends on load-more. With size 10, position 9 shows it only
        // if the adapter reports more to come, and a plain adapter hides it. Every earlier row
        // shows it.
        if ((position + 1) == adapter.getSize()) {
            if (adapter instanceof LoadMoreAdapter) {
                if (((LoadMoreAdapter) adapter).hasMore()) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }

            } else if (adapter instanceof LoadMoreRecyclerAdapter) {
                if (((LoadMoreRecyclerAdapter) adapter).getHasMore()) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.bottomLine.setVisibility(View.GONE);

    }

    /**
     * Forwards the model captured at bind time to the listener; the view argument is not used.
     */
    void onDeleteClick(Feed model, View v) {
        listener.onDelete(model);
    }

    void onCheckArticleRule(View v) {
        WebViewActivity.startWithOptions(context, ApiUrls.articlePublishHelpH5, "", true, true);
        AnalyticsLog.logMessage("", "");
    }

    void onCheckFreshRule(View v) {
        PublishManager.openFreshRule(context);

        AnalyticsLog.logMessage("", "");
    }

    class FeedDeletedViewHolder {
        @BindView(R.id.feed_delete_button)
        View button;

        @BindView(R.id.feed_delete_info)
        TextView info;

        @BindView(R.id.tv_title)
        TextView title;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.tv_check_rule)
        TextView checkRule;

        @BindView(R.id.bottom_line)
        View bottomLine;

        @BindView(R.id.divider)
        View divider;

        FeedDeletedViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Receives the deleted feed when its delete button is tapped.
     */
    public interface OnDeleteListener {
        void onDelete(Feed model);
    }
}
