/*
 * Shows a map of points of interest in a single fragment picked by the "key_type" extra: 0 gives
 * the single-POI fragment and any other value the multi-POI fragment. IntentBuilder gathers the
 * title, map type and filter values into one bundle and starts the activity. The whole extras
 * bundle is then handed to the chosen fragment as its arguments, so the filter values reach it
 * unchanged.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.fragment.MultiPoiMapFragment;
import com.weibo.freshcity.ui.fragment.SinglePoiMapFragment;

public class MapActivity extends BaseActivity {

    /**
     * Defaults to 0, so an intent without extras shows the single-POI map.
     */
    private int type = 0;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        setSwipeGestureEnabled(false);

        // readExtras must come first because initTitle and showMapFragment depend on the values it
        // reads.
        readExtras();
        initTitle();
        // On recreation the fragment manager brings back the earlier fragment, so a new one is
        // created only on first launch.
        if (savedInstanceState == null) {
            showMapFragment();
        }
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("key_title");
            type = bundle.getInt("key_type", 0);
        }
    }

    private void initTitle() {
        // A null or empty title falls back to the default map title string.
        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.map_title) : title);
    }

    private void showMapFragment() {
        // type 0 shows a single POI, anything else the multi-POI map
        boolean isSingleMap = (type == 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isSingleMap) {
            SinglePoiMapFragment singleMap = new SinglePoiMapFragment();
            singleMap.setArguments(getIntent().getExtras());
            transaction.replace(R.id.container, singleMap);
        } else {
            MultiPoiMapFragment multiMap = new MultiPoiMapFragment();
            multiMap.setArguments(getIntent().getExtras());
            transaction.replace(R.id.container, multiMap);
        }
        transaction.commit();
    }

    public static class IntentBuilder {
        private String title;
        private int mapType = 0;
        private int filterType;
        private boolean ignoreCity;
        private ArticlePOI poi;
        private int filterTag;
        private int area;
        private Context context;

        /**
         * The map type is fixed at construction and every other setter is optional. Unset numbers
         * stay 0, ignoreCity stays false, and the title and POI stay null.
         */
        public IntentBuilder(Context context, int mapType) {
            this.context = context;
            this.mapType = mapType;
        }

        public IntentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public IntentBuilder setTitleRes(int resId) {
            // Resolves the string right away through the builder's context, so a later setTitle
            // call overrides it.
            this.title = context.getString(resId);
            return this;
        }

        public IntentBuilder setPoi(ArticlePOI poi) {
            this.poi = poi;
            return this;
        }

        public IntentBuilder setArea(int area) {
            this.area = area;
            return this;
        }

        public IntentBuilder setFilterType(int filterType) {
            this.filterType = filterType;
            return this;
        }

        public IntentBuilder setIgnoreCity(boolean ignore) {
            this.ignoreCity = ignore;
            return this;
        }

        public IntentBuilder setFilterTag(int tag) {
            this.filterTag = tag;
            return this;
        }

        /**
         * Copies every field, unset defaults included, into a new bundle on each call. Example:
         * new IntentBuilder(ctx, 1).setArea(3).start() opens the multi-POI map with
         * key_filter_area 3, key_filter_type 0 and a null title, which is shown as the default map
         * title.
         */
        public void start() {
            Bundle bundle = new Bundle();
            bundle.putString("key_title", title);
            bundle.putInt("key_type", mapType);
            bundle.putParcelable("", poi);
            bundle.putInt("key_filter_area", area);
            bundle.putInt("key_filter_type", filterType);
            bundle.putInt("key_filter_tag", filterTag);
            bundle.putBoolean("key_filter_ignore_city", ignoreCity);
            Intent intent = new Intent(context, MapActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
