/*
 * Hosts a map fragment chosen from the launching extras and sets the toolbar title. setupFragment
 * reads key_title and key_type, shows ListMapFragment for type 0 and MapFragment for any other
 * type, and passes the whole extras bundle on as the fragment's arguments. setupTitle runs after
 * it because it needs the title read there.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.fragment.ListMapFragment;
import com.weibo.freshcity.ui.fragment.MapFragment;

/**
 * MapActivity 地图界面
 */
public class MapActivity extends BaseActivity
{
    private String title;
    /**
     * Stays 0 when there are no extras, which selects ListMapFragment.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setHomeAsUpEnabled(false);
        setupFragment();
        setupTitle();
    }

    private void setupFragment()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            title = bundle.getString("key_title");
            type = bundle.getInt("key_type", 0);
        }
        boolean listMap;
        if (type == 0)
        {
            listMap = true;
        }
        else
        {
            listMap = false;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (listMap)
        {
            ListMapFragment mapFragment = new ListMapFragment();
            mapFragment.setArguments(bundle);
            transaction.replace(R.id.container, mapFragment);
        }
        else
        {
            MapFragment mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            transaction.replace(R.id.container, mapFragment);
        }
        transaction.commit();
    }

    private void setupTitle()
    {
        // An empty or missing title falls back to the map_title string.
        setToolbarTitle(TextUtils.isEmpty(title) ? (CharSequence) getString(R.string.map_title) : (CharSequence) title);
    }
}
