/*
 * Renders a read-only preview of an Article passed in the launching intent. The list header shows
 * the cover image, title, counts, time and author, ArticleElementAdapter shows the body, and a
 * praise button shows the count but ignores clicks. onCreate binds views, adds the header and
 * footer, then sets the adapter and loads the article, closing with a toast if none was passed. As
 * the list scrolls, onScrollPositionChanged fades the toolbar in over the header's height and
 * slides the praise button to ride the header's bottom edge, never above the toolbar.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.ArticleElementAdapter;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.image.ImageLoaderFacade;

public class ArticlePreviewActivity extends BaseActivity implements ScrollListView.OnScrollChangedListener {
    @BindView(R.id.detail_list)
    ScrollListView mListView;
    @BindView(R.id.detail_praise)
    PraiseButton mPraiseButton;

    private HeaderHolder headerHolder;
    private Article article;
    private ArticleResult result;
    private ArticleElementAdapter adapter;

    /**
     * Passes the article under key_article, the only extra that loadArticle reads.
     */
    public static void start(Context context, Article article) {
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("key_article", article);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_detail);
        setTitleRes(R.string.article_detail);
        ButterKnife.bind(this);
        // Header and footer are added before setAdapter runs in initListAdapter, since
        // older ListView versions reject addHeaderView once an adapter is set.
        addHeaderAndFooter();
        initListAdapter();
    }

    private void addHeaderAndFooter() {
        View header = UiUtils.inflate(this, R.layout.vw_article_header);
        // The holder binds the header's views and is kept for filling them and for the scroll
        // math.
        headerHolder = new HeaderHolder(header);
        mListView.addHeaderView(header);
        View footer = UiUtils.inflate(this, R.layout.vw_article_footer);
        mListView.addFooterView(footer);
    }

    private void initListAdapter() {
        mListView.setOnScrollChangedListener(this);
        adapter = new ArticleElementAdapter(this, mListView, null);
        adapter.expanded = true;
        mListView.setAdapter(adapter);
        // Loading runs after setAdapter because bindArticle hands its result to this adapter.
        loadArticle();
    }

    private void loadArticle() {
        // A missing extra is the only failure handled: a toast is shown and the screen closes.
        Article article = (Article) getIntent().getParcelableExtra("key_article");
        if (article != null) {
            this.article = article;
            // The adapter takes an ArticleResult, so the single article is wrapped in a fresh one.
            result = new ArticleResult();
            result.article = this.article;
            bindArticle();
            // The toolbar starts fully transparent over the header; scrolling raises its alpha.
            setHeaderAlpha(0.0f);
        } else {
            showToastRes(R.string.article_param_error);
            finish();
        }
    }

    private void setHeaderAlpha(float alpha) {
        // Alpha is capped at 0.95, so the toolbar never becomes fully opaque: 1.0 becomes 0.95,
        // while 0.4 passes through unchanged.
        setToolbarAlpha(alpha > 0.95f ? 0.95f : alpha);
    }

    private void bindArticle() {
        ImageLoaderFacade.displayOptions(this.article.fullImage)
                .cacheInMemory(true).cacheOnDisk(true).fadeIn(false).into(headerHolder.image);
        headerHolder.title.setText(this.article.title);
        // releaseTime is parsed and then shown relative to now.
        headerHolder.time.setText(DateUtils.formatRelativeTime(this, DateUtils.parseDateTime(this.article.releaseTime)));
        bindSubTitle();
        headerHolder.articleIntro.setText(this.article.intro);

        UserInfo author = this.article.authorAccount;
        // With no author, the author views keep their inflated state.
        if (author != null) {
            ImageLoaderFacade.displayOptions(author.image)
                    .cacheInMemory(true).cacheOnDisk(true).placeholder(R.drawable.shape_user_header).into(headerHolder.authorImage);
            headerHolder.authorName.setText(author.nickname);
            headerHolder.authorDes.setText(author.intro);
            // The role tag shows only for a nonzero wemedia_type whose icon lookup returns a
            // positive resource id; otherwise it is hidden.
            if (author.wemedia_type != 0) {
                int bg = RoleIconHelper.getSmallRoleIcon(author.wemedia_type);
                if (bg > 0) {
                    headerHolder.authorTag.setImageResource(bg);
                    headerHolder.authorTag.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.authorTag.setVisibility(View.GONE);
                }
            } else {
                headerHolder.authorTag.setVisibility(View.GONE);
            }
        }

        mPraiseButton.setPraisedAnimated(this.article.isPraise, this.article.getPraiseCount());
        // The praise state and count are shown, but taps do nothing on this screen.
        mPraiseButton.setPraiseClickEnabled(false);

        // The body is bound last, after the header is filled.
        adapter.bindResult(result);
    }

    private void bindSubTitle() {
        StringBuilder builder = new StringBuilder();
        // Joins the formatted view-count and collect-count strings with a bullet, so counts of 120
        // and 8 appear as the view text, then " • ", then the collect text.
        builder.append(getString(R.string.view_count, article.viewCount));
        builder.append(" • ");
        builder.append(getString(R.string.collect_count, article.favCount));
        headerHolder.subTitle.setText(builder);
    }

    /**
     * Holds the header's views; ButterKnife binds them in the constructor, and the holder is also
     * stored as the header view's tag.
     */
    class HeaderHolder {
        @BindView(R.id.article_header_image)
        ImageView image;
        @BindView(R.id.article_header_title)
        TextView title;
        @BindView(R.id.article_header_sub_title)
        TextView subTitle;
        @BindView(R.id.article_header_time)
        TextView time;
        @BindView(R.id.article_author_header)
        CircleImageView authorImage;
        @BindView(R.id.article_author_name)
        TextView authorName;
        @BindView(R.id.article_author_tag)
        ImageView authorTag;
        @BindView(R.id.article_author_des)
        TextView authorDes;
        @BindView(R.id.article_intro)
        TextView articleIntro;
        @BindView(R.id.article_header_layout)
        View layout;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    @Override
    public void onScrollPositionChanged(ListView view, int firstVisibleItem, int visibleItemCount, int scrollX, int scrollY) {
        // The toolbar alpha climbs linearly over the distance the header can scroll before its
        // bottom meets the toolbar. With a 600 px header and a 150 px toolbar, maxScroll is 450,
        // so scroll 225 gives 0.5 and scroll 900 clamps to 450, giving 1.0, which setHeaderAlpha
        // caps at 0.95.
        int maxScroll = headerHolder.layout.getHeight() - getToolbarHeight();
        final int titleScroll = mListView.getScroll();
        // A negative scroll from getScroll is treated as fully scrolled and sets full alpha, which
        // is then capped.
        if (titleScroll < 0) {
            setHeaderAlpha(1.f);
        } else {
            setHeaderAlpha((float) Math.min(Math.max(titleScroll, 0), maxScroll) / maxScroll);
        }

        // Skipped until the header has been laid out and has a height.
        if (headerHolder.layout.getHeight() > 0) {
            // move praise button also
            int marginTop = headerHolder.layout.getHeight() - titleScroll;
            int praiseHeight = getResources().getDimensionPixelSize(R.dimen.praise_size);
            int toolbarHeight = getToolbarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPraiseButton.getLayoutParams();
            // The button is centred on the header's bottom edge and pinned below the toolbar. With
            // header 600, scroll 100 and praise size 80, the margin is 500 − 40 = 460. At scroll
            // 500 it would be 60, so with a 150 px toolbar it stays at 150.
            params.topMargin = marginTop - praiseHeight / 2;
            if (params.topMargin < toolbarHeight) {
                params.topMargin = toolbarHeight;
            }
            mPraiseButton.setLayoutParams(params);
        }
    }
}
