/*
 * Binds an article's center info card, which holds an empty-comment prompt, a score summary, an
 * optional recommendation or advert, a POI card and topic tags. Each bindData reads the comment
 * count and the expanded flag from the owning ArticleElementAdapter, so initView and bindAdapter
 * must both run before the first bindData. The recommendation, POI and topics come from the
 * constructor rather than the bound element, and their stubs are filled on the first bind only.
 * Tapping the score block opens a dialog that requests credit rules over the network and fills its
 * list when the response arrives.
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
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticleCenterInfo;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.adapter.ArticleElementAdapter;
import com.weibo.freshcity.ui.adapter.CreditRuleAdapter;
import com.weibo.freshcity.ui.adapter.TopicTagsAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class ArticleCenterInfoItem extends ItemBinder<ArticleElement> {

    private ArticleElementAdapter adapter;
    private BaseActivity activity;
    /**
     * Set on the first bindData. Because a ViewStub can be inflated only once, later binds skip
     * the recommendation, POI and topic setup, even if the expanded flag has changed since then.
     */
    private boolean initialized;
    private Recommend recommend;
    private ArticlePOI poi;
    private List<Topic> topics;

    /**
     * Created in initView and null until then. Every bind step dereferences it.
     */
    private ViewHolder viewHolder;
    /**
     * Supplied by the caller. It is attached to the empty-comment prompt only while the comment
     * count is zero.
     */
    private View.OnClickListener clickListener;


    public ArticleCenterInfoItem(BaseActivity activity, Recommend recommend,
            ArticlePOI poi, List<Topic> topics, View.OnClickListener clickListener) {
        this.recommend = recommend;
        this.poi = poi;
        this.topics = topics;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_center_info;
    }

    @Override
    public void initView(View view) {
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(ItemProvider<ArticleElement> adapter) {
        this.adapter = (ArticleElementAdapter) adapter;
    }

    @Override
    public void bindData(ArticleElement element, int pos) {
        // The element must be an ArticleCenterInfo; any other subtype throws ClassCastException.
        ArticleCenterInfo item = (ArticleCenterInfo) element;

        // With zero comments the prompt is shown and gets the caller's listener. Otherwise it is
        // hidden and its listener is removed, so a reused view does not keep a stale handler.
        if(adapter.getCommentCount() == 0){
            viewHolder.commentEmptyView.setVisibility(View.VISIBLE);
            viewHolder.commentEmptyView.setOnClickListener(clickListener);
        }else{
            viewHolder.commentEmptyView.setVisibility(View.GONE);
            viewHolder.commentEmptyView.setOnClickListener(null);
        }

        // In expanded mode the prompt keeps its visibility but is disabled, and the score block is
        // hidden and not rebound. In collapsed mode the prompt is enabled again and the score text
        // is refreshed from totalCredit and needPraise.
        if (adapter.expanded) {
            viewHolder.commentEmptyView.setEnabled(false);
            viewHolder.layoutScore.setVisibility(View.GONE);
        }else {
            viewHolder.commentEmptyView.setEnabled(true);
            viewHolder.layoutScore.setVisibility(View.VISIBLE);
            bindScore(item.totalCredit, item.needPraise);
        }

        // Recommend, POI and topics are inflated only once.
        if (!initialized) {
            initialized = true;
            bindRecommend();
            bindPoiCard();
            bindTopics(topics);
        }
    }

    /**
     * If ParseUtils reports the list as empty, the tag view is hidden and any adapter that already
     * exists is cleared. Otherwise the adapter is created once, attached, and given the topics.
     */
    private void bindTopics(List<Topic> topics){
        if (ParseUtils.isEmpty(topics)) {
            viewHolder.topicsView.setVisibility(View.GONE);
            if (viewHolder.topicsAdapter != null) {
                viewHolder.topicsAdapter.clear();
            }
        } else {
            viewHolder.topicsView.setVisibility(View.VISIBLE);
            if (viewHolder.topicsAdapter == null) {
                viewHolder.topicsAdapter = new TopicTagsAdapter(activity);
                viewHolder.topicsView.setFocusable(false);
                viewHolder.topicsView.setAdapter(viewHolder.topicsAdapter);
            }
            viewHolder.topicsAdapter.setItems(topics);
            // showAll is posted, so it runs on a later pass of the UI thread's queue, after the
            // new items are set.
            viewHolder.topicsView.post(() -> refreshTopics());
        }
    }

    void refreshTopics(){
        viewHolder.topicsView.showAll();
    }


    /**
     * Without a POI both stubs stay uninflated. An AMap POI inflates the map stub and its divider,
     * shows the name and hides the top line. Any other POI is laid out by
     * PoiLayoutManager.bindPoi, whose index callback is routed to logClickEvent.
     */
    private void bindPoiCard() {
        if (poi != null) {
            if (poi.isAMapPoi()) {
                // inflate returns the new root and takes the stub out of its parent. A second
                // inflate on the same stub would throw, which is why the initialized guard exists.
                View amapPoi = viewHolder.amapPoiStub.inflate();
                viewHolder.dividerAmapPoiStub.inflate();
                amapPoi.setVisibility(View.VISIBLE);
                TextView poiName = (TextView) amapPoi.findViewById(R.id.tv_name);
                poiName.setText(poi.name);
                amapPoi.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
                // When expanded, the map view is disabled and never gets a click listener.
                // Otherwise a tap opens the map for this POI.
                if (adapter.expanded) {
                    amapPoi.setEnabled(false);
                }else{
                    amapPoi.setOnClickListener(v -> onMapClick(v));
                }
            } else {
                View poiView = viewHolder.poiStub.inflate();
                PoiLayoutManager.PoiHolder holder = PoiLayoutManager.bindPoi(activity, poi, poiView,
                        index -> logClickEvent(index));
                // In expanded mode the phone, address and title views of the returned holder are
                // disabled, so they cannot be tapped.
                if (adapter.expanded) {
                    holder.phone.setEnabled(false);
                    holder.address.setEnabled(false);
                    holder.layoutTitle.setEnabled(false);
                }
            }
        }
    }

    /**
     * Opens MapActivity for the POI passed to the constructor; the tapped view is not consulted.
     */
    void onMapClick(View v){
        new MapActivity.IntentBuilder(activity, 0).setPoi(poi)
                .start();
    }

    /**
     * Receives the index reported by the PoiLayoutManager callback. Any index other than 0, 1 or 2
     * falls through to default and logs nothing.
     */
    private void logClickEvent(int index) {
        switch (index) {
            case 0:
                AnalyticsLog.logMessage("", "");
                break;
            case 1:
                AnalyticsLog.logMessage("", "");
                break;
            case 2:
                AnalyticsLog.logMessage("", "");
                break;
            default:
        }
    }

    /**
     * A null recommendation hides the stub without inflating it. Type 1 uses the image layout,
     * which shows a title only. Any other type uses the layout that also shows recommend.desc.
     */
    private void bindRecommend() {
        if (recommend == null) {
            viewHolder.recommendStub.setVisibility(View.GONE);
        } else {
            String title = recommend.title;
            if (1 == recommend.type) {
                // setLayoutResource must come before inflate, because inflate uses whatever layout
                // is set at that moment.
                viewHolder.recommendStub.setLayoutResource(R.layout.vw_article_card_advertise_image);

                ArticleAdvertiseImageHolder holder = new ArticleAdvertiseImageHolder(
                        viewHolder.recommendStub.inflate());
                ImageLoaderFacade
                        .displayOptions(recommend.image).loadingImage(R.drawable.image_loading).scaleType(4)
                        .displayType(4).into(holder.image);
                holder.title.setText(title);
                // title is captured by the lambda. A click opens recommend.url through
                // WebViewActivity.startWithBrowser with the external flag and tracks ad_click with
                // the recommendation id.
                holder.root.setOnClickListener(v -> onRecommendClick(title, v));
            } else {
                viewHolder.recommendStub.setLayoutResource(R.layout.vw_article_card_advertise);
                ArticleAdvertiseHolder holder = new ArticleAdvertiseHolder(
                        viewHolder.recommendStub.inflate());
                ImageLoaderFacade
                        .displayOptions(recommend.image).loadingImage(R.drawable.image_loading).scaleType(4)
                        .displayType(4).into(holder.image);

                holder.title.setText(title);
                holder.des.setText(recommend.desc);
                // The description variant hands the whole Recommend to ContentUtil.openRecommend
                // and tracks the same ad_click event.
                holder.root.setOnClickListener(v -> onAdClick(v));
            }
        }
    }

    void onRecommendClick(String title, View v) {
        WebViewActivity.startWithBrowser(activity, recommend.url, title, recommend.external);
        AnalyticsManager.track("ad_click", "", recommend.id);
        AnalyticsLog.logMessage("", "");
    }


    void onAdClick(View v) {
        ContentUtil.openRecommend(activity, recommend);
        AnalyticsManager.track("ad_click", "", recommend.id);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Non-positive values fall back to the zero-case strings, and positive values are formatted
     * into the templates. For example, totalCredit 12 formats article_score with 12, while 0 or -3
     * both show article_score_0. The click listener is reattached on every collapsed bind.
     */
    private void bindScore(int totalCredit, int needPraise) {
        viewHolder.layoutScore.setOnClickListener(v -> onScoreClick(v));
        if (totalCredit <= 0) {
            viewHolder.score.setText(activity.getString(R.string.article_score_0));
        } else {
            viewHolder.score.setText(
                    activity.getString(R.string.article_score, totalCredit));
        }

        if (needPraise <= 0) {
            viewHolder.scoreDes.setText(activity.getString(R.string.article_score_des_0));
        } else {
            viewHolder.scoreDes.setText(
                    activity.getString(R.string.article_score_des, needPraise));
        }
    }

    void onScoreClick(View v) {
        showScoreDialog();
    }

    /**
     * Builds the dialog view, attaches an empty CreditRuleAdapter and shows the dialog at once, so
     * the loading text is visible while the request is in flight.
     */
    private void showScoreDialog() {
        View view = View.inflate(activity, R.layout.vw_article_score_dialog, null);

        ListView listView = (ListView) view.findViewById(R.id.list);
        final TextView loadingText = (TextView) view.findViewById(R.id.tv_loading);

        // This local adapter shadows the adapter field, so inside this method and the callbacks
        // below, adapter refers to the CreditRuleAdapter and not the ArticleElementAdapter.
        final CreditRuleAdapter adapter = new CreditRuleAdapter(activity);
        listView.setAdapter(adapter);

        ListDialog.builder(activity).setView(view).setCancelable(true).setPositiveButton(R.string.i_know).create()
                .show();

        // The request URL is signed with content_type set to 1.
        RequestParams params = new RequestParams();
        params.put("content_type", 1);
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditRule,
                params);
        // The callbacks write straight into the dialog views captured above, and the request is
        // tagged with this item through executeWithTag. Only SUCCESS with non-null data fills the
        // list, hides the loading text and shows the list. A null payload, another error code, or
        // onError replaces the loading text with the failure message and leaves the list's
        // visibility unchanged.
        new TypedApiRequest<List<CreditRule>>(url, "credit_praise_rule") {
            @Override
            protected void deliver(ApiResponse<List<CreditRule>> response,
                    ErrorCode errorCode) {
                if (ErrorCode.SUCCESS == errorCode && response.data != null) {
                    adapter.replaceItems(response.data);
                    loadingText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    loadingText.setText(R.string.article_score_dialog_load_fail);
                }
            }

            @Override
            protected void onError(RequestError error) {
                loadingText.setText(R.string.article_score_dialog_load_fail);
            }
        }.executeWithTag(this);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * ButterKnife fills the annotated fields from the card root. topicsAdapter is not bound;
     * bindTopics creates it on demand.
     */
    class ViewHolder {

        @BindView(R.id.comment_empty_text)
        View commentEmptyView;
        @BindView(R.id.article_score)
        View layoutScore;
        @BindView(R.id.tv_score)
        TextView score;
        @BindView(R.id.tv_score_des)
        TextView scoreDes;
        @BindView(R.id.article_recommend)
        ViewStub recommendStub;
        @BindView(R.id.article_poi)
        ViewStub poiStub;
        @BindView(R.id.article_amap_poi)
        ViewStub amapPoiStub;
        @BindView(R.id.divider_amap_poi)
        ViewStub dividerAmapPoiStub;
        @BindView(R.id.topic)
        CustomComposeView topicsView;

        TopicTagsAdapter topicsAdapter;




        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Keeps the inflated advert root so bindRecommend can attach the click listener to the whole
     * card, and tags that root with the holder.
     */
    class ArticleAdvertiseHolder {

        View root;

        @BindView(R.id.card_advertise_icon)
        ImageView image;

        @BindView(R.id.card_advertise_title)
        TextView title;

        @BindView(R.id.card_advertise_desc)
        TextView des;

        ArticleAdvertiseHolder(View v) {
            ButterKnife.bind(this, v);
            ArticleAdvertiseHolder.this.root = v;
            v.setTag(this);
        }
    }

    /**
     * Same role as ArticleAdvertiseHolder, but for the image-style layout, which has no
     * description view.
     */
    class ArticleAdvertiseImageHolder {

        View root;

        @BindView(R.id.card_advertise_icon)
        ImageView image;

        @BindView(R.id.card_advertise_title)
        TextView title;

        ArticleAdvertiseImageHolder(View v) {
            ButterKnife.bind(this, v);
            ArticleAdvertiseImageHolder.this.root = v;
            v.setTag(this);
        }
    }
}
