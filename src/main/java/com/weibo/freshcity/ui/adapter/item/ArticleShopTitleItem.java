/*
 * Renders a title card for an article element in one of two modes, chosen by article.type. When
 * the type is 5, it shows the element's title and a time line built from the article's dates and
 * times, and hides the shop info. Otherwise it shows the first POI's name with an enter icon and
 * its area tags. While the adapter is collapsed, a tap opens that POI on a map or in ShopActivity.
 * In that mode bindAdapter must run before bindData.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.adapter.ArticleElementAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;

import java.util.Date;

public class ArticleShopTitleItem extends ItemBinder<ArticleElement> {

    /**
     * The article decides the mode and supplies the dates, times and POIs. The element only
     * supplies the title text, in the type 5 mode.
     */
    private Article article;
    /**
     * Set by bindAdapter and null until then. Only the non-type-5 branch reads it.
     */
    private ArticleElementAdapter adapter;
    private Activity activity;

    private ViewHolder holder;

    public ArticleShopTitleItem(Activity activity, Article article) {
        this.article = article;
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_shop_title;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(ItemProvider<ArticleElement> itemProvider) {
        adapter = (ArticleElementAdapter) itemProvider;
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        if (element != null) {
            ArticleTitle title = (ArticleTitle) element;
            // The listener is cleared first, so a click from an earlier bind never stays. Only the
            // non-type-5 branch sets it again, and only while the adapter is not expanded.
            holder.rootView.setOnClickListener(null);
            if (5 == article.type) {
                String title1 = title.title1;
                // title1 wins; title2 is used only when title1 is null or empty.
                if (TextUtils.isEmpty(title1)) {
                    title1 = title.title2;
                }
                holder.title.setText(title1);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.layoutShopInfo.setVisibility(View.GONE);
                // Made visible up front because an earlier bind may have hidden it below. It is
                // hidden again only when neither date yields a string.
                holder.layoutTime.setVisibility(View.VISIBLE);
                String queDate = "";
                String mouDate = "";
                String formatStr = activity.getString(R.string.month_date);
                // Each date is parsed as yyyy-MM-dd and re-rendered with the month_date pattern.
                // When parseDate returns null, that date string stays empty.
                Date startDate = DateUtils.parseDate(article.startDate, "yyyy-MM-dd");
                if (startDate != null) {
                    queDate = DateUtils.formatWithPattern(startDate, formatStr);
                }
                Date endDate = DateUtils.parseDate(article.endDate, "yyyy-MM-dd");
                if (endDate != null) {
                    mouDate = DateUtils.formatWithPattern(endDate, formatStr);
                }
                String queStartTime = "";
                if (!TextUtils.isEmpty(article.startTime)) {
                    // Keeps the first two colon-separated fields to drop the seconds, so
                    // "09:30:00" becomes "09:30".
                    String[] sourceStrArray = article.startTime.split(":");    //去掉秒的单位
                    for (int i = 0; i < 2; i++) {
                        if (i == 1) {
                            queStartTime += sourceStrArray[i];
                        } else {
                            queStartTime += sourceStrArray[i];
                            queStartTime += ":";
                        }
                    }
                }
                String queEndTime = "";
                if (!TextUtils.isEmpty(article.endTime)) {
                    String[] sourceStrArray = article.endTime.split(":");    //去掉秒的单位
                    for (int i = 0; i < 2; i++) {
                        if (i == 1) {
                            queEndTime += sourceStrArray[i];
                        } else {
                            queEndTime += sourceStrArray[i];
                            queEndTime += ":";
                        }
                    }
                }
                // If both dates exist and differ, the format depends on the times. Both times give
                // time_format3, only a start time gives time_format2, and anything else gives
                // time_format1. Equal dates, or a single date, go through setTimeText. An end time
                // without a start time is never shown.
                if (!TextUtils.isEmpty(queDate) && !TextUtils.isEmpty(mouDate)) {//当出现了有结束时间的时候
                    if (!queDate.equals(mouDate)) {
                        if (!TextUtils.isEmpty(queStartTime) && !TextUtils.isEmpty(queEndTime)) {
                            holder.layoutTime.setText(activity.getString(R.string.time_format3, queDate, mouDate, queStartTime, queEndTime));
                        } else {
                            if (!TextUtils.isEmpty(queStartTime)) {
                                holder.layoutTime.setText(activity.getString(R.string.time_format2, queDate, mouDate, queStartTime));
                            } else {
                                holder.layoutTime.setText(activity.getString(R.string.time_format1, queDate, mouDate));
                            }
                        }
                    } else {
                        setTimeText(holder, queDate, queStartTime, queEndTime);
                    }
                } else {
                    if (!TextUtils.isEmpty(queDate)) {
                        setTimeText(holder, queDate, queStartTime, queEndTime);
                    } else if (!TextUtils.isEmpty(mouDate)) {
                        setTimeText(holder, mouDate, queStartTime, queEndTime);
                    } else {
                        // With no date at all, the time line is hidden even when times exist.
                        holder.layoutTime.setVisibility(View.GONE);
                    }
                }
            } else {
                // Needs at least one entry in article.pois; only the first is shown.
                ArticlePOI poi = article.pois.get(0);
                holder.title.setText(poi.name);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.articlescreen_shop_ic_enter, 0);
                if (!adapter.expanded) {
                    holder.rootView.setOnClickListener(ArticleShopTitleClick.create(this, poi));
                }
                PoiLayoutManager.bindAreaTags(poi, holder.layoutShopInfo);
            }
        }
    }

    /**
     * A POI whose isAMapPoi is true opens in MapActivity with the POI set; any other opens
     * ShopActivity by its id.
     */
    void openPoi(ArticlePOI poi, View v) {
        if (poi.isAMapPoi()) {
            new MapActivity.IntentBuilder(activity, 0)
                    .setPoi(poi)
                    .start();
        } else {
            ShopActivity.startShop(activity, poi.id);
        }
        AnalyticsLog.logMessage("", "");
    }

    class ViewHolder {
        @BindView(R.id.card_title)
        TextView title;
        @BindView(R.id.card_title_layout)
        LinearLayout layout;
        @BindView(R.id.card_title_time_layout)
        TextView layoutTime;
        @BindView(R.id.layout_shop_info)
        View layoutShopInfo;

        /**
         * Kept so the click listener covers the whole card rather than one child view.
         */
        View rootView;

        ViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Works with one date. Both times use date_format2, only a start time uses date_format1, and
     * otherwise the bare date is shown.
     */
    private void setTimeText(ViewHolder holder, String queDate, String queStartTime, String queEndTime) {
        if (!TextUtils.isEmpty(queStartTime) && !TextUtils.isEmpty(queEndTime)) {
            holder.layoutTime.setText(activity.getString(R.string.date_format2, queDate, queStartTime, queEndTime));
        } else {
            if (!TextUtils.isEmpty(queStartTime)) {
                holder.layoutTime.setText(activity.getString(R.string.date_format1, queDate, queStartTime));
            } else {
                holder.layoutTime.setText(queDate);
            }
        }
    }
}
