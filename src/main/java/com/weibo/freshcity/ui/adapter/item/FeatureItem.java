/*
 * Renders one feed row that holds a colored marker, a title and a horizontally scrolling list of
 * articles, for Subject-type feeds with content type 4 or 5. The owner first creates the item,
 * then calls initView to build the holder and list, bindAdapter to give the outer adapter, and
 * bindData for each row. bindData reads outer fields set by those earlier calls. An optional
 * SparseIntArray shared with the owner keeps each row's horizontal scroll offset keyed by row
 * position. The holder saves into it when scrolling stops, and bindData restores from it. Taps
 * open the subject or feature screen, or an article, and report to an optional FeatureListener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.adapter.FeatureRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;
import com.weibo.freshcity.ui.widget.RecyclerDivider;

import java.util.ArrayList;
import java.util.List;

public class FeatureItem extends ItemBinder<Feed> {

    /**
     * Used as the context for the list, its decoration and adapter, and to start the target
     * screens.
     */
    private BaseActivity activity;
    /**
     * Maps row position to horizontal scroll offset in pixels. When it is null, offsets are
     * neither saved nor restored.
     */
    private SparseIntArray scrollPositions;
    /**
     * The outer list adapter, set by bindAdapter. Only its size is read, to find the last row.
     */
    private ItemProvider adapter;
    /**
     * The last bound feed, read later by the scroll and click callbacks to choose which listener
     * method to call.
     */
    private Feed feed;
    private ViewHolder holder;
    /**
     * May be null. Every call site checks for that before notifying.
     */
    private FeatureListener listener;

    public FeatureItem(BaseActivity activity,
                       SparseIntArray scrollPositions,
                       FeatureListener listener) {
        this.activity = activity;
        this.scrollPositions = scrollPositions;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feature;
    }

    @Override
    public void initView(View convertView) {
        holder = new ViewHolder(convertView);
    }

    @Override
    public void bindAdapter(ItemProvider adapter) {
        // Must run before bindData, which calls adapter.getSize() on any non-null feed.
        this.adapter = adapter;
    }

    @Override
    public void bindData(Feed feed, int position) {
        this.feed = feed;
        // The holder keeps the row position because its scroll listener uses it as the key into
        // scrollPositions.
        holder.position = position;

        if (feed != null) {
            int colorRes;
            List<Article> list;
            String title;
            Subject subject;
            // Type 4 gets a green marker and type 5 an orange one. Both cast the feed to Subject
            // and take its articles and title. Any other type keeps the orange marker with an
            // empty title and no articles. colorRes holds an ARGB value passed straight to
            // setBackgroundColor, not a resource id.
            switch (feed.getContentType()) {
                case 4:
                    colorRes = 0xFF34C83B;
                    subject = (Subject) feed;
                    list = subject.articles;
                    // A null title becomes an empty string. Newlines are removed so the title
                    // stays on one line.
                    title = subject.title == null ? "" : subject.title.replace("\n", "");
                    break;
                case 5:
                    colorRes = 0xFFFFA336;
                    subject = (Subject) feed;
                    list = subject.articles;
                    title = subject.title == null ? "" : subject.title.replace("\n", "");
                    break;
                default:
                    colorRes = 0xFFFFA336;
                    list = null;
                    title = "";
                    break;
            }

            if (list == null) {
                // An empty list makes replaceItems clear any articles left in the holder's adapter
                // by an earlier bind.
                list = new ArrayList<>();
            }


            holder.mColorView.setBackgroundColor(colorRes);
            holder.mTvTitle.setText(title);
            holder.adapter.replaceItems(list);

            if (scrollPositions != null) {
                // SparseIntArray.get returns 0 for a position that was never saved, so scroll > -1
                // also holds then, and the list is scrolled back to offset 0.
                int scroll = scrollPositions.get(position);
                if (scroll > -1) {
                    // Posted so the scroll runs after the replaced items have been laid out.
                    holder.mRecyclerView.post(() -> scrollTo(scroll));
                }
            }

            holder.itemView.setOnClickListener(v -> openFeed(feed, v));

            // Only the last row shows the bottom line in place of the divider. With 5 rows,
            // position 4 gives 4+1 == 5.
            if (position + 1 == adapter.getSize()) {
                holder.mDivider.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolls by the difference between the saved and current offset, because scrollBy is
     * relative. A saved 300 with a current 120 scrolls by 180.
     */
    void scrollTo(int scroll) {
        int scrollX = holder.mRecyclerView.computeHorizontalScrollOffset();
        holder.mRecyclerView.scrollBy(scroll - scrollX, 0);
    }

    /**
     * Type 4 opens the subject screen only when the feed is a Subject. Type 5 opens the feature
     * screen only when it is a Feature. In every other case nothing happens and the listener is
     * not called.
     */
    void openFeed(Feed feed, View v) {
        switch (feed.getContentType()) {
            case 4:
                if (feed instanceof Subject) {
                    Subject subject = (Subject) feed;
                    SubjectActivity.startById(activity, subject.id);
                    if (listener != null) {
                        listener.onSubjectClicked();
                    }
                }
                break;
            case 5:
                if (feed instanceof Feature) {
                    Feature feature = (Feature) feed;
                    FeatureActivity.launch(activity, feature.id);
                    if (listener != null) {
                        listener.onFeatureClicked();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every callback is an empty method, so a subclass overrides only the events it needs.
     */
    public static class FeatureListener {

        protected void onSubjectScrolled() {
        }

        protected void onFeatureScrolled() {
        }

        protected void onSubjectItemClicked() {
        }

        protected void onFeatureItemClicked() {
        }

        protected void onSubjectClicked() {
        }

        protected void onFeatureClicked() {
        }
    }

    /**
     * An inner, non-static class, so its callbacks read the outer activity, scrollPositions,
     * listener and feed at the time each event fires.
     */
    class ViewHolder {

        @BindView(R.id.list) BaseRecyclerView mRecyclerView;
        @BindView(R.id.divider) View mDivider;
        @BindView(R.id.color_view) View mColorView;
        @BindView(R.id.bottom_line) View dividerLine;
        @BindView(R.id.tv_title) TextView mTvTitle;
        /**
         * Each holder owns one article adapter. bindData refills it through replaceItems.
         */
        FeatureRecyclerAdapter adapter;
        View itemView;
        int position;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // A transparent 9dp divider adds spacing between the cards without drawing a line.
            ColorDrawable divider = new ColorDrawable(ResourceHelper.getColor(R.color.transparent));
            RecyclerDivider decoration = new RecyclerDivider(activity);
            decoration.setDivider(divider, DensityUtils.dpToPx(activity, 9.0F));

            adapter = new FeatureRecyclerAdapter(activity);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setOnItemClickListener((parent, index, child) -> onArticleClick(parent, index, child));

            // The listener is only added if scrollPositions was non-null when the holder was
            // built.
            if (scrollPositions != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The offset is saved only when scrolling stops, under the position from
                        // the latest bind.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollPositions.put(position, recyclerView.computeHorizontalScrollOffset());
                            if (listener != null) {
                                // The outer feed is the one from the latest bindData, so this must
                                // not fire before a bind.
                                switch (feed.getContentType()) {
                                    case 4:
                                        listener.onSubjectScrolled();
                                        break;
                                    case 5:
                                        listener.onFeatureScrolled();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * A tap at index 6 forwards to the row's own click, which runs openFeed. Any other index
         * opens that article. The listener is told of the article tap even when getItem returns
         * null and no screen opens.
         */
        void onArticleClick(RecyclerView view, int position, View v) {

            if (position == 6) {
                itemView.callOnClick();
            } else {
                Article article = (Article) adapter.getItem(position);
                if (article != null) {
                    ArticleActivity.startById(activity, article.id);
                }

                if (listener != null) {
                    switch (feed.getContentType()) {
                        case 4:
                            listener.onSubjectItemClicked();
                            break;
                        case 5:
                            listener.onFeatureItemClicked();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
