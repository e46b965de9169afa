/*
 * Fills one search result row for a point of interest from an ArticlePOI: image, name, linked
 * article, industry and price, area with distance from the last known location, an activity tag, a
 * star score and a bottom divider. The constructor fixes the image size from dimension resources,
 * and initView builds the ViewHolder for the row's view. bindData then rewrites the views for each
 * item, so initView must run before bindData. bindAdapter must also run first, because the divider
 * check asks the adapter for the next item. For each non-null item, every toggled view is set to
 * visible or gone, so a reused row does not keep the visibility left by a previous item.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CardTitle;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.freshcity.ui.view.LinearStarView;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class SearchPoiItem extends ItemBinder<ArticlePOI> {
    /**
     * Target size for loaded images, computed once from poi_image_width and poi_image_height so
     * every bind requests the same dimensions.
     */
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    private Context context;
    /**
     * Source of neighbouring items; bindData reads the item at position + 1 from it to decide on
     * the divider.
     */
    private ItemProvider adapter;
    /**
     * Holder for the row view passed to the latest initView call.
     */
    private ViewHolder viewHolder;

    public SearchPoiItem(Context context) {
        this.context = context;
        // The float dimensions are cast to int, dropping any fraction.
        int width = (int) ResourceHelper.getDimension(R.dimen.poi_image_width);
        int height = (int) ResourceHelper.getDimension(R.dimen.poi_image_height);
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_poi;
    }

    @Override
    public void bindAdapter(ItemProvider<ArticlePOI> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initView(View convertView) {
        viewHolder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(ArticlePOI item, int position) {
        // A null item returns at once and leaves the row exactly as the previous bind left it.
        if (item == null) {
            return;
        }
        // Loads item.image into mIv with a corner radius of 4, a loading placeholder, a default
        // shop image on error, and the fixed imageSize.
        ImageLoaderFacade.displayOptions(item.image)
                .cornerRadius(4)
                .error(R.drawable.shop_image_default)
                .placeholder(R.drawable.image_loading)
                .size(imageSize)
                .into(viewHolder.mIv);

        viewHolder.mNameV.setText(item.name);
        viewHolder.mArticleV.setText(item.articleName);

        // The article line is hidden when the POI has no linked article name, so it takes no
        // space.
        if (TextUtils.isEmpty(item.articleName)) {
            viewHolder.mArticleV.setVisibility(View.GONE);
        } else {
            viewHolder.mArticleV.setVisibility(View.VISIBLE);
        }

        String strIndustry = item.getIndustry();
        // With no industry, both the industry text and the separator line after it are hidden.
        if (TextUtils.isEmpty(strIndustry)) {
            viewHolder.mIndustryV.setVisibility(View.GONE);
            viewHolder.mLineV.setVisibility(View.GONE);
        } else {
            viewHolder.mIndustryV.setVisibility(View.VISIBLE);
            viewHolder.mIndustryV.setText(item.getIndustry());
        }

        // Price text comes from PoiHelper; an empty result hides the price view and the separator.
        String strCost = PoiHelper.getPriceText(context, item);
        if (TextUtils.isEmpty(strCost)) {
            viewHolder.mLineV.setVisibility(View.GONE);
            viewHolder.mCostV.setVisibility(View.GONE);
        } else {
            viewHolder.mCostV.setVisibility(View.VISIBLE);
            viewHolder.mCostV.setText(strCost);
        }

        // The separator comes back only when both industry and price are present. Either earlier
        // branch may have hidden it, so this check must come after both; for example, an industry
        // of "Cafe" with an empty price leaves it GONE.
        if (!TextUtils.isEmpty(strIndustry) && !TextUtils.isEmpty(strCost)) {
            viewHolder.mLineV.setVisibility(View.VISIBLE);
        }

        // Area falls back to areaName when getArea yields nothing; it may still end up empty.
        String strArea = item.getArea();
        if (TextUtils.isEmpty(strArea)) {
            strArea = item.areaName;
        }

        viewHolder.mAreaV.setText(strArea);

        String strDis = "";
        // Distance is computed only when a last location exists and is not at latitude and
        // longitude both exactly 0; otherwise strDis stays empty.
        AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
        if (aMapLocation != null) {
            if (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0) {
                double distance = DistanceUtil.calculateDistance(item.lat, item.lon,
                        aMapLocation.getLatitude(), aMapLocation.getLongitude());
                strDis = DistanceUtil.formatDistance(distance);
                if (!TextUtils.isEmpty(strArea)) {
                    // The bullet prefix separates the distance from a non-empty area, so the row
                    // reads as the area text, then " • ", then the formatted distance. Without an
                    // area, the distance stands alone.
                    strDis = " • " + strDis;
                }
            }
        }

        viewHolder.mDistanceV.setText(strDis);
        // The whole location row is hidden only when both area and distance are empty.
        if (TextUtils.isEmpty(strArea) && TextUtils.isEmpty(strDis)) {
            viewHolder.mLocLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mLocLayout.setVisibility(View.VISIBLE);
            // forceLayout flags mAreaV to be measured again on the next layout pass.
            viewHolder.mAreaV.forceLayout();
        }

        Huodong activity = item.activity;
        if (activity != null) {
            viewHolder.huodongTag.setVisibility(View.VISIBLE);
            // set when the tag should be shown grayed out (sold out or expired)
            boolean isSoldOut = false;
            // The checks depend on activity.type. Type 1 grays out only when sold out, types 5 to
            // 7 when expired or sold out, and type 3 only when expired. Any other type is never
            // grayed.
            switch (activity.type) {
                case 1:
                    if (isSoldOut(activity)) {
                        isSoldOut = true;
                    }
                    break;
                case 5:
                case 6:
                case 7: {
                    if (isActivityExpired(activity) || isSoldOut(activity)) {
                        isSoldOut = true;
                    }
                    break;
                }
                case 3: {
                    if (isActivityExpired(activity)) {
                        isSoldOut = true;
                    }
                    break;
                }
                default:
            }

            // ContentUtil chooses both the gray and the normal icon from activity.type.
            if (isSoldOut) {
                viewHolder.huodongTag.setImageResource(ContentUtil.getTagSmallGrayIcon(activity.type));
            } else {
                viewHolder.huodongTag.setImageResource(ContentUtil.getTagSmallIcon(activity.type));
            }

        } else {
            viewHolder.huodongTag.setVisibility(View.GONE);
        }

        // The divider is dropped when the next item is a CardTitle, so a row directly above a
        // section title shows no line.
        if (adapter.getItem(position + 1) instanceof CardTitle) {
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        // With a rating, the name gets wrap_content width and weight 1 so it shares the line with
        // the star view; without one, it fills the parent.
        if (item.averageRate != null) {
            viewHolder.mStarView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            viewHolder.mNameV.setLayoutParams(layoutParams);
            // The score string is parsed with 0 as the default, then ConfigManager.getPoiStar maps
            // it to the level shown by the star view.
            viewHolder.mStarView.setScore(ConfigManager.getInstance().getPoiStar(ParseUtils.parseDouble(item.averageRate.score, 0D)));
            viewHolder.mNameV.forceLayout();
        } else {
            viewHolder.mStarView.setVisibility(View.GONE);
            // Layout params are replaced on every bind, so a reused row never keeps the weighted
            // params of a rated item.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.mNameV.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the row's child views, which its ViewBinding fills in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.item_poi_iv)
        ImageView mIv;
        @BindView(R.id.item_poi_name)
        TextView mNameV;
        @BindView(R.id.item_poi_article)
        TextView mArticleV;
        @BindView(R.id.item_poi_industry)
        TextView mIndustryV;
        @BindView(R.id.item_poi_cost)
        TextView mCostV;
        @BindView(R.id.item_poi_area)
        TextView mAreaV;
        @BindView(R.id.item_poi_distance)
        TextView mDistanceV;
        @BindView(R.id.item_poi_huodong_tag)
        ImageView huodongTag;
        @BindView(R.id.item_poi_loc)
        LinearLayout mLocLayout;
        @BindView(R.id.item_poi_line)
        View mLineV;
        @BindView(R.id.item_poi_divider)
        View mDivider;
        @BindView(R.id.lsv_star_view)
        LinearStarView mStarView;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Expired means the server time has reached endTime. A missing or unparsable endTime becomes
     * -1, and endTimeMillis > 0 then keeps it from counting as expired. For example, an endTime of
     * 1000 ms with a server time of 1000 ms is expired.
     */
    private boolean isActivityExpired(Huodong huodong) {
        Date endTime = DateUtils.parseDateTime(huodong.endTime);
        long endTimeMillis = endTime == null ? -1 : endTime.getTime();
        return ConfigManager.getInstance().getServerTime() >= endTimeMillis && endTimeMillis > 0;
    }

    /**
     * Sold out needs a positive allcnt with wincnt reaching it. allcnt 10 and wincnt 10 leave 0
     * remaining, so the result is true; an allcnt of 0 is never sold out.
     */
    private boolean isSoldOut(Huodong huodong) {
        return huodong.allcnt > 0 && (huodong.allcnt - huodong.wincnt) <= 0;
    }
}
