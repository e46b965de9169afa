/*
 * Shows a paged list of points of interest. Each row has an image, name, article name, industry,
 * cost, area with distance from the current location, and an optional activity tag. getItemView
 * reuses row views through their tagged holder and sets every field on each bind, so recycled rows
 * show nothing left over from an earlier item. It picks the tag image from the activity type and
 * from whether the activity has ended or sold out, checks that isEnded and isSoldOut perform.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.helper.ArticleHelper;
import com.weibo.freshcity.data.helper.PoiUtils;
import com.weibo.freshcity.module.manager.AppLocationManager;
import com.weibo.freshcity.module.manager.TimeManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceUtils;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.image.ImageLoader;

import java.util.Date;

public final class PoiAdapter extends BaseLoadMoreAdapter<ArticlePOI> {
    /**
     * Target size for loading POI images, read once from the poi_image_width and poi_image_height
     * dimensions.
     */
    private com.d.a.b.a.f imageSize;

    public PoiAdapter(Context context, AbsListView absListView) {
        super(context, absListView);
        int width = (int) ResourceUtils.getDimension(R.dimen.poi_image_width);
        int height = (int) ResourceUtils.getDimension(R.dimen.poi_image_height);
        this.imageSize = new com.d.a.b.a.f(width, height);
    }

    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent) {
        PoiAdapter$ViewHolder viewHolder;
        // Rows without a holder tag are inflated anew and tagged so later calls can reuse them.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_poi, parent, false);
            viewHolder = new PoiAdapter$ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiAdapter$ViewHolder) convertView.getTag();
        }
        ArticlePOI articlePOI = this.items.get(position);
        ImageLoader.load(articlePOI.image).displayType(4).scaleType(3).errorImage(R.drawable.shop_image_default).placeholder(R.drawable.image_loading).size(this.imageSize).into(viewHolder.mIv);
        viewHolder.mNameV.setText(articlePOI.name);
        viewHolder.mArticleV.setText(articlePOI.articleName);
        String industry = articlePOI.getIndustry();
        // 0 is View.VISIBLE and 8 is View.GONE; with no industry, both the industry text and the
        // separator are hidden.
        if (TextUtils.isEmpty(industry)) {
            viewHolder.mIndustryV.setVisibility(8);
            viewHolder.mLineV.setVisibility(8);
        } else {
            viewHolder.mIndustryV.setVisibility(0);
            viewHolder.mIndustryV.setText(articlePOI.getIndustry());
        }
        String cost = PoiUtils.formatCost(this.context, articlePOI);
        if (TextUtils.isEmpty(cost)) {
            viewHolder.mLineV.setVisibility(8);
            viewHolder.mCostV.setVisibility(8);
        } else {
            viewHolder.mCostV.setVisibility(0);
            viewHolder.mCostV.setText(cost);
        }
        // The separator shows only when industry and cost are both non-empty; if either is empty,
        // the branches above leave it hidden.
        if (!(TextUtils.isEmpty(industry) || TextUtils.isEmpty(cost))) {
            viewHolder.mLineV.setVisibility(0);
        }
        String area = articlePOI.getArea();
        // Falls back to areaName when getArea gives nothing.
        if (TextUtils.isEmpty(area)) {
            area = articlePOI.areaName;
        }
        viewHolder.mAreaV.setText(area);
        String distance = "";
        AMapLocation location = AppLocationManager.getInstance().getLocation();
        // A missing fix, or one at exactly 0,0 latitude and longitude, leaves distance empty.
        if (!(location == null || (location.getLatitude() == 0.0d && location.getLongitude() == 0.0d))) {
            distance = ArticleHelper.formatDistance(ArticleHelper.calculateDistance(articlePOI.lat, articlePOI.lon, location.getLatitude(), location.getLongitude()));
            if (!TextUtils.isEmpty(area)) {
                // A separator is prefixed only when an area comes before it, so the row reads
                // area, separator, distance.
                distance = " • " + distance;
            }
        }
        viewHolder.mDistanceV.setText(distance);
        // The whole location line is hidden only when both area and distance are empty.
        if (TextUtils.isEmpty(area) && TextUtils.isEmpty(distance)) {
            viewHolder.mLocLayout.setVisibility(8);
        } else {
            viewHolder.mLocLayout.setVisibility(0);
            // Marks the area view to be measured again on the next layout pass.
            viewHolder.mAreaV.forceLayout();
        }
        HuodongModel huodongModel = articlePOI.activity;
        if (huodongModel != null) {
            int finished;
            viewHolder.huodongTag.setVisibility(0);
            // finished is 1 when the activity is over: type 1 when sold out, type 3 when ended,
            // types 5 to 7 when either; any other type is never finished.
            switch (huodongModel.type) {
                case 1:
                    if (isSoldOut(huodongModel)) {
                        finished = 1;
                        break;
                    }
                    finished = 0;
                    break;
                case 3:
                    if (isEnded(huodongModel)) {
                        finished = 1;
                        break;
                    }
                    finished = 0;
                    break;
                case 5:
                case 6:
                case 7:
                    if (isEnded(huodongModel) || isSoldOut(huodongModel)) {
                        finished = 1;
                        break;
                    }
                    finished = 0;
                    break;
                default:
                    finished = 0;
                    break;
            }
            int imageRes;
            if (finished != 0) {
                // Finished activities get the gray tag
                switch (huodongModel.type) {
                    case 1:
                    case 7:
                        imageRes = R.drawable.tag_small_mianfei_gray;
                        break;
                    case 3:
                        imageRes = R.drawable.tag_small_jingpin_gray;
                        break;
                    case 5:
                    case 6:
                        imageRes = R.drawable.tag_small_tejia_gray;
                        break;
                    // Unknown types get a transparent image, so the tag view stays visible but
                    // draws nothing.
                    default:
                        imageRes = R.color.transparent;
                        break;
                }
                viewHolder.huodongTag.setImageResource(imageRes);
            } else {
                // Types 1 and 7 share a tag image, as do 5 and 6, matching the gray choice above.
                switch (huodongModel.type) {
                    case 1:
                    case 7:
                        imageRes = R.drawable.tag_small_mianfei;
                        break;
                    case 3:
                        imageRes = R.drawable.tag_small_jingpin;
                        break;
                    case 5:
                    case 6:
                        imageRes = R.drawable.tag_small_tejia;
                        break;
                    default:
                        imageRes = R.color.transparent;
                        break;
                }
                viewHolder.huodongTag.setImageResource(imageRes);
            }
        } else {
            // With no activity the tag is hidden entirely.
            viewHolder.huodongTag.setVisibility(8);
        }
        return convertView;
    }

    /**
     * An activity counts as ended once the current time from TimeManager reaches the parsed end
     * time. An end time that parses to null becomes -1, and a non-positive end never counts as
     * ended: an end of 1000 ms with now at 1000 gives true, while an end of -1 always gives false.
     */
    private static boolean isEnded(HuodongModel huodongModel) {
        Date dateFromString = DateUtils.parseDate(huodongModel.endTime);
        long endMillis = dateFromString == null ? -1 : dateFromString.getTime();
        if (TimeManager.getInstance().getCurrentTime() >= endMillis && endMillis > 0) {
            return true;
        }
        return false;
    }

    /**
     * An activity is sold out when its total count is positive and the wins have reached it.
     * allcnt 10 with wincnt 10 or 12 is sold out, 10 with 9 is not, and allcnt 0 is never sold
     * out.
     */
    private static boolean isSoldOut(HuodongModel huodongModel) {
        if (huodongModel.allcnt <= 0 || huodongModel.allcnt - huodongModel.wincnt > 0) {
            return false;
        }
        return true;
    }
}
