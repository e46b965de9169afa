/*
 * Fills the row shown for a favorited feed item that was deleted, choosing info text, title and
 * image by the item's content type. A button passes the feed to a DeleteListener when clicked.
 * bindAdapter must be called before bindData, because bindData asks the adapter for its size and
 * load-more state to decide whether the bottom line is drawn. initView must also come first, since
 * it creates the holder.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreRecyclerAdapter;
import com.weibo.image.ImageLoaderFacade;

public class FavoriteDeleteItem extends ItemBinder<Feed> {

    private FeedDeletedViewHolder holder;
    private DeleteListener listener;
    /**
     * The list owner, used only to detect the last row and read its more-to-load flag; it is null
     * until bindAdapter runs.
     */
    private ItemProvider<Feed> adapter;

    public FavoriteDeleteItem(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_is_deleted;
    }

    @Override
    public void bindAdapter(ItemProvider<Feed> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initView(View itemView) {
        holder = new FeedDeletedViewHolder(itemView);
    }

    @Override
    public void bindData(final Feed data, int position) {
        // The listener is replaced on every bind, so a click reports the feed bound most recently
        // rather than an earlier one.
        holder.button.setOnClickListener(view -> onButtonClick(data, view));
        holder.checkRule.setVisibility(View.GONE);
        // Types 2, 1 and 7 cast the feed to Fresh, Article and HeadLine; a mismatched class throws
        // ClassCastException. Any other type leaves info, title and image as an earlier bind set
        // them.
        switch (data.getContentType()) {
            case 2:
                Fresh fresh = (Fresh) data;
                holder.info.setText(R.string.fresh_has_deleted);
                if (TextUtils.isEmpty(fresh.content)) {
                    holder.title.setText(R.string.no_content);
                } else {
                    holder.title.setText(fresh.content);
                }
                // Only the first image is shown, loaded from the URL getMw720Url builds from its
                // pid.
                if (fresh.images != null && fresh.images.size() > 0) {
                    ImageLoaderFacade.displayOptions(FreshImageUtil.getMw720Url(fresh.images.get(0).pid))
                            .placeholder(R.drawable.image_loading)
                            .into(holder.img);
                } else {
                    // Without images the view is cleared, so an image from an earlier bind does
                    // not remain.
                    holder.img.setImageDrawable(null);
                }
                break;
            case 1:
                Article article = (Article) data;
                holder.info.setText(R.string.article_has_deleted);
                if (TextUtils.isEmpty(article.title)) {
                    holder.title.setText(R.string.i_am_a_article);
                } else {
                    holder.title.setText(article.title);
                }
                ImageLoaderFacade.displayOptions(article.getListImage())
                        .placeholder(R.drawable.image_loading)
                        .into(holder.img);
                break;
            case 7:
                HeadLine headLine = (HeadLine) data;
                holder.info.setText(R.string.headline_has_deleted);
                if (TextUtils.isEmpty(headLine.title)) {
                    holder.title.setText(R.string.i_am_a_headline);
                } else {
                    holder.title.setText(headLine.title);
                }
                ImageLoaderFacade.displayOptions(headLine.cover)
                        .placeholder(R.drawable.image_loading)
                        .into(holder.img);
                break;

        }
        // The divider is hidden on every row, whatever its position.
        holder.divider.setVisibility(View.GONE);
        // With 10 items, position 9 is the last row. The last row keeps its bottom line only while
        // the adapter reports more to load, and never for an adapter of neither load-more type;
        // every other row shows the line.
        if ((position + 1) == adapter.getSize()) {
            if (adapter instanceof LoadMoreAdapter) {
                boolean hasMore = ((LoadMoreAdapter) adapter).hasMore();
                holder.bottomLine.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else if (adapter instanceof LoadMoreRecyclerAdapter) {
                boolean hasMore = ((LoadMoreRecyclerAdapter) adapter).getHasMore();
                holder.bottomLine.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener makes the click do nothing.
     */
    void onButtonClick(Feed feed, View view) {
        if (listener != null)
            listener.onFeedDelete(feed);
    }

    protected class FeedDeletedViewHolder {

        @BindView(R.id.feed_delete_button)
        View button;
        @BindView(R.id.feed_delete_info)
        TextView info;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_check_rule)
        View checkRule;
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
     * Receives the deleted feed when a row's button is clicked.
     */
    public interface DeleteListener {

        void onFeedDelete(Feed feedItem);
    }
}
