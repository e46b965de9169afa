/*
 * A debug screen that sends every URL of a chosen fixed group through TestNetTask and lists the
 * outcomes. The four static lists are filled once by the static initializer and shared by all
 * instances. Each of four toolbar items runs one group, and a fifth clears the log. logResponse
 * and logError turn an outcome into a LogLine, tagged with the given name and holding the request
 * URL and the text, and add it to the adapter.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.utils.LogLine;
import com.weibo.freshcity.utils.LogLineAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestNetActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Created in onCreate over an empty list; it is where both log methods write.
     */
    private LogLineAdapter logAdapter;
    /**
     * Static, so the lists live as long as the class, not as long as one activity.
     */
    static List<String> cityUrls = new ArrayList<>();
    static List<String> cityTestUrls = new ArrayList<>();
    static List<String> dribbbleUrls = new ArrayList<>();
    static List<String> musicUrls = new ArrayList<>();

    static {
        cityUrls.add("https://app.example/api/subject/list?uid=1000000001&poi=true&platform=ANDROID&siteId=903&article=true&count=4&version=1.5.0");
        cityUrls.add("https://app.example/api/article/list?uid=1000000001&poi=true&platform=ANDROID&lon=104.072522&siteId=903&count=20&page=1&lat=30.539992&version=1.5.0");
        cityUrls.add("https://app.example/api/favorite/list?uid=1000000001&platform=ANDROID&siteId=903&count=20&page=1&version=1.5.0");

        // Holds the same three requests as cityUrls; only the host differs.
        cityTestUrls.add("https://app-test.example/api/subject/list?uid=1000000001&poi=true&platform=ANDROID&siteId=903&article=true&count=4&version=1.5.0");
        cityTestUrls.add("https://app-test.example/api/article/list?uid=1000000001&poi=true&platform=ANDROID&lon=104.072522&siteId=903&count=20&page=1&lat=30.539992&version=1.5.0");
        cityTestUrls.add("https://app-test.example/api/favorite/list?uid=1000000001&platform=ANDROID&siteId=903&count=20&page=1&version=1.5.0");

        // Dribbble
        dribbbleUrls.add("http://api.dribbble.com/shots/popular?page=1&per_page=25");
        dribbbleUrls.add("http://api.dribbble.com/shots/everyone");
        dribbbleUrls.add("http://api.dribbble.com/shots/1774057");

        // music
        musicUrls.add("https://music-test.example/topic/list?page=1&count=10&client=android&version=2.0");
        musicUrls.add("https://music-test.example/popular/list?page=1&count=50&client=android&version=2.0");
        musicUrls.add("https://music-test.example/musicman/list?page=1&count=20&client=android&version=2.0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_network);
        // The cast selects the CharSequence overload for this literal title.
        setTitleText((CharSequence) "网络调试");
        getToolbar().inflateMenu(R.menu.menu_test_net);
        getToolbar().setOnMenuItemClickListener(TestNetActivity.this);
        ListView listView = (ListView) findViewById(R.id.list);
        // The log starts empty each time the screen is created.
        List<LogLine> logLines = new ArrayList<>();
        logAdapter = new LogLineAdapter(TestNetActivity.this, logLines);
        listView.setAdapter(logAdapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Stays true for the known items; unknown ids return false so that other handlers can take
        // them.
        boolean handled = true;

        switch (menuItem.getItemId()) {
            case R.id.action_execute_city:
                // URLs are sent in list order, one request per entry.
                for(String url: cityUrls) {
                    executeUrl(url);
                }
                break;
            case R.id.action_execute_city_test:
                for(String url: cityTestUrls) {
                    executeUrl(url);
                }
                break;
            case R.id.action_execute_music:
                for(String url: musicUrls) {
                    executeUrl(url);
                }
                break;
            case R.id.action_execute_dribbble:
                for(String url: dribbbleUrls) {
                    executeUrl(url);
                }
                break;
            case R.id.action_clear:
                logAdapter.clear();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void executeUrl(String url) {
        // The URL is passed both as the second and the fourth argument.
        new TestNetTask(this, url, "", url).sendRequest();
    }

    /**
     * Synchronized on the activity, so this and logError never interleave building and adding
     * their lines.
     */
    final synchronized void logResponse(String responseName, String response, String requestUrl) {
        final int MAX_LENGTH = 200;
        StringBuilder builder = new StringBuilder();
        // A response longer than 200 chars is cut to 200 chars plus "...". A 500-char body logs
        // 200 chars plus "...", and a 50-char body logs as is. Null or empty stays as is.
        String responseStr = (!TextUtils.isEmpty(response) && response.length() > MAX_LENGTH ? response.substring(0, MAX_LENGTH) + "..." : response);
        LogLine logLine = new LogLine();
        logLine.setLevel(Log.INFO);
        logLine.setTag(responseName);
        // A null response appends as the text "null" after the URL and newline.
        builder.append(requestUrl)
                .append("\n")
                .append(responseStr);
        logLine.setMessage(builder.toString());
        logAdapter.add(logLine);

    }

    final synchronized void logError(String errorName, String errorMessage, String requestUrl) {
        StringBuilder builder = new StringBuilder();
        LogLine logLine = new LogLine();
        // Error lines use level 16, while response lines use Log.INFO, which is 4.
        logLine.setLevel(16);
        logLine.setTag(errorName);
        builder.append(requestUrl)
                .append("\n")
                .append(errorMessage);
        logLine.setMessage(builder.toString());
        logAdapter.add(logLine);
    }
}
