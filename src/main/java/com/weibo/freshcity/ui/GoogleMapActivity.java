/*
 * Shows a single article point of interest on a Google map inside a web view, and offers a toolbar
 * action that hands the point to an external navigation app. start puts the point into the intent
 * under "key_poi", where validatePoi reads it back. validatePoi rejects a missing point or
 * negative coordinates and otherwise installs the navigation menu. loadMap then loads a bundled
 * HTML page and exposes the point to its JavaScript as the object "poi".
 */
package com.weibo.freshcity.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.utils.CoordConverter;
import com.weibo.freshcity.utils.LatLng;
import com.weibo.freshcity.utils.TextFormatter;

public class GoogleMapActivity extends BaseWebActivity implements Toolbar.OnMenuItemClickListener {

    private ArticlePOI poi;

    public static void start(Context context, ArticlePOI poi) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_poi", poi);
        Intent intent = new Intent(context, GoogleMapActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean validatePoi() {
        setProgressEnabled(false);
        progressView.setVisibility(View.GONE);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null)
            poi = arguments.getParcelable("key_poi");
        // Coordinates are accepted from 0.0 upward: lat 39.9 and lon 116.4 pass, while any
        // negative latitude or longitude shows the error view.
        if (poi != null && !(poi.getLat() < 0.0) && !(poi.getLon() < 0.0)) {
            setToolbarTitle(R.string.map_title);
            inflateMenu(R.menu.menu_navigation);
            setOnMenuItemClickListener(this);
            return true;
        } else {
            showToast(R.string.poi_is_null);
            showErrorView();
            return false;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (poi != null && (poi.getLat() >= 0.0 || poi.getLon() >= 0))
            openNavigation(poi.getName(), poi.getLat(), poi.getLon());
        return true;
    }

    @Override
    protected String getMapUrl() {
        // The raw coordinates go into the q parameter, so lat 39.9 and lon 116.4 give
        // q=39.9,116.4.
        TextFormatter urlFormatter = TextFormatter.from("http://ditu.google.cn/maps?q={lat},{lng}");
        urlFormatter.put("lat", "" + poi.getLat());
        urlFormatter.put("lng", "" + poi.getLon());
        return urlFormatter.format().toString();
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void loadMap() {
        webView.addJavascriptInterface(new PoiJsBridge(this), "poi");
        webView.loadUrl("file:///android_asset/googlemap.html");
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
    }

    protected void openNavigation(String name, double lat, double lon) {
        // The coordinates pass through CoordConverter before building the geo URI, whereas
        // getMapUrl uses them unconverted.
        LatLng latLng = CoordConverter.convert(lat, lon);
        TextFormatter urlFormatter = TextFormatter.from("geo:{lat},{lon}?q={loc}");
        urlFormatter.put("lat", latLng.latitude + "");
        urlFormatter.put("lon", latLng.longitude + "");
        // Appending "" turns a null name into the text "null" instead of throwing.
        urlFormatter.put("loc", name + "");
        Uri uri = Uri.parse(urlFormatter.format().toString());
        // Any exception from starting the intent, such as no installed app handling geo URIs,
        // shows the map_have_no toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception exception) {
            showToast(R.string.map_have_no);
        }
    }
}
