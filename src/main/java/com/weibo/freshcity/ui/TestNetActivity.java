/*
 * Network debug screen that sends fixed batches of URLs and shows results in a scrolling log list.
 * Each toolbar item picks one of four static URL lists and sends every URL in it through its own
 * UrlRequestTask. appendResponse, which is package-visible, turns a tag, body and type into a
 * LogLine in the adapter that setupViews builds. The clear item empties that adapter. setupViews
 * runs in onCreate and must come before any menu click, since the click handler uses logAdapter.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.utils.LogAdapter;
import com.weibo.freshcity.utils.LogLine;

import java.util.ArrayList;
import java.util.List;

public class TestNetActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * The lists are static, filled once in the static block and shared by all instances; each menu
     * item walks its list in insertion order.
     */
    static List<String> cityUrls = new ArrayList<>();
    static List<String> cityTestUrls = new ArrayList<>();
    static List<String> dribbbleUrls = new ArrayList<>();
    static List<String> musicUrls = new ArrayList<>();

    static {
        // The first two lists call the same three endpoints with the same parameters on two hosts,
        // one of them named as a test host, so their responses can be compared.
        cityUrls.add("https://city-api.example/api/subject/list?uid=1000000001&poi=true&platform=ANDROID&siteId=903&article=true&count=4&version=1.5.0");
        cityUrls.add("https://city-api.example/api/article/list?uid=1000000001&poi=true&platform=ANDROID&lon=104.072522&siteId=903&count=20&page=1&lat=30.539992&version=1.5.0");
        cityUrls.add("https://city-api.example/api/favorite/list?uid=1000000001&platform=ANDROID&siteId=903&count=20&page=1&version=1.5.0");
        cityTestUrls.add("https://city-api-test.example/api/subject/list?uid=1000000001&poi=true&platform=ANDROID&siteId=903&article=true&count=4&version=1.5.0");
        cityTestUrls.add("https://city-api-test.example/api/article/list?uid=1000000001&poi=true&platform=ANDROID&lon=104.072522&siteId=903&count=20&page=1&lat=30.539992&version=1.5.0");
        cityTestUrls.add("https://city-api-test.example/api/favorite/list?uid=1000000001&platform=ANDROID&siteId=903&count=20&page=1&version=1.5.0");
        dribbbleUrls.add("http://api.dribbble.com/shots/popular?page=1&per_page=25");
        dribbbleUrls.add("http://api.dribbble.com/shots/everyone");
        dribbbleUrls.add("http://api.dribbble.com/shots/1774057");
        musicUrls.add("https://music-api-test.example/topic/list?page=1&count=10&client=android&version=2.0");
        musicUrls.add("https://music-api-test.example/popular/list?page=1&count=50&client=android&version=2.0");
        musicUrls.add("https://music-api-test.example/musicman/list?page=1&count=20&client=android&version=2.0");
    }

    private LogAdapter logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_network);
        setToolbarTitle((CharSequence) "网络调试");
        setupViews();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Unknown ids fall to default and return false, so the click is reported as not handled.
        boolean dispatched = true;
        switch (item.getItemId()) {
            case R.id.action_clear:
                logAdapter.clearLines();
                break;
            case R.id.action_execute_city:
                // One new task per URL, so a single click starts three requests.
                for (String url : cityUrls)
                    executeUrl(url);
                break;
            case R.id.action_execute_city_test:
                for (String url : cityTestUrls)
                    executeUrl(url);
                break;
            case R.id.action_execute_dribbble:
                for (String url : dribbbleUrls)
                    executeUrl(url);
                break;
            case R.id.action_execute_music:
                for (String url : musicUrls)
                    executeUrl(url);
                break;
            default:
                dispatched = false;
                break;
        }
        return dispatched;
    }

    private void setupViews() {
        inflateToolbarMenu(R.menu.menu_test_net);
        // The activity itself is the menu listener, so clicks arrive in onMenuItemClick.
        setToolbarMenuListener(this);
        ListView listView = (ListView) findViewById(R.id.list);
        // The adapter starts from an empty list; appendResponse adds lines to it and clearLines
        // empties it.
        logAdapter = new LogAdapter(this, new ArrayList<LogLine>());
        listView.setAdapter(logAdapter);
    }

    private void executeUrl(String url) {
        // A new task is made for every call; the URL fills both the second and the fourth
        // argument, and the third is an empty string.
        UrlRequestTask urlRequestTask = new UrlRequestTask(this, url, "", url);
        urlRequestTask.sendRequest();
    }

    /**
     * Both append methods lock on the activity, so two lines are never added to the adapter at the
     * same time.
     */
    private synchronized void appendLog(String tag, String message, String type) {
        // Long messages are cut to 200 characters
        if (!TextUtils.isEmpty(message) && message.length() > 200) {
            // Example: a 250-character message keeps its first 200 characters and gets "..."
            // added, giving 203 characters.
            message = message.substring(0, Math.min(200, message.length())) + "...";
        }
        LogLine logLine = new LogLine();
        logLine.setLevel(4);
        logLine.setTag(tag);
        logLine.setMessage(type + "\n" + message);
        logAdapter.addLine(logLine);
    }

    /**
     * Unlike appendLog, the body is never shortened, and the message is the type, a newline, then
     * the full body.
     */
    final synchronized void appendResponse(String tag, String body, String type) {
        LogLine logLine = new LogLine();
        logLine.setLevel(16);
        logLine.setTag(tag);
        logLine.setMessage(type + "\n" + body);
        logAdapter.addLine(logLine);
    }

}
