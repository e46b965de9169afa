/*
 * Holds a list of SupportSite entries and makes it parcelable with typed lists. Element class
 * names are not written, so both directions rely on SupportSite.CREATOR.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.utils.AreaUtils;

import java.util.List;

public class SupportSiteList implements Parcelable {
    private List<SupportSite> sites = AreaUtils.newList();

    public SupportSiteList() {
    }

    SupportSiteList(Parcel in) {
        // Fills the list created by the field initializer, decoding each element with
        // SupportSite.CREATOR. A count is read first, then that many items.
        in.readTypedList(sites, SupportSite.CREATOR);
    }

    public static final Creator<SupportSiteList> CREATOR = new Creator<SupportSiteList>() {
        @Override
        public SupportSiteList createFromParcel(Parcel in) {
            return new SupportSiteList(in);
        }

        @Override
        public SupportSiteList[] newArray(int size) {
            return new SupportSiteList[size];
        }
    };

    public List<SupportSite> getSites() {
        return sites;
    }

    public void setSites(List<SupportSite> sites) {
        this.sites = sites;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a count, then each element without its class name, which is why the reader must
        // supply SupportSite.CREATOR.
        dest.writeTypedList(sites);
    }
}
