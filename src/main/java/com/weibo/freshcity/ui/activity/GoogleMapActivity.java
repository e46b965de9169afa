/*
 * Shows a POI passed in the intent on a map page inside a WebView and offers a toolbar action that
 * hands the location to an external map app. isParamValid reads and checks the POI and sets up the
 * toolbar. loadPage exposes the POI to the page's JavaScript and loads a bundled HTML asset.
 * openMapApp converts the coordinates with CoordTransform and fires a geo: VIEW intent.
 */
package com.weibo.freshcity.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.util.CoordTransform;
import com.weibo.freshcity.module.util.ShareTextBuilder;

public class GoogleMapActivity extends BaseWebActivity {
    private ArticlePOI poi;

    public static void start(Context context, ArticlePOI poi) {
        Bundle bundle = new Bundle();
        // The POI travels as a Parcelable under "key_poi", which isParamValid reads back.
        bundle.putParcelable("key_poi", poi);

        Intent intent = new Intent(context, GoogleMapActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isParamValid() {
        setSwipeGestureEnabled(false);
        progressView.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            poi = bundle.getParcelable("key_poi");
        }

        boolean result = true;
        // A missing POI, or any negative latitude or longitude, shows a toast and the network
        // error state and returns false; for example, lat 31.2 with lon -0.5 is rejected.
        if (poi == null || poi.lat < 0 || poi.lon < 0) {
            showToastRes(R.string.poi_is_null);
            showNetworkErrorState();
            result = false;
        } else {
            setTitleRes(R.string.map_title);
            TextView menu = addTextMenuRes(R.string.navigation);
            menu.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
            menu.setOnClickListener(this::onNavigateClick);
        }
        return result;
    }

    void onNavigateClick(View view) {
        if (poi != null && (poi.lat >= 0 || poi.lon >= 0)) {
            openMapApp(poi.name, poi.lat, poi.lon);
        }
    }

    @Override
    protected String getUrl() {
        // The placeholders are filled by concatenating the doubles, so lat 31.2 and lon 121.5 give
        // "q=31.2,121.5".
        return ShareTextBuilder.create("http://ditu.google.cn/maps?q={lat},{lng}").put("lat", poi.lat + "").put("lng", poi.lon + "").build().toString();
    }


    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void loadPage() {
        // The page's script reaches the POI under the JavaScript name "poi"; each getter reads the
        // field at call time.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getAddress() {
                return poi.address;
            }

            @JavascriptInterface
            public String getName() {
                return poi.name;
            }

            @JavascriptInterface
            public double getLon() {
                return poi.lon;
            }

            @JavascriptInterface
            public double getLat() {
                return poi.lat;
            }
        }, "poi");
        webView.loadUrl("file:///android_asset/googlemap.html");
    }

    /**
     * Both overrides are empty, so nothing reacts to page start or finish here; progressView was
     * already hidden in isParamValid.
     */
    @Override
    protected void onPageStarted(WebView view, String url, Bitmap icon) {
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
    }

    protected void openMapApp(String name, double lat, double lng) {
        CoordTransform.LatLng latLng = CoordTransform.inverseTransform(lat, lng);
        // The transformed coordinates and the name fill the template, so converted values 31.19
        // and 121.44 with name Cafe give "geo:31.19,121.44?q=Cafe"; name + "" turns a null name
        // into the text "null".
        ShareTextBuilder builder = ShareTextBuilder.create("geo:{lat},{lon}" + "?q={loc}");
        builder.put("lat", latLng.lat + "");
        builder.put("lon", latLng.lng + "");
        builder.put("loc", name + "");
        Uri uri = Uri.parse(builder.build().toString());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            showToastRes(R.string.map_have_no);
        }
    }
}
