/*
 * Holds the home screen's aggregated response: top ads, sale items, food and play article lists,
 * and a paged block of featured feeds. The add methods merge a later page into data already held
 * instead of replacing it. The Parcel constructor and writeToParcel move the five fields in the
 * same fixed order, so the entity can pass between Android components as one Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.feed.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页聚合接口返回数据
 */
public class HomeEntity implements Parcelable {

    public List<AdvertiseModel> adsTop;                 //首页顶部广告
    public List<HuodongModel> sales;                    //首页抢购和优惠活动数据
    public List<ArticleModel> foods;                    //特色美食
    public List<ArticleModel> plays;                    //玩乐发现
    public HomeFeeds featuredContents;

    /**
     * Merges one page of featured feeds into the current state. On the first call the argument
     * itself is stored, not a copy, so later merges change that same object. On later calls the
     * paging fields isData, lastRawId and lastRawType are replaced, alreadyTop is replaced only
     * when the new page has one, the new contents are appended, and lastRequestTime is left as it
     * was.
     */
    public void addContents(HomeFeeds contents) {
        if (null == featuredContents) {
            featuredContents = contents;
            return;
        }
        featuredContents.isData = contents.isData;
        featuredContents.lastRawId = contents.lastRawId;
        featuredContents.lastRawType = contents.lastRawType;
        if (null != contents.alreadyTop) {
            featuredContents.alreadyTop = contents.alreadyTop;
        }
        if (null == featuredContents.contents) {
            featuredContents.contents = new ArrayList<>();
        }
        if (null != contents.contents) {
            featuredContents.contents.addAll(contents.contents);
        }
    }

    /**
     * Appends to foods, creating the list on first use; the argument must not be null, since
     * addAll on null throws.
     */
    public void addFoods(List<ArticleModel> foods) {
        if (null == this.foods) {
            this.foods = new ArrayList<>();
        }
        this.foods.addAll(foods);
    }

    /**
     * Same as addFoods, for plays.
     */
    public void addPlays(List<ArticleModel> plays) {
        if (null == this.plays) {
            this.plays = new ArrayList<>();
        }
        this.plays.addAll(plays);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side makes every later
     * field read the wrong bytes.
     */
    protected HomeEntity(Parcel in) {
        adsTop = in.createTypedArrayList(AdvertiseModel.CREATOR);
        sales = in.createTypedArrayList(HuodongModel.CREATOR);
        foods = in.createTypedArrayList(ArticleModel.CREATOR);
        plays = in.createTypedArrayList(ArticleModel.CREATOR);
        featuredContents = in.readParcelable(HomeFeeds.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adsTop);
        dest.writeTypedList(sales);
        dest.writeTypedList(foods);
        dest.writeTypedList(plays);
        dest.writeParcelable(featuredContents, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeEntity> CREATOR = new Creator<HomeEntity>() {
        @Override
        public HomeEntity createFromParcel(Parcel in) {
            return new HomeEntity(in);
        }

        @Override
        public HomeEntity[] newArray(int size) {
            return new HomeEntity[size];
        }
    };
}
