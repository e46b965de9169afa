/*
 * Bottom-anchored, full-width dialog with three linked wheels for picking a province, a city and a
 * region from the region database; it reports the chosen names joined into one string. The
 * constructor loads the first province and its first city at once and fills each wheel. Turning a
 * wheel reloads the wheels below it and resets them to their first entry. Child lists are fetched
 * lazily and cached on each Region, the database is closed when the dialog ends, and onDismissed
 * reaches a given listener at most once because the listener is dropped after notifying.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Region;
import com.weibo.freshcity.module.database.region.RegionDatabase;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.weibo.freshcity.ui.widget.wheel.view.WheelView;

import java.util.ArrayList;

public class ChooseRegionDialog implements DialogInterface.OnDismissListener {
    /**
     * onRegionSelected carries the joined names when OK is tapped. onDismissed follows when the
     * shown dialog closes, and also when show finds nothing loaded.
     */
    public interface RegionPickListener {
        void onRegionSelected(String region);

        void onDismissed();
    }

    @BindView(R.id.choose_region_province) WheelView mProvinceWheel;
    @BindView(R.id.choose_region_city) WheelView mCityWheel;
    @BindView(R.id.choose_region_region) WheelView mRegionWheel;

    private final Dialog dialog;
    private RegionPickListener listener;

    private ArrayList<Region> provinces = new ArrayList<>();
    /**
     * The current pick on each wheel. loadRegions sets all three, and the change listeners keep
     * each one consistent with the wheels above it.
     */
    private Region selectedProvince;
    private Region selectedCity;
    private Region selectedRegion;

    private RegionWheelAdapter cityAdapter;
    private RegionWheelAdapter regionAdapter;

    public ChooseRegionDialog(Context context, RegionPickListener regionPickListener) {
        this.listener = regionPickListener;

        View root = UiUtils.inflate(context, R.layout.dialog_choose_region);
        ButterKnife.bind(this, root);

        dialog = new Dialog(context, R.style.MenuDialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = UiUtils.getScreenSize(context).x;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applying the edited attributes pins the window to the bottom at full screen width, with
        // its height wrapping the content.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
        dialog.setOnDismissListener(this);

        // If loading fails, no adapters are set and cityAdapter stays null, which show checks so
        // that it skips displaying the dialog.
        if (loadRegions()) {
            RegionWheelAdapter provinceAdapter = new RegionWheelAdapter(context, provinces);
            mProvinceWheel.setViewAdapter(provinceAdapter);

            cityAdapter = new RegionWheelAdapter(context, selectedProvince.children);
            mCityWheel.setViewAdapter(cityAdapter);

            regionAdapter = new RegionWheelAdapter(context, selectedCity.children);
            mRegionWheel.setViewAdapter(regionAdapter);

            mProvinceWheel.addChangingListener(this::onProvinceChanged);
            mCityWheel.addChangingListener(this::onCityChanged);
            mRegionWheel.addChangingListener(this::onRegionChanged);

        } else {
            UiUtils.showToast(R.string.region_file_err);
            dismiss();
        }
    }

    /**
     * Rebuilds the city wheel from the new province's children and the region wheel from the first
     * city's children, resetting both to index 0. Each loaded list needs at least one entry,
     * because get(0) throws on an empty list.
     */
    void onProvinceChanged(WheelView wheel, int oldValue, int newValue) {
        selectedProvince = provinces.get(newValue);

        ArrayList<Region> children = loadChildren(selectedProvince);
        cityAdapter.setRegions(children);
        mCityWheel.setCurrentItem(0);
        selectedCity = children.get(0);

        children = loadChildren(selectedCity);
        regionAdapter.setRegions(children);
        mRegionWheel.setCurrentItem(0);
        selectedRegion = children.get(0);
    }

    void onCityChanged(WheelView wheel, int oldValue, int newValue) {
        // selectedProvince.children is already cached here, because loadRegions or
        // onProvinceChanged loaded it before the city wheel could show these entries.
        selectedCity = selectedProvince.children.get(newValue);

        ArrayList<Region> children = loadChildren(selectedCity);
        regionAdapter.setRegions(children);
        mRegionWheel.setCurrentItem(0);
        selectedRegion = children.get(0);
    }

    void onRegionChanged(WheelView wheel, int oldValue, int newValue) {
        selectedRegion = selectedCity.children.get(newValue);
    }

    @OnClick(R.id.choose_region_cancel) protected void onCancelClick(View item) {
        dismiss();
    }

    @OnClick(R.id.choose_region_ok) protected void onOkClick(View item) {
        if (listener != null) {
            // A level whose id equals its parent's id is not appended. For example, province "A"
            // with id 1, city id 1 and region "C" with id 7 give "AC".
            StringBuilder sb = new StringBuilder(selectedProvince.name);
            if (selectedProvince.id != selectedCity.id) {
                sb.append(selectedCity.name);
            }
            if (selectedCity.id != selectedRegion.id) {
                sb.append(selectedRegion.name);
            }

            listener.onRegionSelected(sb.toString());
        }
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Closes the region database even when the dialog was never shown, which covers the
        // failed-load path in the constructor.
        RegionDatabase.getInstance().close();
    }

    private boolean loadRegions() {
        provinces = RegionDatabase.getInstance().getProvinces();

        // Succeeds only if there is at least one province and the first province has at least one
        // city. The first entry at each level becomes the initial selection.
        if (provinces.size() > 0) {
            selectedProvince = provinces.get(0);
            ArrayList<Region> children = RegionDatabase.getInstance().getChildRegions(selectedProvince);
            selectedProvince.children = children;
            if (children.size() > 0) {
                selectedCity = children.get(0);
                children = RegionDatabase.getInstance().getChildRegions(selectedCity);
                selectedCity.children = children;
                selectedRegion = children.get(0);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public ArrayList<Region> loadChildren(Region region) {
        // Returns the cached list when there is one, so the database is queried for each region's
        // children only until they are cached.
        ArrayList<Region> children = region.children;
        if (children == null) {
            children = RegionDatabase.getInstance().getChildRegions(region);
            region.children = children;
        }
        return children;
    }

    public void show() {
        if (dialog != null && cityAdapter != null) {
            dialog.show();
        } else {
            // Nothing was loaded: tell the caller it is over, so a later tap builds a new dialog.
            onDismiss(dialog);
        }
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
        RegionDatabase.getInstance().close();
        if (listener != null) {
            listener.onDismissed();
            listener = null;
        }
    }


    /**
     * Text adapter that shows each Region's name. setRegions swaps the backing list and notifies
     * the wheel to redraw.
     */
    private class RegionWheelAdapter extends AbstractWheelTextAdapter {
        ArrayList<Region> regions;

        protected RegionWheelAdapter(Context context, ArrayList<Region> regions) {
            super(context);
            // Text size is 40 dp converted to pixels for the current screen density.
            setTextSize(DensityUtils.dpToPx(context, 40.0F));
            this.regions = regions;
        }

        @Override
        public int getItemsCount() {
            return regions.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return regions.get(index).name;
        }

        public void setRegions(ArrayList<Region> regions) {
            this.regions = regions;
            notifyDataChangedEvent();
        }
    }
}
