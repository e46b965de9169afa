/*
 * Holds a list of subject models and makes it parcelable. The list can come from
 * AreaUtils.newList(), from a caller, or from a parcel. On the parcel path, writeToParcel uses
 * writeList and the private parcel constructor reads it back into a fresh ArrayList.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.SubjectModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectListModel implements Parcelable {
    private List<SubjectModel> subjects = AreaUtils.newList();

    public SubjectListModel() {

    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getSubjects. A
     * null argument is stored as null.
     */
    public SubjectListModel(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }

    private SubjectListModel(Parcel in) {
        // readList adds to the given list rather than returning one, so the list is created first.
        subjects = new ArrayList<>();
        in.readList(subjects, SubjectModel.class.getClassLoader());
    }

    public static final Creator<SubjectListModel> CREATOR = new Creator<SubjectListModel>() {
        @Override
        public SubjectListModel createFromParcel(final Parcel in) {
            return new SubjectListModel(in);
        }

        @Override
        public SubjectListModel[] newArray(final int size) {
            return new SubjectListModel[size];
        }
    };

    public List<SubjectModel> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, so the output lists each element's toString inside
        // brackets.
        return "SubjectListModel{" +
                "subjects=" + subjects +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(subjects);
    }
}
