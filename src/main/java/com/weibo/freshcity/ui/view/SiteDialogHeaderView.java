/*
 * Header for the site picker that shows a list of hot sites and hides itself entirely when there
 * are none. The sites-and-listener constructor inflates the layout into this vertical
 * LinearLayout, binds its views, loads the sites and attaches the click listener. setSites copies
 * the given list into its own and creates the SiteHeaderAdapter on the first non-empty list.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.ui.adapter.SiteHeaderAdapter;
import com.weibo.freshcity.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SiteDialogHeaderView extends LinearLayout {

  private List<SiteModel> sites;
  private SiteHeaderAdapter hotAdapter;
  private AdapterView.OnItemClickListener itemClickListener;

  @Bind(R.id.site_hot_layout)
  RelativeLayout mFastSelectLayout;

  @Bind(R.id.site_hot_list)
  NoScrollListView mListView;

  private Context context;

  private SiteDialogHeaderView(Context context) {
    super(context);
  }

  /**
   * The XML constructors neither inflate the layout nor bind views, and they leave context null.
   */
  public SiteDialogHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SiteDialogHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SiteDialogHeaderView(Context context, List<SiteModel> sites, AdapterView.OnItemClickListener listener) {
    this(context);

    this.context = context;
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService
      (Context.LAYOUT_INFLATER_SERVICE);

    this.setOrientation(VERTICAL);
    mInflater.inflate(R.layout.vw_site_list_header, this);

    // Views are bound before setSites shows or hides them. setSites runs before the listener is
    // stored, so a new adapter first gets a null listener, and setOnItemClickListener then passes
    // it the real one.
    ButterKnife.bind(this);

    setSites(sites);

    setOnItemClickListener(listener);
  }

  public void setSites(List<SiteModel> sites) {
    // Copies into its own list, so later changes to the caller's list are not seen; a null
    // argument makes addAll throw.
    if (this.sites == null) {
      this.sites = new ArrayList<SiteModel>();
    }
    this.sites.clear();
    this.sites.addAll(sites);

    if (this.sites != null && !this.sites.isEmpty()) {
      mFastSelectLayout.setVisibility(VISIBLE);
      mListView.setVisibility(VISIBLE);
      // The adapter is created once and reused; later calls only pass it the new list.
      if (mListView.getAdapter() == null) {
        hotAdapter = new SiteHeaderAdapter(context, mListView);
        mListView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(itemClickListener);
      }
      hotAdapter.setSites(this.sites);
    } else {
      mFastSelectLayout.setVisibility(GONE);
      mListView.setVisibility(GONE);
    }
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    // Kept and applied to the adapter once one exists, that is after a non-empty setSites. Clicks are
    // routed through the adapter, not the ListView.
    itemClickListener = listener;
    if (hotAdapter != null) {
      mListView.setOnItemClickListener(null);
      hotAdapter.setOnItemClickListener(listener);
    }
  }

  public NoScrollListView getListView() {
    return mListView;
  }

}
