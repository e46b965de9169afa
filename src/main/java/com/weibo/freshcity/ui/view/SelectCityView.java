/*
 * Shows one page of supported sites as a list. It inflates vw_city_listview into itself and backs
 * the ListView with a SelectCityAdapter. It passes the adapter's item clicks on to whatever
 * listener the owner set. Callers fill it with setSites and can reach the adapter through
 * getCityAdapter.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.freshcity.ui.adapter.SelectCityAdapter;

import java.util.List;

public class SelectCityView extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView cityListView;
    private SelectCityAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public SelectCityView(Context context) {
        this(context, null);
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * The layout is inflated with this as root, so the list is looked up inside this view. Clicks
     * are registered on the adapter, not on the ListView.
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.vw_city_listview, this);
        cityListView = (ListView) contentView.findViewById(R.id.city_list_view);
        adapter = new SelectCityAdapter(context);
        cityListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setSites(List<SupportSite> sites) {
        adapter.setSites(sites);
    }

    public SelectCityAdapter getCityAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
