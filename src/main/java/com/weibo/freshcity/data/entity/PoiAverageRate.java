/*
 * Average rating data for one point of interest, its id, taste, serv, condition and rcmd tags,
 * score and rating count, parcelled in a fixed field order.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiAverageRate implements Parcelable{

    // poi id
    public int pid;
    // 餐厅：口味
    public String taste;
    // 餐厅-> 服务 || 店铺-> 质量 酒店-> 位置
    public String serv;
    // 环境Tag
    public String condition;
    // 推荐菜Tags
    public String rcmd;
    // 评分
    public String score;
    public int rateNum;

    /**
     * The only declared constructor, so in this class new instances come through CREATOR; reads
     * fields in the same order writeToParcel writes them.
     */
    protected PoiAverageRate(Parcel in) {
        pid = in.readInt();
        taste = in.readString();
        serv = in.readString();
        condition = in.readString();
        rcmd = in.readString();
        score = in.readString();
        rateNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * pid first and rateNum last, five strings between; changing this sequence requires the same
     * change in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(taste);
        dest.writeString(serv);
        dest.writeString(condition);
        dest.writeString(rcmd);
        dest.writeString(score);
        dest.writeInt(rateNum);
    }

    public static final Creator<PoiAverageRate> CREATOR = new Creator<PoiAverageRate>() {
        @Override
        public PoiAverageRate createFromParcel(Parcel in) {
            return new PoiAverageRate(in);
        }

        @Override
        public PoiAverageRate[] newArray(int size) {
            return new PoiAverageRate[size];
        }
    };
}
