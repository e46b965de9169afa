/*
 * Holds a URL string and a long bonus id and moves them through Android Parcels. writeToParcel
 * writes the string and then the long, and the protected Parcel constructor reads them in that
 * order. TCJBonusCreator calls that constructor for CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TCJBonus implements Parcelable {
    private String url; // 详情
    private long bonus_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getBonusId() {
        return bonus_id;
    }

    public void setBonusId(long bonus_id) {
        this.bonus_id = bonus_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.bonus_id);
    }

    public TCJBonus() {
    }

    protected TCJBonus(Parcel in) {
        // Must stay in step with writeToParcel: the string first, then the long.
        this.url = in.readString();
        this.bonus_id = in.readLong();
    }

    public static final Parcelable.Creator<TCJBonus> CREATOR = new TCJBonusCreator();

    @Override
    public String toString() {
        return "TCJBonus{" +
                "url='" + url + '\'' +
                ", bonus_id=" + bonus_id +
                '}';
    }
}
