/*
 * Shows the subject list for one date, fetched from the subject API using the date passed to
 * start. onCreate binds the views, sets up the adapter, starts the first load and registers a
 * receiver. Login and logout broadcasts reload the list, while praise broadcasts change the
 * matching article in place. Location events with code 1003 recompute the adapter items'
 * distances. Tapping the first row opens the full-screen subject image and removes the click
 * listener until onResume sets it again; tapping any other row opens that article.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.params.RequestParams;
import com.weibo.common.net.request.RequestManager;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.analytics.ArticleSource;
import com.weibo.freshcity.data.analytics.TrackingHelper;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.manager.CityManager;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.ReceiverRegistry;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.ui.adapter.SubjectAdapter;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.LocationUtils;
import com.weibo.image.ext.core.listener.ScrollPauseListener;

public class SubjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set to null in onDestroy, so it is usable only
     * between those calls.
     */
    @Bind(R.id.subject_list) ListView mListView;
    SubjectAdapter adapter;
    SubjectModel subject;
    /**
     * The date of the current load, kept so that login, logout and network retry can reload the
     * same day.
     */
    String date;

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    /**
     * The date goes into the extras under "date", which is the key initData reads back.
     */
    public static void start(Context context, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        // Must run before initList, which dereferences mListView.
        ButterKnife.bind(this);
        initList();
        initData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        // Paired with the unregister call in onDestroy, so praise and login updates arrive for the
        // whole life of the activity, even while it is stopped.
        ReceiverRegistry.register(receiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so LocateEvent is only delivered while
        // the activity is visible.
        EventBusHelper.register(this);
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the listener again after onItemClick removed it to open the image screen, so rows
        // are clickable once the user is back.
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    };

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Falls back to today only when the extras lack a usable "date". With no extras at
                // all, nothing loads and date stays null.
                date = bundle.getString("date", DateUtils.today());
                showLoading();
                loadSubject(date);
            }
        }
    }

    public void initList() {
        setTitleText(R.string.title_subject);
        adapter = new SubjectAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new ScrollPauseListener(false, true));
    }

    /**
     * Maps each registered action to its handler: login and logout reload the list without the
     * loading indicator, and praise actions patch one article.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.weibo.freshcity.LoginManager.LOGIN".equals(action)
                    || "com.weibo.freshcity.LoginManager.LOGOUT".equals(action)) {
                loadSubject(date);
            } else if ("com.weibo.freshcity.ADD_PRAISE".equals(action)) {
                addPraise(intent);
            } else if ("com.weibo.freshcity.DEL_PRAISE".equals(action)) {
                removePraise(intent);
            }
        }

    };

    /**
     * Marks the first held article equal to the broadcast one as praised, copies the broadcast
     * praise count, and redraws the list. It does nothing if the extras lack "key_article" or no
     * subject is held yet.
     */
    private void addPraise(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel article = bundle.getParcelable("key_article");
            if (article == null || subject == null) {
                return;
            }

            for (ArticleModel item : subject.getArticles()) {
                if (article.equals(item)) {
                    item.setIsPraise(true);
                    item.setPraiseCount(article.getPraiseCount());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Mirrors addPraise but clears the praised flag. The count still comes from the broadcast
     * article, so it is not decremented locally.
     */
    private void removePraise(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel article = bundle.getParcelable("key_article");
            if (article == null || subject == null) {
                return;
            }

            for (ArticleModel item : subject.getArticles()) {
                if (article.equals(item)) {
                    item.setIsPraise(false);
                    item.setPraiseCount(article.getPraiseCount());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs before the views are released, so a pending request is cancelled rather than
        // completing against a torn-down screen.
        RequestManager.getInstance().cancelAll((Object) this);
        // Detaching the adapter before dropping both references lets the list and its items be
        // released.
        if (mListView != null) {
            mListView.setAdapter(null);
            adapter = null;
            mListView = null;
        }
        ReceiverRegistry.unregister(receiver);
    }

    @Override
    public void onNetworkRetry() {
        // Retries only when a connection exists, and otherwise leaves the screen as it is and
        // shows a toast.
        if (NetworkUtils.isConnected(this)) {
            showLoading();
            loadSubject(date);
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * For example, date "2015-06-01" yields params date=2015-06-01 and article=true, which
     * UrlBuilder combines with ApiUrls.SUBJECT to form the request URL.
     */
    private void loadSubject(String date) {
        RequestParams params = new RequestParams();
        params.put("date", date);
        params.put("article", true);
        String url = UrlBuilder.build(ApiUrls.SUBJECT, params);

        CityManager.getInstance().getCurrentCity();

        // Do network request
        new SubjectRequest(this, url, "subject", params.getParams()).execute(this);
    }

    public void onEvent(LocateEvent event) {
        // Only code 1003 triggers a refresh. Distances are recomputed first, then the articles are
        // updated, then the list is redrawn.
        if (1003 == event.code) {
            // refresh list view
            LocationUtils.updateDistance(adapter.getItems());
            ArticleUtils.update(adapter.getItems());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 opens the subject image, and removing the listener blocks further taps until
        // onResume.
        if (position == 0) {
            SubjectImageActivity.start(this, subject, true);
            mListView.setOnItemClickListener(null);
        } else if (position < adapter.getCount()) {
            Object object = adapter.getItem(position);
            if (object instanceof ArticleModel) {
                ArticleActivity.start(this, ((ArticleModel) object).getId());
                TrackingHelper.trackArticleSource(ArticleSource.HISTORY);
            }
        }
    }

}
