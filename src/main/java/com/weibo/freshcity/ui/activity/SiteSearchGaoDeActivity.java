/*
 * Lets the user search points of interest by keyword within one city and pick one, which is posted
 * on the event bus before the screen closes. Typing, the keyboard search action and load-more
 * requests all go through searchPoi, which builds a paged query of 20 items for the asynchronous
 * PoiSearch client; onPoiSearched then fills or extends the adapter. pageIndex is the shared state
 * between these paths: it is set to 0 for a new keyword, advanced by onLoadMore, and stepped back
 * when a later page fails. showState switches between list, loading, error and empty views using
 * the ErrorView state numbers.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.ArticlePoiHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.util.SpanTextBuilder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SiteSearchAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.widget.DrawableSpan;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchGaoDeActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener, LoadMoreListener {

    /**
     * Opens the screen with an initial keyword, the city to search in, and a tag that is handed
     * back unchanged in the ArticlePoiHolder event when a place is chosen.
     */
    public static void start(Context context, String key, String city, int fromTag) {
        Bundle bundle = new Bundle();
        bundle.putString("key_word", key);
        bundle.putString("key_city", city);
        bundle.putInt("from_tag", fromTag);

        Intent intent = new Intent(context, SiteSearchGaoDeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.site_search_site_gao_de) EditText mSite;
    @BindView(R.id.site_search_list_gao_de) ListView mListView;
    @BindView(R.id.site_search_gao_de_cancel) ImageView mCancel;
    @BindView(R.id.error_view) ErrorView mErrorView;

    private SiteSearchAdapter adapter;
    /**
     * Zero-based page of the latest request; onPoiSearched reads it to decide between replacing
     * and appending items, so it must be set before each searchPoi call.
     */
    private int pageIndex;
    /**
     * Size of the last page received; 20 or more means another page may exist, and the failure
     * path of a later page also reads it.
     */
    private int resultCount;
    private String city;
    /**
     * Created on the first non-empty search and reused afterwards, so the listener is registered
     * once and later searches only swap the query.
     */
    private PoiSearch poiSearch;
    private int fromTag;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the text empties the list and reopens the keyboard; any other change
            // restarts at page 0, so every keystroke sends a new query.
            if (TextUtils.isEmpty(s)) {
                mCancel.setVisibility(View.INVISIBLE);
                resetList();
                UiUtils.showSoftInput(mSite);
            } else {
                mCancel.setVisibility(View.VISIBLE);
                pageIndex = 0;
                searchPoi(pageIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = this::onEditorAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_search_gaode);
        initViews();
        // Loading is shown before the first search; with no keyword, searchPoi turns it into the
        // empty state.
        showState(2);
        searchPoi(pageIndex);
    }

    private void initViews() {
        ButterKnife.bind(this);

        setTitleText(getString(R.string.gao_de_map));
        adapter = new SiteSearchAdapter(this, mListView);
        adapter.setLoadMoreListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // Touching the list hides the keyboard; returning false lets scrolling and item clicks go
        // on as usual.
        mListView.setOnTouchListener(this::onListTouch);

        SpannableStringBuilder builder = createSearchHint();
        builder.append(getString(R.string.search_site_hint));
        mSite.setHint(builder);
        mSite.addTextChangedListener(textWatcher);
        mSite.setOnEditorActionListener(editorActionListener);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            city = bundle.getString("key_city");
            fromTag = bundle.getInt("from_tag");
            String key = bundle.getString("key_word");
            if (!TextUtils.isEmpty(key)) {
                // setText fires the text watcher, which starts a page-0 search for this keyword;
                // the selection puts the caret after the text.
                mSite.setText(key);
                mSite.setSelection(key.length());
            }
        }
        mCancel.setOnClickListener(this::onCancelClick);
        mErrorView.setOnClickListener(this::onErrorViewClick);
    }

    boolean onListTouch(View v, MotionEvent event) {
        UiUtils.hideSoftInput(mSite);
        return false;
    }

    void onCancelClick(View v) {
        mSite.setText("");
    }

    void onErrorViewClick(View v) {
        // Retry acts only in the error state (1), and only when the network is connected;
        // otherwise a toast explains why.
        if (1 == mErrorView.getState()) {
            if (NetworkUtils.isNetworkConnected(this)) {
                showState(2);
                searchPoi(0);
            } else {
                showToastRes(R.string.network_error);
            }
        }
    }

    private SpannableStringBuilder createSearchHint() {
        // A single space carries the search icon span, and initViews appends the hint text after
        // it.
        return new SpanTextBuilder(" ", new DrawableSpan(this, R.drawable.icon_search));
    }

    boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles the keyboard search action or a hardware Enter key; the event is null for plain
        // IME actions, hence the null check. Returning true consumes the action.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            pageIndex = 0;
            searchPoi(pageIndex);
            UiUtils.hideSoftInput(mSite);
            return true;
        }
        return false;
    }

    private void searchPoi(int aPageIndex) {
        // Blank or whitespace-only text sends no query: on page 0 the loading state becomes the
        // empty state and a hint toast appears, while a load-more with blank text does nothing.
        String address = UiUtils.getTrimmedText(mSite);
        if (!TextUtils.isEmpty(address)) {
            PoiSearch.Query query = new PoiSearch.Query(address, "", city);
            // 20 is also the threshold onPoiSearched uses to decide whether another page may
            // exist.
            query.setPageSize(20);
            query.setPageNum(aPageIndex);
            if (poiSearch == null) {
                poiSearch = new PoiSearch(this, null);
                poiSearch.setOnPoiSearchListener(this);
            }
            poiSearch.setQuery(query);
            poiSearch.searchPOIAsyn();
        } else {
            if (aPageIndex == 0) {
                if (2 == mErrorView.getState()) {
                    showState(3);
                }
                showToastRes(R.string.search_null_tip);
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A reply whose query string differs from the current trimmed text is dropped, so a late
        // reply cannot overwrite newer results. For example, if the reply for "caf" arrives after
        // the text became "cafe", it is ignored. A null result or query still goes on to the rCode
        // checks.
        if (result == null || result.getQuery() == null
                || mSite.getText().toString().trim()
                .equals(result.getQuery().getQueryString())) {
            showState(0);
            // rCode 0 is treated as success; every other code takes the failure branches below.
            if (rCode == 0) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    List<PoiItem> poiItems = result.getPois(); // 取得当前页的poiitem数据，页数从数字0开始
                    // A null item list on page 0 shows the error view; on a later page pageIndex
                    // steps back so the next load-more retries the same page, with a failure text
                    // and load-more still enabled.
                    if (poiItems == null) {
                        if (pageIndex == 0) {
                            showState(1);
                        } else {
                            pageIndex--;
                            adapter.finishLoading();
                            adapter.setLoadMoreText(R.string.loading_failed);
                            adapter.setHasMore(true);
                        }
                    } else {
                        List<ArticlePOI> venues = new ArrayList<>();
                        for (PoiItem po : poiItems) {
                            venues.add(toArticlePOI(po));
                        }

                        resultCount = venues.size();

                        if (pageIndex == 0) {
                            adapter.replaceItems(venues);
                            mListView.setAdapter(adapter);
                            if (resultCount <= 0) {
                                showState(3);
                            }
                        } else {
                            adapter.finishLoading();
                            adapter.addItems(venues);
                        }
                        // A full page allows another request: 20 items enable load-more, 13 turn
                        // it off. When the total is exactly 20, the next request returns an empty
                        // page.
                        final boolean hasMore = resultCount >= 20;
                        adapter.setHasMore(hasMore);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (pageIndex == 0) {
                        showState(3);
                    }
                }
            } else if (pageIndex > 0) {
                pageIndex--;
                adapter.finishLoading();
                if (resultCount >= 20) {
                    adapter.setLoadMoreText(R.string.loading_failed);
                    adapter.setHasMore(true);
                } else {
                    adapter.setHasMore(false);
                    adapter.setLoadMoreText(R.string.loaded_all);
                }
            } else {
                // On the first page, code 27 shows the error view with retry, code 32 shows the
                // empty view plus a toast, and any other code shows the empty view.
                if (rCode == 27) {
                    showState(1);
                } else if (rCode == 32) {
                    showState(3);
                    UiUtils.showToast(getString(R.string.key_error));
                } else {
                    showState(3);
                }
            }
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the search; the failure paths in onPoiSearched decrement it
        // again.
        pageIndex++;
        searchPoi(pageIndex);
    }

    private void resetList() {
        adapter.clearItems();
        adapter.setHasMore(false);
        adapter.notifyDataSetChanged();
    }

    private ArticlePOI toArticlePOI(PoiItem item) {
        ArticlePOI poi = new ArticlePOI();

        poi.name = item.getTitle();
        poi.lon = item.getLatLonPoint().getLongitude();
        poi.lat = item.getLatLonPoint().getLatitude();
        poi.city = item.getCityName();
        poi.areaName = item.getAdName();
        // Without a snippet, the address joins the province, city and district names with no
        // separator.
        if (TextUtils.isEmpty(item.getSnippet())) {
            poi.address = item.getProvinceName() + item.getCityName() + item.getAdName();
        } else {
            poi.address = item.getSnippet();
        }

        return poi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the position maps to an adapter index; a click on a header
        // gives a negative index and is ignored.
        final int index = position - mListView.getHeaderViewsCount();
        if (index >= 0) {
            ArticlePOI poi = adapter.getItem(index);
            if (poi != null) {
                // Sends the chosen place with type 2 and the caller's fromTag to event-bus
                // subscribers, then closes this screen.
                EventBusHelper.post(new ArticlePoiHolder(poi, 2, fromTag));
                finish();
            }
        }
    }

    // state: 0 list, 1 error, 2 loading, 3 empty
    private void showState(int state) {
        switch (state) {
            case 2: {
                mListView.setVisibility(View.GONE);
                mErrorView.setState(2);
                break;
            }
            case 1: {
                mListView.setVisibility(View.GONE);
                mErrorView.setState(1);
                break;
            }
            case 3: {
                mListView.setVisibility(View.GONE);
                Editable editable = mSite.getText();
                // With no text, the empty view shows only an image and a title; with text, it adds
                // a dot icon and a subtitle naming the keyword that found nothing.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    mErrorView.setState(3)
                            .setImageRes(R.drawable.icon_empty_search)
                            .setTitle(R.string.search_change_keyword)
                            .setTitleColor(0xff525252);
                } else {
                    SpanTextBuilder builder = new SpanTextBuilder(" ",
                            new DrawableSpan(this, R.drawable.dot)).appendText("  ")
                            .appendText(getString(R.string.search_no_shop, editable.toString()));
                    mErrorView.setState(3)
                            .setImageRes(R.drawable.icon_empty_search)
                            .setTitle(R.string.search_change_keyword)
                            .setTitleColor(0xff525252)
                            .setSubtitle(builder)
                            .setSubtitleColor(0xff525252);
                }

                break;
            }
            case 0: {
                mListView.setVisibility(View.VISIBLE);
                mErrorView.setState(0);
                break;
            }
        }
    }
}
