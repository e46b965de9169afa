/*
 * Runs the keyword search screen: a toolbar search box, hot and history keyword lists, and a
 * paged, grouped result list. onCreate binds the views, adds the search box to the toolbar, loads
 * hot and history words stored as JSON in preferences, and fires the hot-words request. A search
 * from the keyboard or the buttons goes through search, which hides the input layer, stores the
 * keyword in the history, resets page to 1 and calls requestSearch. loadMoreResults raises page
 * and calls requestSearch again for the same keyword. keyword, page and searchRequest are shared
 * by these paths, and requestSearch cancels any request still running before it starts another.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.http.request.RequestParams;
import com.weibo.common.util.JsonUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.core.EventLogger;
import com.weibo.freshcity.data.core.FontHelper;
import com.weibo.freshcity.data.core.SiteManager;
import com.weibo.freshcity.data.core.UrlBuilder;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SearchResultModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.tracking.ArticleSource;
import com.weibo.freshcity.data.tracking.SearchSource;
import com.weibo.freshcity.data.tracking.TrackingHelper;
import com.weibo.freshcity.ui.adapter.SearchHistoryWordsListAdapter;
import com.weibo.freshcity.ui.adapter.SearchHotWordsListAdapter;
import com.weibo.freshcity.ui.adapter.SearchResultAdapter;
import com.weibo.freshcity.ui.view.StatusView;
import com.weibo.freshcity.ui.widget.IconImageSpan;
import com.weibo.freshcity.ui.widget.LoadMoreExpandableListView;
import com.weibo.freshcity.ui.widget.NoScrollListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.utils.PrefsUtils;
import com.weibo.freshcity.utils.SpanBuilder;
import com.weibo.freshcity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, OnLoadMoreListener,
        View.OnTouchListener {
    /**
     * Toolbar views created in setupToolbarSearch rather than bound, so they are null until it
     * runs.
     */
    ImageView clearButton;
    TextView searchButton;
    EditText searchEdit;
    /**
     * Set in createStatusView and filled with the keyword by showEmptyResult.
     */
    private TextView emptyKeywordView;

    @Bind(R.id.rl_keyboard_layer)
    RelativeLayout mKeyboardLayer;

    @Bind(R.id.search_input_confirm_layer)
    View mInputLayer;

    @Bind(R.id.search_confirm)
    TextView mInputConfirmView;

    @Bind(R.id.search_hot_text)
    TextView mHotTextView;

    /* BEGIN: 热搜关键词清单及其UI显示 */
    @Bind(R.id.search_hot_list)
    ListView mHotListView;
    /**
     * Loaded from the key_search_hot preference in initViews; updateHotTitleVisibility hides the
     * hot title while this list is null or empty.
     */
    List<String> hotWords;
    SearchHotWordsListAdapter hotWordsAdapter;

    /* BEGIN: 历史关键词清单及其UI显示 */
    @Bind(R.id.search_history_text)
    TextView mHistoryTextView;
    @Bind(R.id.search_history_list)
    NoScrollListView mHistoryListView;
    /**
     * Newest first and capped at 10 entries by saveHistory; each change is followed by
     * notifyDataSetChanged on the history adapter.
     */
    List<String> historyWords;
    private SearchHistoryWordsListAdapter historyWordsAdapter;

    /* BEGIN: 搜索结果清单及其UI显示 */
    @Bind(R.id.search_result_list)
    LoadMoreExpandableListView mResultListView;
    SearchResultAdapter resultAdapter;

    /**
     * The last submitted keyword; onRetry and load-more both reuse it.
     */
    private String keyword;
    /**
     * Result page number; search resets it to 1 and loadMoreResults increments it before
     * requesting.
     */
    int page;

    /**
     * The only search request kept; starting a new one cancels the previous one if it is still
     * active.
     */
    private RequestTask<SearchResultModel> searchRequest;

    // 搜索键或回车键提交搜索
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // submitSearch is evaluated only when the action is Search or the key is Enter, because of
        // the && short-circuit; a successful submit returns false, while a failed one returns true
        // so the editor consumes the event.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                || submitSearch()) {
            TrackingHelper.track(SearchSource.INPUT);
            return false;
        }
        return true;
    }

    @Override
    protected boolean useCustomToolbar() {
        return true;
    }

    @Override
    protected StatusView createStatusView() {
        // Builds the status view with a custom empty layout and keeps a reference to its keyword
        // label; retry events come back to onRetry.
        StatusView emptyView = new StatusView(this);
        View v = LayoutInflater.from(this).inflate(R.layout.vw_search_empty, null);
        emptyKeywordView = (TextView) v.findViewById(R.id.search_empty_keyword);
        emptyView.setCustomView(v);
        emptyView.setOnRetryListener(this);
        return emptyView;
    }

    @Override
    protected boolean useStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        requestHotWords();
    }

    private void setupToolbarSearch() {
        View v = View.inflate(this, R.layout.vw_toolbar_search_page, null);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getToolbar().addView(v, lp);

        searchEdit = (EditText) v.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        clearButton = (ImageView) v.findViewById(R.id.search_clear);
        searchButton = (TextView) v.findViewById(R.id.search_button);

        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // A positive stored article count is formatted into the search_hint text, for example 120
        // gives that string filled with 120; otherwise the plain search string is used. Both
        // follow the search icon built by createSearchHint.
        int searchCount = PrefsUtils.getInt("key_article_count");
        SpannableStringBuilder builder = createSearchHint();
        if (searchCount > 0) {
            builder.append(getResources().getString(R.string.search_hint, searchCount));
            searchEdit.setHint(builder);
        } else {
            builder.append(getResources().getString(R.string.search, searchCount));
            searchEdit.setHint(builder);
        }
    }

    final SpannableStringBuilder createSearchHint() {
        // A single space carries the icon span, so the appended hint text starts after the icon.
        return new SpanBuilder(" ", new IconImageSpan(this, R.drawable.toolbar_search));
    }

    private void initViews() {
        // Binding must precede setupToolbarSearch and the list setup, which all use bound fields.
        ButterKnife.bind(this);
        setupToolbarSearch();

        //* BEGIN: 初始化热搜关键词清单及其UI显示 */
        hotWords = loadWordList("key_search_hot");
        updateHotTitleVisibility();
        hotWordsAdapter = new SearchHotWordsListAdapter(this);
        hotWordsAdapter.setWords(hotWords);
        hotWordsAdapter.setOnWordClickListener(hotWordClickListener);
        mHotListView.setAdapter(hotWordsAdapter);

        /* BEGIN: 初始化历史关键词清单及其UI显示 */
        historyWords = loadWordList("key_search_history");
        // The history title is hidden only when nothing is stored; saveHistory shows it again on
        // the first search.
        if (historyWords.isEmpty()) {
            mHistoryTextView.setVisibility(View.GONE);
        }
        historyWordsAdapter = new SearchHistoryWordsListAdapter(this);
        historyWordsAdapter.setWords(historyWords);
        mHistoryListView.setAdapter(historyWordsAdapter);
        mHistoryListView.setOnItemClickListener(historyItemClickListener);

        /* BEGIN: 初始化搜索结果清单及其UI显示 */
        resultAdapter = new SearchResultAdapter(this);
        mResultListView.setAdapter(resultAdapter);
        mResultListView.setOnLoadMoreListener(this);
        mResultListView.setOnChildClickListener(this);
        mResultListView.setOnGroupClickListener(this);
        expandAllGroups();

        mInputLayer.setOnClickListener(this);
        mInputConfirmView.setOnClickListener(this);
        // Touches on the keyboard layer go to onTouch, which drops focus and hides the keyboard.
        mKeyboardLayer.setOnTouchListener(this);

        // 延迟200毫秒后让输入框获取焦点
        new com.c.a.a.a_2().a(this::focusSearchEdit, 200L);

        mHotTextView.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
        mHistoryTextView.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
    }

    final void resetSearch() {
        // Clears and hides the results, returns the status view to its content state and cancels
        // any running search.
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();
        mResultListView.setVisibility(View.GONE);
        showContent();
        if (searchRequest != null && !searchRequest.isCanceled()) {
            searchRequest.cancel();
        }
    }

    final void focusSearchEdit() {
        searchEdit.requestFocus();
        ToastUtils.showSoftInput(searchEdit);
    }

    final void expandAllGroups() {
        // Expands every current group; onGroupClick consumes clicks, so the groups stay open.
        for (int i = 0; i < resultAdapter.getGroupCount(); ++i) {
            mResultListView.expandGroup(i);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.search_button:
            case R.id.search_confirm:
                submitSearch();
                break;
            case R.id.search_clear:
                if (searchRequest != null && !searchRequest.isCanceled()) {
                    searchRequest.cancel();
                }
                // Clearing reopens the keyboard on the empty box, then resetSearch hides the old
                // results.
                searchEdit.setText("");
                searchEdit.requestFocus();
                ToastUtils.showSoftInput(searchEdit);
                resetSearch();
                break;
        }
    }

    @Override
    public void onRetry() {
        // Repeats the last keyword from page 1, which also moves it to the front of the history.
        search(keyword);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away.
        ToastUtils.hideSoftInput(searchEdit);
        super.finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long l) {
        Object childObj = resultAdapter.getChild(groupPosition, childPosition);
        if (childObj instanceof SubjectModel) {
            SubjectModel model = (SubjectModel) childObj;
            // Subjects open only when a current city is known; otherwise a toast tells the user
            // the city is unknown.
            if (SiteManager.getInstance().getCurrentCity() != null) {
                SubjectActivity.start(this, model.getDate());
            } else {
                showToast(R.string.unknown_city);
            }
        } else if (childObj instanceof ArticleModel) {
            ArticleActivity.start(this, ((ArticleModel) childObj).getId());
            TrackingHelper.track(ArticleSource.SEARCH);
        }
        // Returns true for every child, so the list does no further handling of the click.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Consuming every group click stops groups from collapsing, keeping the expanded layout.
        return true;
    }

    //由加载更多事件发起的静默搜索请求
    @Override
    public void loadMoreResults() {
        // page grows before the request, so the first load-more asks for page 2;
        // requestSearch(true) skips the loading screen.
        ++page;
        requestSearch(true);
    }

    final void updateHotTitleVisibility() {
        if (hotWords == null || hotWords.isEmpty()) {
            mHotTextView.setVisibility(View.GONE);
        } else {
            mHotTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索提交，输入确定键后提交搜索，
     *
     * @return true如果提交搜索成功
     */
    private boolean submitSearch() {
        Editable editable = searchEdit.getText();
        // Whitespace-only input is cleared from the box and treated as empty: the null-search tip
        // shows and false is returned.
        if (editable != null && editable.length() > 0) {
            String keyword = editable.toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
                EventLogger.log("search", keyword, "input");
                return true;
            } else {
                searchEdit.setText("");
            }
        }
        showToast(R.string.search_null_tip);
        return false;
    }

    private void requestHotWords() {
        RequestParams params = new RequestParams();
        String url = UrlBuilder.build(ApiUrls.HOT_WORDS, params);

        // The hot-words request carries no parameters; its response is handled in HotWordsRequest.
        HotWordsRequest request = new HotWordsRequest(this, url, "", params.toBody());
        request.execute();
    }

    private void search(String key) {
        mInputLayer.setVisibility(View.GONE);

        searchEdit.setSelection(key.length());
        searchEdit.clearFocus();
        ToastUtils.hideSoftInput(searchEdit);
        keyword = key;
        // History is saved before the request is sent, so a keyword is remembered even if the
        // search then fails.
        saveHistory();
        page = 1;
        requestSearch(false);
    }

    private void requestSearch(final boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("page", page);
        // Each page asks for 20 results.
        params.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.SEARCH, params);

        if (searchRequest != null && !searchRequest.isCanceled()) {
            searchRequest.cancel();
        }
        searchRequest = new SearchRequest(this, url, "", params.toBody(), isLoadMore);
        searchRequest.setCancelable(true);
        searchRequest.execute();

        // Only a fresh search shows the full loading state; load-more keeps the current list
        // visible.
        if (!isLoadMore) {
            showLoading();
        }
    }

    final void showResults() {
        // Shows the result list and the content state, and keeps the input layer hidden.
        mResultListView.setVisibility(View.VISIBLE);
        mInputLayer.setVisibility(View.GONE);
        showContent();
    }

    @Override
    public void showEmptyResult() {
        mResultListView.setVisibility(View.GONE);
        // The empty layout echoes the keyword that found nothing.
        emptyKeywordView.setText(keyword);
        super.showEmptyResult();
    }

    final void updateLoadMore() {
        // When no more pages remain, load-more is switched off without dismissing the footer,
        // which then shows the loaded-all text.
        if (resultAdapter.hasMore()) {
            mResultListView.setLoadMoreEnable(true);
        } else {
            mResultListView.setLoadMoreEnableWithoutDismiss(false);
            mResultListView.setLoadMoreText(R.string.loaded_all);
        }
    }

    /* BEGIN: 历史记录的保存和加载 清空 */
    /**
     * 保存关键词到历史关键词清单
     */
    private void saveHistory() {
        mHistoryTextView.setVisibility(View.VISIBLE);

        // For example, with [a, b], searching b gives [b, a]; an eleventh distinct keyword pushes
        // the oldest, now at index 10, out of the list.
        historyWords.remove(keyword); // 若有相同关键词则移除
        historyWords.add(0, keyword); // 插入到最前端
        if (historyWords.size() > 10) {
            historyWords.remove(10);
        }

        historyWordsAdapter.notifyDataSetChanged();
        // Persists the list as JSON under key_search_history, which loadWordList reads on the next
        // launch.
        saveWordList(historyWords, "key_search_history");
    }

    private List<String> loadWordList(String key) {
        final List<String> list = new ArrayList<>();

        String jsonList = PrefsUtils.getString(key);
        // A missing or empty stored string yields an empty, modifiable list, so callers never get
        // null.
        if (!TextUtils.isEmpty(jsonList)) {
            list.addAll((List<String>) JsonUtils.fromJson(jsonList, new WordListTypeToken(this).getType()));
        }
        return list;
    }

    private void saveWordList(List<String> list, String key) {
        if (list != null) {
            // A null list is ignored, leaving the stored value as it was.
            PrefsUtils.putString(key, JsonUtils.toJson(list));
        }
    }

    final void clearHistory() {
        historyWords.clear();
        historyWordsAdapter.notifyDataSetChanged();
        removeWordList("key_search_history");
        mHistoryTextView.setVisibility(View.GONE);
    }

    private void removeWordList(String key) {
        // Writes an empty string, which loadWordList's isEmpty check turns into an empty list.
        PrefsUtils.putString(key, "");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        searchEdit.clearFocus();
        ToastUtils.hideSoftInput(searchEdit);
        // Returns false so the touch still reaches the layer's normal handling.
        return false;
    }

    /**
     * Field initialisers run at construction, before onCreate, so these listeners already exist
     * when initViews and setupToolbarSearch attach them.
     */
    private AdapterView.OnItemClickListener hotWordClickListener = new HotWordClickListener(this);
    private AdapterView.OnItemClickListener historyItemClickListener = new HistoryItemClickListener(this);
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = this::handleEditorAction;
}
