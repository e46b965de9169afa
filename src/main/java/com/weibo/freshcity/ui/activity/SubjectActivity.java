/*
 * Shows one subject, a dated or numbered collection of articles, as a list under a share button,
 * and keeps it current. Launch extras give either a subject id or a date; loadArguments reads them
 * and loadSubject fetches the subject, handing it to the adapter or switching to the empty or
 * network-error state. Broadcasts reload the subject on login or logout and patch praise counts in
 * place. Event bus messages refresh rows on location change and toast after a share. List
 * scrolling drives the toolbar's alpha.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.share.SubjectShare;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.SubjectAdapter;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import org.greenrobot.eventbus.Subscribe;

@MLinkRouter(keys = "fresh_subject")
public class SubjectActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollListView.OnScrollChangedListener {

    @BindView(R.id.subject_list)
    ScrollListView mListView;

    /**
     * Last subject delivered with SUCCESS; null until then. Praise updates and sharing both read
     * it.
     */
    private Subject subject;
    private SubjectAdapter adapter;

    /**
     * Filled by loadArguments; falls back to DateUtils.today() when no date extra is given, and is
     * sent only when subjectId is not positive.
     */
    private String date;
    /**
     * Defaults to -1, so only startById yields a positive id and takes the id lookup path in
     * loadSubject.
     */
    private long subjectId;

    /**
     * Built on the first share and reused afterwards, so its data source keeps the subject that
     * was loaded at that moment.
     */
    private ShareMenu shareMenu;

    private BroadcastReceiver receiver;

    /**
     * Copies praise state from an article changed elsewhere into the matching loaded article and
     * redraws the list.
     */
    private void updatePraiseState(Intent intent) {
        // Broadcasts tagged "tag_subject" are skipped.
        if ("tag_subject".equals(intent.getStringExtra("key_tag"))) {
            return;
        }

        // Only Article feeds can match entries in subject.articles; other feeds and a missing
        // extra stop here.
        Feed feed = intent.getParcelableExtra("key_model");
        if (!(feed instanceof Article)) {
            return;
        }

        if (subject == null || subject.articles == null) {
            return;
        }

        Article article = (Article) feed;
        // Matching uses Article.equals. Only the first match is updated, and the method returns
        // right after it.
        for (Article item : subject.articles) {
            if (article.equals(item)) {
                item.isPraise = article.isPraise;
                item.praiseCount = article.getPraiseCount();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Stores the id under the same key that loadArguments reads it back from, so subjectId becomes
     * positive and the id lookup path is used.
     */
    public static void startById(Context context, long subject_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("", subject_id);
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only the date, so subjectId stays at its -1 default and loadSubject queries by date.
     */
    public static void startByDate(Context context, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);
        disablePermanentMenuKey();
        // Must run after disablePermanentMenuKey, because loading starts here and the delivery
        // callback writes into the adapter created there.
        loadArguments();

        // Login and logout refetch the whole subject, since its content may differ per user;
        // praise actions only patch the loaded articles.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.weibo.freshcity.LoginManager.LOGIN":
                    case "com.weibo.freshcity.LoginManager.LOGOUT":
                        loadSubject();
                        break;

                    case "com.weibo.freshcity.ADD_PRAISE":
                    case "com.weibo.freshcity.DEL_PRAISE":
                        updatePraiseState(intent);
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        LocalBroadcastHelper.registerReceiver(receiver, filter);
        EventBusHelper.register(this);
        AnalyticsLog.logMessage("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListView.setOnItemClickListener(this);
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Without any extras the method returns before this point, so no loading state is shown
        // and no request is sent.
        date = bundle.getString("date", DateUtils.today());
        subjectId = bundle.getLong("", -1);
        showLoadingState();
        loadSubject();
    }

    /**
     * Adds the share button and wires the list to a new adapter plus the click and scroll
     * listeners.
     */
    private void disablePermanentMenuKey() {
        View share = addImageMenu(R.drawable.titlebar_ic_share);
        share.setOnClickListener(SubjectClickListener.create(this));
        adapter = new SubjectAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollChangedListener(this);

    }

    /**
     * Opens the share menu; the view argument is not used.
     */
    void setupContentView(View v) {
        shareSubject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and the local broadcasts, so neither calls back into the
        // cleared list or adapter.
        EventBusHelper.unregister(this);
        if (mListView != null) {
            mListView.setAdapter(null);
            adapter = null;
            mListView = null;
        }
        LocalBroadcastHelper.unregisterReceiver(receiver);
    }

    @Override
    public void onRetry() {
        // Without a connection it only shows a toast and stays in the current state.
        if (NetworkUtils.isConnected(this)) {
            showLoadingState();
            loadSubject();
        } else {
            showToastRes(R.string.network_error);
        }
    }

    private void loadSubject() {
        String url;
        // A positive id asks for that subject. Otherwise the date is sent with has_article set to
        // true. Either way the URL is signed by RequestSigner.
        if (subjectId > 0) {
            RequestParams params = new RequestParams();
            params.put("subject_id", subjectId);
            url = RequestSigner.buildSignedUrl(ApiUrls.subjectGetSubject, params);
        } else {
            RequestParams params = new RequestParams();
            params.put("date", date);
            params.put("has_article", true);
            url = RequestSigner.buildSignedUrl(ApiUrls.subjectGet, params);
        }
        // Asks LocationManager for a location along with each subject load.
        LocationManager.getInstance().requestLocation();
        new TypedApiRequest<Subject>(url, "subject") {
            @Override
            protected void deliver(ApiResponse<Subject> response, ErrorCode errorCode) {
                // Success stores the subject, hands it to the adapter and resets the toolbar to
                // fully transparent before the content is shown. Any other error code shows the
                // empty state. Transport failures go to onError and show the network-error state
                // instead.
                if (ErrorCode.SUCCESS == errorCode) {
                    subject = response.data;
                    adapter.setSubject(subject);
                    setHeaderAlpha(0f);
                    showContentState();
                } else {
                    showEmptyState();
                }
            }

            @Override
            protected void onError(RequestError error) {
                showNetworkErrorState();
            }
        }.executeWithTag(this);
    }

    @Subscribe
    public void onEvent(IntHolder intHolder) {
        // Only a location change causes a redraw, so the adapter can rebind its rows with the new
        // location. Other values are ignored.
        switch (intHolder.value) {
            case LocateEvent.CODE_LOCATION_CHANGED:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onShareEvent(IntTextHolder intTextHolder){
        // Reacts only while this screen's share menu carries this class's name as its title, as
        // set in shareSubject. Of the kinds, only 100 shows the success toast.
        if (shareMenu != null && ParseUtils.getClassName(this).equals(shareMenu.getTitle())) {
            if (100 == intTextHolder.kind) {
                showToastRes(R.string.share_success);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so they are subtracted first. With one header,
        // position 3 becomes adapter index 2.
        int index = position - mListView.getHeaderViewsCount();

        Object item = adapter.getItem(index);
        if (item instanceof Article) {
            ArticleActivity.startById(this, ((Article)item).id);
        }
    }

    private void shareSubject() {
        // Does nothing until the list has at least one child. The first visible child is passed to
        // SubjectShare as its view.
        if (mListView != null && mListView.getChildCount() > 0) {
            View head = mListView.getChildAt(0);
            if (shareMenu == null) {
                shareMenu = new ShareMenu(this);
                SubjectShare share = new SubjectShare(this, subject);
                share.setView(head);
                shareMenu.setShareDataSource(share);
                shareMenu.setWeiboCallback(share);
            }
            shareMenu.showWithTitle(ParseUtils.getClassName(this));
        }
    }

    /**
     * Caps the toolbar alpha at 0.95. An input of 1.0 becomes 0.95, while 0.4 passes through
     * unchanged.
     */
    private void setHeaderAlpha(float alpha) {
        if (alpha > 0.95f) {
            setToolbarAlpha(0.95f);
        } else {
            setToolbarAlpha(alpha);
        }
    }

    @Override
    public void onScrollPositionChanged(ListView listView, int l, int t, int oldl, int oldt) {
        // Fade distance is the article image height minus the toolbar height. With an image of 500
        // px and a toolbar of 100 px, it is 400.
        int maxHeight = (int) (ResourceHelper.getDimension(R.dimen.article_image_height) - getToolbarHeight());
        int pos = mListView.getScroll();
        float alpha;
        // A negative scroll value forces alpha 1.0, which setHeaderAlpha then caps at 0.95.
        if (pos < 0) {
            alpha = 1.0f;
        } else {
            // Scroll is clamped to the fade distance and scaled to 0..1. With a distance of 400,
            // scroll 100 gives 0.25 and scroll 600 gives 1.0.
            alpha = (float) Math.min(Math.max(pos, 0), maxHeight) / maxHeight;
        }
        setHeaderAlpha(alpha);
    }
}
