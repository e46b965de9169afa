/*
 * Shared base for search screens. It builds the toolbar search box, a history list whose header
 * holds the hot keywords, a result list and an error view. Typing, editor actions, hot keyword
 * taps and history taps are all turned into calls to the subclass's performSearch. Subclasses
 * supply getSearchType, initResultList and performSearch. getSearchType is read once in onCreate,
 * before the views are built, and decides the hint, the extra POI toolbar controls, which hot
 * keyword list is used, whether history is shown and whether the box gets focus. History (at most
 * 10 entries) and hot keywords persist as JSON through PrefsHelper.
 */
package com.weibo.freshcity.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SearchInfo;
import com.weibo.freshcity.data.event.MutableIntHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.SpanTextBuilder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SearchHistoryAdapter;
import com.weibo.freshcity.ui.adapter.SearchHotKeywordAdapter;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.widget.DrawableSpan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class SearchBaseActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.rl_keyboard_layer)
    RelativeLayout mKeyboardLayer;
    @BindView(R.id.search_result_list)
    ListView mListView;
    @BindView(R.id.search_history_list)
    ListView mHistoryListView;
    @BindView(R.id.search_input_confirm_layer)
    View mInputLayer;
    @BindView(R.id.search_confirm)
    TextView mInputConfirmView;

    /**
     * Set once from getSearchType in onCreate; 1 and 2 are the only values the code branches on.
     */
    protected int searchType; // 搜索类型：搜索文章、搜索POI

    protected EditText searchEdit;

    protected View hotLayout;
    protected CustomComposeView hotKeywordsView;
    protected SearchHotKeywordAdapter hotKeywordAdapter;
    protected SearchHistoryAdapter historyAdapter;

    protected String keyword;
    /**
     * Most recent entry first, at most 10 entries, mirrored as JSON under "key_search_history".
     */
    protected List<String> history = new ArrayList<>();
    protected View historyTitle;

    /**
     * Stays null until the cache or a subclass's network response fills it; refreshHotKeywords
     * hides the hot section while it is null.
     */
    protected SearchInfo hotKeywords;

    /**
     * Left for subclasses to create; performSearch implementations write search parameters into
     * it.
     */
    protected RequestParams requestParams;

    protected abstract void performSearch(String keyword);

    abstract int getSearchType();

    protected abstract void initResultList();

    protected ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come after setContentView and before initViews, because initViews uses the
        // bound views.
        ButterKnife.bind(this);
        // searchType has to be set before initViews, since the title bar and header setup branch
        // on it.
        searchType = getSearchType();
        initViews();
    }

    @Override
    protected boolean hasCustomToolbarLayout() {
        return true;
    }

    private void initViews() {
        // initTitleBar runs first because it creates searchEdit and clearButton, which the later
        // listeners and callbacks use.
        initTitleBar();
        initHotHistoryHeader();
        initResultList();

        mErrorView.setOnClickListener(this::onErrorRetryClick);
        // Swallows clicks so they don't reach the views below the overlay
        mInputLayer.setOnClickListener(v -> {
        });
        mInputConfirmView.setOnClickListener(this::onConfirmClick);
        mKeyboardLayer.setOnTouchListener(this);
        if (1 == searchType) {
            // Only type 1 focuses the box automatically, 200 ms after setup, through a Handler on
            // the current thread's looper.
            new android.os.Handler().postDelayed(this::focusSearchEdit, 200L);
        }
    }

    void onErrorRetryClick(View v) {
        // Retry acts only in state 1, which showNetworkError sets; the empty-result state 3
        // ignores taps. It reruns the last keyword.
        if (1 == mErrorView.getState()) {
            if (NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
                performSearch(keyword);
            } else {
                showToastRes(R.string.network_error);
            }
        }
    }

    void onConfirmClick(View v) {
        submitSearch();
    }

    void focusSearchEdit() {
        searchEdit.requestFocus();
        UiUtils.showSoftInput(searchEdit);
    }
    protected void initTitleBar() {
        View customLayout = inflateToolbarView(R.layout.vw_toolbar_search_page);

        customLayout.findViewById(R.id.search_cancel).setOnClickListener(this::onBackClick);
        searchEdit = (EditText) customLayout.findViewById(R.id.search_title_edit);

        // The hint is a search icon span, two spaces and then the type-specific text; any other
        // type gets the icon only.
        SpannableStringBuilder searchHint = createSearchHint();
        if (1 == searchType) {
            searchHint.append(getResources().getString(R.string.search_hint_text));
        } else if (2 == searchType) {
            searchHint.append(getResources().getString(R.string.search_hint_poi));
        }
        searchEdit.setHint(searchHint);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);

        clearButton = (ImageView) customLayout.findViewById(R.id.search_title_clear);
        clearButton.setOnClickListener(this::onClearClick);
        if (2 == searchType) {
            ImageView navButton = (ImageView) customLayout.findViewById(R.id.search_toolbar_navigation);
            navButton.setVisibility(View.VISIBLE);
            navButton.setOnClickListener(this::onNavigationClick);

            customLayout.findViewById(R.id.search_shop_poi_label).setVisibility(View.VISIBLE);
            customLayout.findViewById(R.id.search_shop_poi_divider).setVisibility(View.VISIBLE);
        }
    }

    void onBackClick(View v) {
        // The search type is posted on the event bus before going back; subscribers such as
        // SearchActivity decide by the value.
        EventBusHelper.post(new MutableIntHolder(searchType));
        onBackPressed();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the clear button and a confirm overlay labelled with the
            // current text. Empty text hides both and returns to the history view.
            if (s.length() > 0) {
                mInputConfirmView.setText(getResources().getString(R.string.search_confirm, s));
                clearButton.setVisibility(View.VISIBLE);
                mInputLayer.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
                mInputLayer.setVisibility(View.GONE);
                showHistoryState();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = this::onEditorAction;

    /**
     * Short-circuiting means submitSearch runs only for the search action or an Enter key. The
     * method returns false for unrelated actions or a successful submit, and true only when a
     * submit was rejected as empty.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        if (EditorInfo.IME_ACTION_SEARCH != actionId
                && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode())
                || submitSearch()) {
            AnalyticsLog.logMessage("", "");
            handled = false;
        } else {
            handled = true;
        }
        return handled;
    }

    void onClearClick(View v) {
        ApiRequest.reportError(this);

        // Setting empty text fires the text watcher, which hides the overlay and the clear button
        // and switches back to the history view.
        searchEdit.setText("");
        searchEdit.requestFocus();
        UiUtils.showSoftInput(searchEdit);
    }

    void onNavigationClick(View v) {
        onBackPressed();
    }

    protected void initHotHistoryHeader() {
        View headerView = UiUtils.inflate(this, R.layout.vw_search_hot_history_layout);
        hotLayout = headerView.findViewById(R.id.search_hot_layout);
        historyTitle = headerView.findViewById(R.id.search_history_title);
        // The header goes in as row 0 of the history list; onHistoryItemClick offsets positions by
        // one for it.
        mHistoryListView.addHeaderView(headerView);

        initHotKeywords();
        initHistory();
        // Type 2 hides the whole history list, header and hot keywords included.
        if (searchType == 2) {
            mHistoryListView.setVisibility(View.GONE);
        }
    }

    protected void initHistory() {
        loadHistory();

        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setHistory(history);
        mHistoryListView.setAdapter(historyAdapter);
        mHistoryListView.setOnItemClickListener(this::onHistoryItemClick);
        // The title stays hidden while history is empty; saveHistory shows it again.
        if (history.isEmpty()) {
            historyTitle.setVisibility(View.GONE);
        }
    }

    protected void initHotKeywords() {
        hotKeywordsView = (CustomComposeView) hotLayout.findViewById(R.id.search_hot_list);
        hotKeywordAdapter = new SearchHotKeywordAdapter(this);
        hotKeywordsView.setAdapter(hotKeywordAdapter);
        hotKeywordsView.setOnItemClickListener(this::onHotKeywordClick);
        // The hot keyword layout is given the screen width minus 16 dp.
        hotKeywordsView.setLayoutWidth(UiUtils.getScreenSize(SearchBaseActivity.this).x - DensityUtils.dpToPx(16.0F));
        // The cached keywords are loaded before the subclass's network result arrives, so
        // something can show at once.
        loadHotKeywordsCache();
        refreshHotKeywords();
    }

    protected void loadHotKeywordsCache() {
        String json = PrefsHelper.getStringOrEmpty("key_search_hot_keywords");
        if (!TextUtils.isEmpty(json)) {
            hotKeywords = (SearchInfo) GsonUtil.fromJson(json, new TypeToken<SearchInfo>() {
            }.getType());
        }
    }

    protected void loadHistory() {
        String json = PrefsHelper.getStringOrEmpty("key_search_history");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Entries are appended into the same list instance the adapter is given next, so later
            // in-place edits show up through notifyDataSetChanged.
            history.addAll((List<String>) GsonUtil.fromJson(json, type));
        }
    }

    private boolean submitSearch() {
        boolean submitted = true;
        // Input is trimmed, so whitespace-only text counts as empty: the box is cleared, a tip is
        // shown and false is returned.
        String recall = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(recall)) {
            performSearch(recall);
            AnalyticsManager.track("search", recall, "input");

            AnalyticsLog.logMessage("", "");
        } else {
            searchEdit.setText("");
            showToastRes(R.string.search_null_tip);
            submitted = false;
        }
        return submitted;
    }

    protected void onHotKeywordClick(View v, int position) {
        String keyword;
        if (searchType == 1) {
            // The position indexes the same type-specific list that refreshHotKeywords gave to the
            // adapter.
            keyword = hotKeywords.articleHotKeywords.get(position);
        } else {
            keyword = hotKeywords.poiHotKeywords.get(position);
        }
        // setText fires the text watcher, which shows the confirm overlay; performSearch then
        // hides it again.
        searchEdit.setText(keyword);
        performSearch(keyword);
        AnalyticsManager.track("search", keyword, "hot");
        AnalyticsLog.logMessage("", "");
    }

    protected void onHistoryItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the header, so one is subtracted. An index equal to history.size() is the
        // row just after the last entry and clears history; for example, with 3 entries, position
        // 4 gives index 3.
        int index = position - 1;
        if (index == history.size()) {
            clearHistory();
        } else if (index >= 0) {
            String keyword = history.get(index);
            searchEdit.setText(keyword);
            performSearch(keyword);
            AnalyticsManager.track("search", keyword, "history");
            AnalyticsLog.logMessage("", "");
        }
    }

    protected void refreshHotKeywords() {
        List<String> hotKeywordList = null;
        if (hotKeywords != null) {
            if (searchType == 1) {
                hotKeywordList = hotKeywords.articleHotKeywords;
            } else {
                hotKeywordList = hotKeywords.poiHotKeywords;
            }
        }
        if (null != hotKeywordList && hotKeywordList.size() > 0) {
            hotLayout.setVisibility(View.VISIBLE);
            hotKeywordAdapter.setItems(hotKeywordList);
            // Items are laid out in a posted runnable, which runs after the current pass, and the
            // history list is invalidated so the header redraws.
            hotKeywordsView.post(this::showHotKeywords);
            mHistoryListView.postInvalidate();
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    void showHotKeywords() {
        hotKeywordsView.layoutItems(2, false);
    }

    private void showHistoryState() {
        mHistoryListView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mErrorView.setState(0);

        ApiRequest.reportError(this);
    }

    protected void showResultList() {
        mHistoryListView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mErrorView.setState(0);
    }

    protected void showEmptyError(String keyword) {
        // The subtitle is a dot drawable span, two spaces and the given text; SearchActivity
        // passes the whole formatted no-content message.
        SpanTextBuilder subtitleBuilder = new SpanTextBuilder(" ", new DrawableSpan(this,
                R.drawable.dot)).appendText("  ").appendText(keyword);
        mErrorView.setState(3).setImageRes(R.drawable.icon_empty_search).setTitle(
                R.string.search_change_keyword).setTitleColor(
                        0xff525252).setSubtitle(subtitleBuilder).setSubtitleColor(
                                0xff525252);
    }

    protected void showNetworkError() {
        mHistoryListView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mErrorView.setState(1);
    }

    /**
     * Removing the keyword first keeps entries unique and moves it to the front; for example, [a,
     * b, c] with b becomes [b, a, c]. An 11th entry removes index 10, the oldest, and the whole
     * list is then saved again.
     */
    protected void saveHistory(final String recall) {
        historyTitle.setVisibility(View.VISIBLE);
        history.remove(recall);
        history.add(0, recall);
        final int MAX_HISTORY = 10;
        if (history.size() > MAX_HISTORY) {
            history.remove(MAX_HISTORY);
        }
        historyAdapter.notifyDataSetChanged();

        String json = GsonUtil.toJson(history);
        PrefsHelper.putString("key_search_history", json);
    }

    /**
     * Both the in-memory list and the stored preference are cleared, so the empty history persists
     * across restarts.
     */
    protected void clearHistory() {
        history.clear();
        historyAdapter.notifyDataSetChanged();

        PrefsHelper.remove("key_search_history");
        historyTitle.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        searchEdit.clearFocus();
        UiUtils.hideSoftInput(searchEdit);
        return false;
    }

    @Override
    public void finish() {
        UiUtils.hideSoftInput(searchEdit);
        super.finish();
    }

    protected SpannableStringBuilder createSearchHint() {
        // The search icon span replaces a single space, followed by two plain spaces that separate
        // it from the hint text.
        return new SpanTextBuilder(" ", new DrawableSpan(this, R.drawable.discovery_ic_search)).appendText("  ");
    }
}
