/*
 * Opens the debug settings screen with a search action in the toolbar, and places a
 * DebugSettingsFragment in the settings container.
 */
package com.weibo.freshcity.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.weibo.freshcity.R;

public class TestDebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_debug);
        setTitleText(R.string.setting_debug);
        // The menu must be inflated before the search item can be looked up in the toolbar menu.
        inflateMenu(R.menu.menu_search);

        MenuItem menuItem = getToolbar().getMenu().findItem(R.id.action_search);
        if (menuItem != null) {
            SearchView searchView = (SearchView) menuItem.getActionView();
            if (searchView != null) {
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // Connects the search view to the searchable configuration declared for this
                // activity's component.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setActivated(true);
                searchView.setQueryHint(getString(R.string.search));
            }

            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one, and replace would otherwise add a duplicate.
            if (savedInstanceState == null) {
                DebugSettingsFragment fragment = new DebugSettingsFragment();
                getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commit();
            }
        }
    }

}
