/*
 * Drops a site picker down from the top of the screen, with hot sites in a header and all sites
 * below. Picking from either list, tapping close or pressing back calls applySelection, which
 * dismisses the dialog. When a different site was chosen, applySelection also makes it current,
 * refreshes data, posts SelectSiteEvent and clears the cache. Site data come from the SiteManager
 * singleton. While started, the fragment listens on the event bus for SiteListEvent to refresh
 * both lists, and disableClose must be called before the dialog resumes to hide the close button.
 */
package com.weibo.freshcity.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.event.SiteListEvent;
import com.weibo.freshcity.data.manager.CacheManager;
import com.weibo.freshcity.data.manager.DataRefresher;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.EventLogger;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.stats.SiteClickAction;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.ui.adapter.AnimatorListenerBuilder;
import com.weibo.freshcity.ui.adapter.SiteAdapter;
import com.weibo.freshcity.ui.adapter.SiteHeaderAdapter;

public class SiteDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
  private Activity activity;

  @Bind(R.id.title_left_btn)
  ImageView mCloseButton;

  private View rootView;
  private SiteAdapter siteAdapter;
  private SiteDialogHeaderView headerView;

  @Bind(R.id.site_list)
  ListView mListView;

  SiteManager cityManager;
  SiteModel selectedSite;
  boolean dismissing = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.vw_site_list_layout, container);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.CityDialogStyle);

    cityManager = SiteManager.getInstance();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Binding must come first, since the header and the adapter setup below both use the bound
    // mListView.
    ButterKnife.bind(this, rootView);
    headerView = new SiteDialogHeaderBuilder(activity)
      .setSites(cityManager.getHotSites())
      .setOnItemClickListener(this)
      .build();
    mListView.addHeaderView(headerView);
    siteAdapter = new SiteAdapter(activity, cityManager.getSites());
    // Rows of the full list report the chosen site here; a null site leaves both the selection and
    // the dialog unchanged.
    siteAdapter.setOnSiteSelectListener(site -> {
      if (site != null) {
        selectedSite = site;
        applySelection();
      }
    });
    mListView.setAdapter(siteAdapter);

    int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

    // Slides in from one screen height above its place, e.g. from -1920 to 0 on a 1920-pixel-tall
    // display, fading from 0.2 to full alpha over 400 ms after a 200 ms delay.
    PropertyValuesHolder translateYValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -screenHeight, 0);
    PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 1.0f);
    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, translateYValuesHolder, alphaValuesHolder);
    objectAnimator.addListener(new AnimatorListenerBuilder()
      .init()
      .setView(rootView).build());
    objectAnimator.setStartDelay(200);
    objectAnimator.setDuration(400);
    objectAnimator.start();

    Dialog dialog = getDialog();
    if (dialog != null) {
      // 返回键：尚无当前城市时交给应用处理，否则关闭对话框
      dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
        // Only the key-down of a back press is handled and consumed; its key-up returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
          if (!cityManager.hasCurrentSite()) {
            FreshCityApplication.instance.exit();
          } else if (!dismissing) {
            dismissing = true;
            applySelection();
          }
          return true;
        }
        return false;
      });
    }

    SiteManager.getInstance().setShowing(true);
  }

  /**
   * Cleared by disableClose and read in onResume; INVISIBLE keeps the hidden button's space in the
   * layout.
   */
  private boolean closable = true;

  @Override
  public void onStart() {
    super.onStart();
    // Registration spans onStart to onStop, so SiteListEvent updates arrive only while the dialog
    // is started.
    EventBusHelper.register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    mCloseButton.setVisibility(closable ? View.VISIBLE : View.INVISIBLE);
    // Reloads hot sites on every resume, picking up changes made while the dialog was not in
    // front.
    headerView.setSites(cityManager.getHotSites());
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBusHelper.unregister(this);
  }

  @OnClick(R.id.title_left_btn)
  protected void onTitleLeftClick() {
    applySelection();
    StatsTracker.trackSite(SiteClickAction.CLOSE);
  }

  public void onEvent(SiteListEvent event) {
    // The lists change only for an event with code 0 that reports a change, and only while the
    // dialog is visible.
    if (event.code == 0 && event.changed) {
      if (isVisible()) {
        siteAdapter.updateSites(cityManager.getSites());
        headerView.setSites(cityManager.getHotSites());
      }
    }
  }

  final void applySelection() {
    // Dismisses first, so the dialog closes whether or not a site was chosen; with no selection
    // only the dismiss action is posted.
    dismiss();
    dismissing = false;
    EventBusHelper.postAction("event_city_dialog_dismiss");
    if (selectedSite != null) {
      EventBusHelper.unregister(SiteDialogFragment.this);
      // Choosing the current site again closes the dialog without refreshing data, posting
      // SelectSiteEvent or clearing the cache.
      if (!selectedSite.equals(cityManager.getCurrentSite())) {
        cityManager.setCurrentSite(selectedSite);
        headerView.setSites(cityManager.getHotSites());
        DataRefresher.getInstance().refresh();
        EventLogger.log("switchcity", selectedSite.getSiteId() + "");
        EventBusHelper.post(new SelectSiteEvent(selectedSite));
        CacheManager.getInstance().clear();
      }
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void dismiss() {
    super.dismissAllowingStateLoss();
  }

  public final void disableClose() {
    closable = false;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // position indexes the hot-site header adapter, not mListView; any exception here is printed
      // and the click is ignored.
      SiteHeaderAdapter adapter = (SiteHeaderAdapter) headerView.getListView().getAdapter();
      if (adapter != null) {
        SiteModel site = adapter.getSite(position);
        if (site != null) {
          selectedSite = site;
          applySelection();
        }
        // The quick-select click is tracked even when the position gives no site.
        StatsTracker.trackSite(SiteClickAction.QUICK_SELECT);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
