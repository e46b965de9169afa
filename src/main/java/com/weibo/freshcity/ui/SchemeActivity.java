package com.weibo.freshcity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.AreaModel;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.LogUtils;
import com.weibo.freshcity.utils.NumberUtils;

public class SchemeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            LogUtils.info(this, "The scheme: " + intent.getDataString());
            LogUtils.debug(this, "The path: " + path);
            if ("freshcity".equals(scheme) && "com.weibo".equals(host)) {
                switch (path) {
                    case "/start":
                    // default shares the /start branch, so any unrecognised path opens the splash
                    // screen.
                    default:
                        openSplash();
                        break;
                    case "/subject":
                        SubjectActivity.start(this, uri.getQueryParameter("date"));
                        break;
                    case "/area":
                        AreaModel areaModel = new AreaModel();
                        // A missing id uses the 0L fallback given to the parser, and a missing
                        // name query parameter leaves the name null.
                        areaModel.setId(NumberUtils.parseLong(uri.getQueryParameter("id"), 0L));
                        areaModel.setName(uri.getQueryParameter("name"));
                        AreaArticleListActivity.start(this, areaModel);
                        break;
                    case "/classify":
                        // The parsed type both selects the list and looks up its display name; the
                        // list opens at index 0.
                        int classType = NumberUtils.parseInt(uri.getQueryParameter("type"), 0);
                        new ClassifyListLauncher(this).setType(classType)
                                .setTypeName(ArticleUtils.getTypeName(classType)).setIndex(0).start();
                        break;
                    case "/history":
                        startActivity(new Intent(this, HistoryActivity.class));
                        break;
                    case "/article":
                        ArticleActivity.start(this, NumberUtils.parseLong(uri.getQueryParameter("id"), 0L));
                        break;
                }
            } else {
                openSplash();
            }
        } else {
            openSplash();
        }
        // Runs after every branch, so the activity does not stay open once routing is done.
        finish();
    }

    private void openSplash() {
        Intent intent = new Intent();
        intent.setClass(this, SplashActivity.class);
        startActivity(intent);
    }
}
