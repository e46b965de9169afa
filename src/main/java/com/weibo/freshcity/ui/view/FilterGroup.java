/*
 * Shows up to three horizontal rows of filter chips (area, type and industry tag), keeps the
 * selected id for each row, and turns those ids into request parameters. The select methods record
 * which row changed last, store the new id, notify one FilterChangeListener and log analytics.
 * updateFilterData then rebuilds only the rows that change did not come from, so the touched row
 * keeps its list and scroll position. A row with an empty list is hidden, and the outer group is
 * hidden when all three rows are. Every selection field uses -1 to mean "nothing selected", and
 * clearFilters returns all of them to that value.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.FavoriteActivity;
import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends LinearLayout {
    /**
     * These are the values stored in lastChangedFilter. getSelectedId and setSelectedId accept the
     * same numbers written as literals (1 area, 2 type, 3 tag).
     */
    public static final int FILTER_CHANGED_BY_AREA = 1;
    public static final int FILTER_CHANGED_BY_TYPE = 2;
    public static final int FILTER_CHANGED_BY_TAG = 3;

    @BindView(R.id.shop_filter_group) View mGroupV;
    @BindView(R.id.shop_list_filter_area_layout) View mAreaLayout;
    @BindView(R.id.shop_list_filter_area_recycler) RecyclerView mAreaRecycler;
    @BindView(R.id.shop_list_filter_type_layout) View mTypeLayout;
    @BindView(R.id.shop_list_filter_type_recycler) RecyclerView mTypeRecycler;
    @BindView(R.id.shop_list_filter_industry_layout) View mIndustryLayout;
    @BindView(R.id.shop_list_filter_industry_recycler) RecyclerView mIndustryRecycler;

    private ShopFilterAdapter mAreaAdapter;
    private ShopFilterAdapter mTypeAdapter;
    private ShopFilterAdapter mIndustryAdapter;

    /**
     * -1 means no change since construction or the last clearFilters. It decides which rows
     * updateFilterData rebuilds and what getReTags returns.
     */
    private int lastChangedFilter = -1;
    /**
     * Besides -1 and real area ids, this can hold Integer.MAX_VALUE, the id setAreas gives the
     * nearby entry.
     */
    private int selectedArea = -1;
    private int selectedType = -1;
    private int selectedTag = -1;

    private FilterChangeListener filterChangeListener;
    private Context context;

    /**
     * The context is kept for string lookup, the network check and the FavoriteActivity check in
     * reportFavoriteIfNeeded.
     */
    public FilterGroup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates vw_filter_group with this view as root and attached, then fills the @BindView
        // fields. Every field access below depends on this running first.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.vw_filter_group, this));
        // The rows stay hidden until updateFilterData supplies a non-empty list for them.
        mAreaLayout.setVisibility(View.GONE);
        mTypeLayout.setVisibility(View.GONE);
        mIndustryLayout.setVisibility(View.GONE);

        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(getContext());
        areaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAreaRecycler.setLayoutManager(areaLayoutManager);
        mAreaAdapter = new ShopFilterAdapter(getContext());
        // The three rows are set up the same way except that each adapter gets a different
        // listener type, each built around this view.
        mAreaAdapter.setOnFilterSelectListener(FilterGroupSelectListener.create(this));
        mAreaRecycler.setAdapter(mAreaAdapter);

        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getContext());
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecycler.setLayoutManager(typeLayoutManager);
        mTypeAdapter = new ShopFilterAdapter(getContext());
        mTypeAdapter.setOnFilterSelectListener(FilterGroupResetListener.create(this));
        mTypeRecycler.setAdapter(mTypeAdapter);

        LinearLayoutManager industryLayoutManager = new LinearLayoutManager(getContext());
        industryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndustryRecycler.setLayoutManager(industryLayoutManager);
        mIndustryAdapter = new ShopFilterAdapter(getContext());
        mIndustryAdapter.setOnFilterSelectListener(FilterGroupClearListener.create(this));
        mIndustryRecycler.setAdapter(mIndustryAdapter);

        mGroupV.setVisibility(GONE);
    }

    /**
     * Maps 1, 2 and 3 to the area, type and tag ids. Any other type returns -1, which is
     * indistinguishable from "nothing selected".
     */
    public int getSelectedId(int type) {
        switch (type) {
            case 1:
                return selectedArea;
            case 2:
                return selectedType;
            case 3:
                return selectedTag;
            default:
                return -1;
        }
    }

    /**
     * Changes only the stored id, not the adapters or lastChangedFilter; an unknown type is
     * silently ignored.
     */
    public void setSelectedId(int type, int id) {
        switch (type) {
            case 1:
                selectedArea = id;
                break;
            case 2:
                selectedType = id;
                break;
            case 3:
                selectedTag = id;
                break;
        }
    }

    /**
     * The caller's lists may be modified in place, because a missing selected tag or the nearby
     * entry is inserted at index 0. Example: after selectType, lastChangedFilter is 2, so the area
     * and tag rows are rebuilt and the type row is left alone. After selectTag it is 3, so only
     * the area row is rebuilt. At -1 all three rows are rebuilt.
     */
    public void updateFilterData(List<Tag> areas, List<Tag> types, List<Tag> tags) {
        if (lastChangedFilter != FILTER_CHANGED_BY_AREA) {
            if (selectedArea != -1) {
                // Re-inserts the adapter's currently selected tag at the front when the new list
                // has no tag with its id, so the chosen chip stays on screen.
                ensureTagAdded(areas, mAreaAdapter.getSelectedTag());
            }
            setAreas(areas);
        }
        if (lastChangedFilter != FILTER_CHANGED_BY_TYPE && lastChangedFilter != FILTER_CHANGED_BY_TAG) {
            if (selectedType != -1) {
                ensureTagAdded(types, mTypeAdapter.getSelectedTag());
            }
            setTypes(types);
        }

        if (lastChangedFilter != FILTER_CHANGED_BY_TAG) {
            // type has just changed, so the industry selection is reset
            if (lastChangedFilter == FILTER_CHANGED_BY_TYPE) {
                mIndustryAdapter.setSelectedId(-1);
            }

            if (selectedTag != -1) {
                ensureTagAdded(tags, mIndustryAdapter.getSelectedTag());
            }
            setTags(tags);
        }

        // The group visibility is checked only after all three rows have been set, so it reflects
        // their final state.
        if (mAreaLayout.getVisibility() == View.GONE &&
                mTypeLayout.getVisibility() == View.GONE &&
                mIndustryLayout.getVisibility() == View.GONE) {
            mGroupV.setVisibility(View.GONE);
        } else {
            mGroupV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by id only, so a tag whose id is already present is not added a second time. A null
     * tagToEnsure does nothing.
     */
    private void ensureTagAdded(List<Tag> tags, Tag tagToEnsure) {
        if (tagToEnsure == null) {
            return;
        }
        boolean contains = false;

        if (tags != null) {
            for (Tag t : tags) {
                if (t.id == tagToEnsure.id) {
                    contains = true;
                    break;
                }
            }
        }
        if (!contains) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(0, tagToEnsure);
        }
    }

    /**
     * A non-empty list shows the row and replaces the adapter's tags; a null or empty list clears
     * the adapter and hides the row.
     */
    private void setAreas(List<Tag> areas) {
        if (areas != null && areas.size() > 0) {
            AMapLocation lastLocation = LocationManager.getInstance().getLastLocation();
            // Integer.MAX_VALUE is the id of the "nearby" pseudo area
            if (selectedArea != Integer.MAX_VALUE &&
                    lastLocation != null &&
                    (lastLocation.getLongitude() != 0 || lastLocation.getLatitude() != 0)) {
                areas.add(0, new Tag(Integer.MAX_VALUE, context.getString(R.string.nearby)));
            }

            mAreaLayout.setVisibility(View.VISIBLE);
            mAreaAdapter.setTags(areas);
            mAreaAdapter.notifyDataSetChanged();
            // Scrolls to the position of the tag whose id equals selectedArea, found by
            // findTagIndex.
            mAreaRecycler.scrollToPosition(findTagIndex(areas, selectedArea));
        } else {
            mAreaAdapter.clear();
            mAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as setAreas, without a nearby entry.
     */
    private void setTypes(List<Tag> types) {
        if (types != null && types.size() > 0) {
            mTypeLayout.setVisibility(View.VISIBLE);
            mTypeAdapter.setTags(types);
            mTypeAdapter.notifyDataSetChanged();
            mTypeRecycler.scrollToPosition(findTagIndex(types, selectedType));
        } else {
            mTypeAdapter.clear();
            mTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as setAreas, for the industry row.
     */
    private void setTags(List<Tag> tags) {
        if (tags != null && tags.size() > 0) {
            mIndustryLayout.setVisibility(View.VISIBLE);
            mIndustryAdapter.setTags(tags);
            mIndustryAdapter.notifyDataSetChanged();
            mIndustryRecycler.scrollToPosition(findTagIndex(tags, selectedTag));
        } else {
            mIndustryAdapter.clear();
            mIndustryLayout.setVisibility(View.GONE);
        }
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        filterChangeListener = listener;
    }

    /**
     * With no network, the adapter's highlight is put back to the stored selectedArea and the
     * method returns. Selection state, lastChangedFilter and the listener are then left untouched.
     */
    public void selectArea(int areaId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(R.string.network_error);
            mAreaAdapter.setSelectedId(selectedArea);
            mAreaAdapter.notifyDataSetChanged();
            return;
        }
        lastChangedFilter = FILTER_CHANGED_BY_AREA;
        selectedArea = areaId;

        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged();
        }
        AnalyticsLog.logMessage("", "");
        reportFavoriteIfNeeded();
    }

    /**
     * Selecting a type also clears selectedTag. Together with the industry reset in
     * updateFilterData, this leaves no tag chosen under the new type.
     */
    public void selectType(int typeId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(R.string.network_error);
            mTypeAdapter.setSelectedId(selectedType);
            mTypeAdapter.notifyDataSetChanged();
            return;
        }
        lastChangedFilter = FILTER_CHANGED_BY_TYPE;
        selectedType = typeId;
        selectedTag = -1;

        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged();
        }
        AnalyticsLog.logMessage("", "");
        reportFavoriteIfNeeded();
    }

    /**
     * Only the tag id changes here. The area and type selections are kept.
     */
    public void selectTag(int tagId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(R.string.network_error);
            mIndustryAdapter.setSelectedId(selectedTag);
            mIndustryAdapter.notifyDataSetChanged();
            return;
        }
        lastChangedFilter = FILTER_CHANGED_BY_TAG;
        selectedTag = tagId;

        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged();
        }
        AnalyticsLog.logMessage("", "");
        reportFavoriteIfNeeded();
    }

    /**
     * Logs an extra analytics message only when this view's context is a FavoriteActivity.
     */
    private void reportFavoriteIfNeeded() {
        if (context instanceof FavoriteActivity) {
            AnalyticsLog.logMessage("", "");
        }
    }

    /**
     * Since lastChangedFilter is also reset to -1, the next updateFilterData call rebuilds all
     * three rows.
     */
    public void clearFilters() {
        lastChangedFilter = -1;
        selectedArea = -1;
        selectedType = -1;
        selectedTag = -1;
        mAreaAdapter.clear();
        mTypeAdapter.clear();
        mIndustryAdapter.clear();
        mAreaLayout.setVisibility(View.GONE);
        mTypeLayout.setVisibility(View.GONE);
        mIndustryLayout.setVisibility(View.GONE);
        mGroupV.setVisibility(View.GONE);
    }

    /**
     * Only rows with a selection get a key. The nearby pseudo id is never sent as "area";
     * isNearbySelected reports it instead. Example: area 12, type -1, tag 5 gives {area=12,
     * tag=5}.
     */
    public ArrayMap<String, Object> getFilters() {
        ArrayMap<String, Object> filters = new ArrayMap<>();

        if (selectedArea != -1 && selectedArea != Integer.MAX_VALUE) {
            filters.put("area", selectedArea);
        }
        if (selectedType != -1) {
            filters.put("type", selectedType);
        }
        if (selectedTag != -1) {
            filters.put("tag", selectedTag);
        }
        return filters;
    }

    /**
     * Names the rows other than the one last changed: area gives "type", plus "tag" when a type is
     * selected. Type gives "area", plus "tag" when a type is selected. Tag gives "area". With no
     * change recorded, the list is empty. These are the rows updateFilterData rebuilds for that
     * change.
     */
    public ArrayList<String> getReTags() {
        ArrayList<String> reTags = new ArrayList<>();
        switch (lastChangedFilter) {
            case FILTER_CHANGED_BY_AREA:
                reTags.add("type");
                if (selectedType != -1) {
                    reTags.add("tag");
                }
                break;
            case FILTER_CHANGED_BY_TYPE:
                reTags.add("area");
                if (selectedType != -1) {
                    reTags.add("tag");
                }
                break;
            case FILTER_CHANGED_BY_TAG:
                reTags.add("area");
                break;
        }
        return reTags;
    }

    public boolean isNearbySelected() {
        return selectedArea == Integer.MAX_VALUE;
    }

    /**
     * Linear search that returns the position of the first tag with this id, or -1 when none
     * matches.
     */
    private int findTagIndex(List<Tag> tags, int id) {
        final int size = tags.size();
        for (int ix = 0; ix < size; ix++) {
            Tag tag = tags.get(ix);
            if (tag.id == id) {
                return ix;
            }
        }
        return -1;
    }

    /**
     * The callback carries no arguments, so receivers read the new state through getFilters,
     * getReTags or isNearbySelected.
     */
    public interface FilterChangeListener {
        void onFilterChanged();
    }
}
