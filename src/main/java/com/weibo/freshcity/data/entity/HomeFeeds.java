/*
 * Holds the paged featured section of the home screen, with its paging cursor and the items
 * already pinned to the top. Each HomeFeed groups feed items under a type code, and toFeedList
 * flattens the groups into one display list. HomeFeeds and AlreadyTop write their fields directly
 * to a Parcel. HomeFeed instead writes its mixed FeedModel list as one Gson JSON string.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.data.entity.feed.FeedModel;
import com.weibo.freshcity.data.entity.feed.WeekHotModel;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于首页特色版块
 */
public class HomeFeeds implements Parcelable {

    public boolean isData;       //是否还有更多数据。
    public int lastRawType;      //当前最后一条类型，
    public int lastRawId;        //当前最后一条id号
    public long lastRequestTime;        //最后加载时间
    public List<AlreadyTop> alreadyTop; //已置顶的数据
    public List<HomeFeed> contents;     //查询的内容

    /**
     * Builds a new list with one entry per usable group: null groups and groups with empty
     * contents are skipped, a week-hot group becomes one WeekHotModel holding all its items, and
     * any other group contributes only its first item. Example: groups [null, week-hot with 3
     * articles, type 1 with (a, b), type 2 with none] produce [WeekHotModel with 3 articles, a]. A
     * null contents field yields an empty list.
     */
    public List<FeedModel> toFeedList() {
        List<FeedModel> list = new ArrayList<>();
        if (null != contents) {
            for (HomeFeed feed : contents) {
                if (null == feed) {
                    continue;
                }
                if (ParseUtils.isEmpty(feed.contents)) {
                    continue;
                }
                //出周榜
                if (feed.type == FeedModel.TYPE_WEEK_HOT) {
                    // Every item in a week-hot group must be an ArticleModel, or this cast throws
                    // ClassCastException.
                    WeekHotModel model = new WeekHotModel();
                    for (FeedModel cell : feed.contents) {
                        model.contents.add((ArticleModel) cell);
                    }
                    list.add(model);
                } else {
                    // The other items of a non-week-hot group are dropped here.
                    list.add(feed.contents.get(0));
                }
            }
        }
        return list;
    }

    /**
     * Same order as writeToParcel: flag byte, type, id, request time, then the typed lists.
     */
    protected HomeFeeds(Parcel in) {
        isData = in.readByte() != 0;
        lastRawType = in.readInt();
        lastRawId = in.readInt();
        lastRequestTime = in.readLong();
        contents = in.createTypedArrayList(HomeFeed.CREATOR);
        alreadyTop = in.createTypedArrayList(AlreadyTop.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isData ? 1 : 0));
        dest.writeInt(lastRawType);
        dest.writeInt(lastRawId);
        dest.writeLong(lastRequestTime);
        dest.writeTypedList(contents);
        dest.writeTypedList(alreadyTop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeFeeds> CREATOR = new Creator<HomeFeeds>() {
        @Override
        public HomeFeeds createFromParcel(Parcel in) {
            return new HomeFeeds(in);
        }

        @Override
        public HomeFeeds[] newArray(int size) {
            return new HomeFeeds[size];
        }
    };

    /**
     * One group of feed items sharing a type code; the public no-argument constructor allows
     * instances to be built without a Parcel.
     */
    public static class HomeFeed implements Parcelable {
        public int type;
        public List<FeedModel> contents;

        public HomeFeed() {
        }

        protected HomeFeed(Parcel in) {
            type = in.readInt();
            // The anonymous TypeToken subclass captures the generic List<FeedModel> type so that
            // Gson can build a typed list from the JSON string.
            Type listType = new TypeToken<List<FeedModel>>() {
            }.getType();
            contents = GsonUtil.gson.fromJson(in.readString(), listType);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            // Writing the list as JSON keeps the Parcel format independent of the concrete
            // FeedModel subclasses; the reading constructor must use the same GsonUtil.gson
            // instance.
            dest.writeString(GsonUtil.gson.toJson(contents));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HomeFeed> CREATOR = new Creator<HomeFeed>() {
            @Override
            public HomeFeed createFromParcel(Parcel in) {
                return new HomeFeed(in);
            }

            @Override
            public HomeFeed[] newArray(int size) {
                return new HomeFeed[size];
            }
        };
    }

    /**
     * Identifies one pinned item by type code and a long id, written as an int followed by a long.
     */
    public static class AlreadyTop implements Parcelable {
        public int type;
        public long id;

        protected AlreadyTop(Parcel in) {
            type = in.readInt();
            id = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeLong(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AlreadyTop> CREATOR = new Creator<AlreadyTop>() {
            @Override
            public AlreadyTop createFromParcel(Parcel in) {
                return new AlreadyTop(in);
            }

            @Override
            public AlreadyTop[] newArray(int size) {
                return new AlreadyTop[size];
            }
        };
    }
}
