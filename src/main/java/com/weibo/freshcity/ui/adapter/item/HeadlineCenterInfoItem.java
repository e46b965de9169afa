/*
 * Renders the center block of an article page: a prompt shown when there are no comments, the
 * praise score line, and one-time recommendation and POI sections inflated from ViewStubs.
 * bindData may run many times, but the stub sections are built only on the first call, guarded by
 * initialized, because a ViewStub can be inflated only once. Tapping the score line opens a dialog
 * that loads the credit rules from the server. Tapping a recommendation or a map POI opens its
 * target and logs analytics.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.CreditRule;
import com.weibo.freshcity.data.entity.Recommend;
import com.weibo.freshcity.data.entity.article.ArticleCenterInfo;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.adapter.ArticleAdapter;
import com.weibo.freshcity.ui.adapter.CreditRuleAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class HeadlineCenterInfoItem extends ItemBinder<ArticleElement> {
    private ViewHolder holder;
    private BaseActivity activity;
    /**
     * Must be an ArticleAdapter: bindAdapter casts to it, and bindData reads its comment count.
     */
    private ArticleAdapter adapter;
    private View.OnClickListener commentClickListener;
    /**
     * Recommendation and POI are fixed at construction and drawn only once; later bindData calls
     * do not redraw them.
     */
    private Recommend recommend;
    private ArticlePOI poi;
    /**
     * Set on the first bindData so the stubs are never inflated a second time.
     */
    private boolean initialized;

    public HeadlineCenterInfoItem(BaseActivity activity, Recommend recommend, ArticlePOI poi,
                                  View.OnClickListener commentClickListener) {
        this.recommend = recommend;
        this.poi = poi;
        this.activity = activity;
        this.commentClickListener = commentClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_center_info;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(ItemProvider<ArticleElement> adapter) {
        this.adapter = (ArticleAdapter) adapter;
    }

    @Override
    public void bindData(ArticleElement item, int position) {
        // The cast requires the element to be an ArticleCenterInfo.
        ArticleCenterInfo module = (ArticleCenterInfo) item;

        // With zero comments the prompt is shown and clickable through commentClickListener;
        // otherwise it is hidden and its listener is removed. It is re-enabled on every bind in
        // both cases.
        if (adapter.getCommentCount() == 0) {
            holder.commentEmptyView.setVisibility(View.VISIBLE);
            holder.commentEmptyView.setOnClickListener(commentClickListener);
        } else {
            holder.commentEmptyView.setVisibility(View.GONE);
            holder.commentEmptyView.setOnClickListener(null);
        }
        holder.commentEmptyView.setEnabled(true);

        holder.layoutScore.setVisibility(View.VISIBLE);
        bindScore(module.totalCredit, module.needPraise);

        // Recommend first, then POI; each inflates its own stub, so running either again would
        // fail.
        if (!initialized) {
            initialized = true;
            bindRecommend();
            bindPoi();
        }
    }

    private void bindPoi() {
        if (poi != null) {
            // An AMap POI inflates both the map row and its divider stub, shows the name, hides
            // the row's top line and opens the map on click. Any other POI inflates the regular
            // stub and hands it to PoiLayoutManager, which reports entrance taps back through
            // reportEntrance.
            if (poi.isAMapPoi()) {
                View view = holder.amapPoiStub.inflate();
                holder.dividerAmapPoiStub.inflate();
                view.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_name)).setText(poi.name);
                view.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
                view.setOnClickListener(this::onMapClick);
            } else {
                View poiView = holder.poiStub.inflate();
                PoiLayoutManager.bindPoi(activity, poi, poiView, this::reportEntrance);
            }
        }
    }

    void onMapClick(View v) {
        // Opens MapActivity with this item's POI.
        new MapActivity.IntentBuilder(activity, 0)
                .setPoi(poi).start();
    }

    private void reportEntrance(int entrance) {
        // Entrance codes 0, 1 and 2 each log a distinct label under the same page name; any other
        // code logs nothing.
        switch (entrance) {
            case 0:
                AnalyticsLog.logMessage("头条文章详情页", "电话");
                break;
            case 1:
                AnalyticsLog.logMessage("头条文章详情页", "店铺");
                break;
            case 2:
                AnalyticsLog.logMessage("头条文章详情页", "地图");
                break;
        }
    }

    private void bindRecommend() {
        if (recommend == null) {
            holder.recommendStub.setVisibility(View.GONE);
        } else {
            String title = recommend.title;
            // Type 1 uses the image card with just an image and title; any other type uses the
            // text card, which adds the description. setLayoutResource must precede inflate, since
            // the stub inflates whichever layout is set at that moment.
            if (1 == recommend.type) {
                holder.recommendStub.setLayoutResource(R.layout.vw_article_card_advertise_image);
                AdvertiseImageHolder imageHolder = new AdvertiseImageHolder(holder.recommendStub.inflate());
                ImageLoaderFacade.displayOptions(recommend.image)
                        .placeholder(R.drawable.image_loading).cornerRadius(4).into(imageHolder.image);
                imageHolder.title.setText(title);
                // The click captures the title read above, so the web page opens with that title.
                imageHolder.itemView.setOnClickListener(view -> onRecommendClick(title, view));
            } else {
                holder.recommendStub.setLayoutResource(R.layout.vw_article_card_advertise);
                AdvertiseHolder advertiseHolder = new AdvertiseHolder(holder.recommendStub.inflate());
                ImageLoaderFacade.displayOptions(recommend.image)
                        .placeholder(R.drawable.image_loading).cornerRadius(4).into(advertiseHolder.image);
                advertiseHolder.title.setText(title);
                advertiseHolder.des.setText(recommend.desc);
                advertiseHolder.itemView.setOnClickListener(this::onAdvertiseClick);
            }
        }
    }

    void onRecommendClick(String title, View view) {
        WebViewActivity.startWithBrowser(activity, recommend.url, title, recommend.external);
        // Both recommendation clicks record the same ad_click event with the recommend id and log
        // the same message; they differ only in how the target is opened.
        AnalyticsManager.track("ad_click", "2", recommend.id);
        AnalyticsLog.logMessage("正文页", "推广位");
    }

    void onAdvertiseClick(View v) {
        ContentUtil.openRecommend(activity, recommend);
        AnalyticsManager.track("ad_click", "2", recommend.id);
        AnalyticsLog.logMessage("正文页", "推广位");
    }

    private void bindScore(int totalCredit, int needPraise) {
        holder.layoutScore.setOnClickListener(this::onScoreRuleClick);
        // Non-positive values pick the fixed zero-variant strings, and positive ones are formatted
        // in. For example, totalCredit 15 yields article_score with 15, and needPraise 0 yields
        // article_score_des_0.
        if (totalCredit <= 0) {
            holder.score.setText(activity.getString(R.string.article_score_0));
        } else {
            holder.score.setText(activity.getString(R.string.article_score, totalCredit));
        }
        if (needPraise <= 0) {
            holder.scoreDes.setText(activity.getString(R.string.article_score_des_0));
        } else {
            holder.scoreDes.setText(activity.getString(R.string.article_score_des, needPraise));
        }
    }

    void onScoreRuleClick(View v) {
        showScoreRules();
        AnalyticsLog.logMessage("头条文章详情页", "集赞规则");
    }

    class ViewHolder {
        @BindView(R.id.tv_score)
        TextView score;
        @BindView(R.id.tv_score_des)
        TextView scoreDes;
        @BindView(R.id.article_score)
        View layoutScore;
        @BindView(R.id.comment_empty_text)
        View commentEmptyView;
        @BindView(R.id.article_recommend)
        ViewStub recommendStub;
        @BindView(R.id.article_poi)
        ViewStub poiStub;
        @BindView(R.id.article_amap_poi)
        ViewStub amapPoiStub;
        @BindView(R.id.divider_amap_poi)
        ViewStub dividerAmapPoiStub;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class AdvertiseHolder {
        @BindView(R.id.card_advertise_icon)
        ImageView image;
        @BindView(R.id.card_advertise_title)
        TextView title;
        @BindView(R.id.card_advertise_desc)
        TextView des;
        View itemView;

        AdvertiseHolder(View view) {
            ButterKnife.bind(this, view);
            // The holder is stored as the view's tag so it can be recovered from the inflated
            // view.
            view.setTag(this);
            itemView = view;
        }
    }

    class AdvertiseImageHolder {
        @BindView(R.id.card_advertise_icon)
        ImageView image;
        @BindView(R.id.card_advertise_title)
        TextView title;
        View itemView;

        AdvertiseImageHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            itemView = view;
        }
    }

    private void showScoreRules() {
        // The dialog is shown at once with the loading text visible, and its list is filled in
        // when the request returns.
        View view = View.inflate(activity, R.layout.vw_article_score_dialog, null);
        final ListView list = (ListView) view.findViewById(R.id.list);
        final TextView loading = (TextView) view.findViewById(R.id.tv_loading);
        final CreditRuleAdapter adapter = new CreditRuleAdapter(activity);
        list.setAdapter(adapter);
        ListDialog.builder(activity).setView(view).setCancelable(true).setPositiveButton(R.string.i_know).create().show();

        RequestParams params = new RequestParams();
        // content_type 1 is sent as a parameter, and the URL is signed over these params.
        params.put("content_type", 1);
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditRule, params);

        new TypedApiRequest<List<CreditRule>>(url, "credit_praise_rule") {
            @Override
            protected void deliver(ApiResponse<List<CreditRule>> response, ErrorCode errCode) {
                // The list is revealed only when the call succeeds and carries data. A success
                // with null data is treated like a failure, and only the loading text changes.
                if (ErrorCode.SUCCESS == errCode && response.data != null) {
                    adapter.replaceItems(response.data);
                    loading.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    loading.setText(R.string.article_score_dialog_load_fail);
                }
            }

            @Override
            protected void onError(RequestError ex) {
                // A request error leaves the list hidden and replaces the loading text with the
                // failure message.
                loading.setText(R.string.article_score_dialog_load_fail);
            }
        }.executeWithTag(this);

        AnalyticsLog.logMessage("正文页", "集赞规则");
    }
}
