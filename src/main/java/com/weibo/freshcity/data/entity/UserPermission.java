/*
 * Holds two lists of Integer values, sites and privileges, and can be sent through a Parcel.
 * writeList writes each list with its element types. The constructor fills fresh ArrayLists with
 * readList in the same order, sites first and then privileges.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPermission implements Parcelable {
    public List<Integer> sites;
    public List<Integer> privileges;

    public UserPermission() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(sites);
        dest.writeList(privileges);
    }

    protected UserPermission(Parcel in) {
        // readList appends into an existing list, so each list must be created before it is
        // filled.
        sites = new ArrayList<>();
        in.readList(sites, Integer.class.getClassLoader());
        privileges = new ArrayList<>();
        in.readList(privileges, Integer.class.getClassLoader());
    }

    public static final Creator<UserPermission> CREATOR = new Creator<UserPermission>() {
        @Override
        public UserPermission createFromParcel(Parcel source) {
            return new UserPermission(source);
        }

        @Override
        public UserPermission[] newArray(int size) {
            return new UserPermission[size];
        }
    };
}
