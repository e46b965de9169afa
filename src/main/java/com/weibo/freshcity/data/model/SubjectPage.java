/*
 * Wraps a single subject model for passing through a Parcel. writeToParcel writes it as a nested
 * parcelable, and CREATOR rebuilds it through the parcel constructor.
 */
package com.weibo.freshcity.data.model;

import com.weibo.freshcity.data.entity.SubjectModel;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectPage implements Parcelable {
    private SubjectModel subject;

    public static final Creator<SubjectPage> CREATOR = new Creator<SubjectPage>() {
        @Override
        public SubjectPage createFromParcel(final Parcel in) {
            return new SubjectPage(in);
        }

        @Override
        public SubjectPage[] newArray(final int size) {
            return new SubjectPage[size];
        }
    };

    public SubjectPage() {
    }

    SubjectPage(final Parcel parcel) {
        // Uses SubjectModel's class loader to locate its creator. A null subject written out comes
        // back as null.
        subject = parcel.readParcelable(SubjectModel.class.getClassLoader());
    }

    public SubjectModel getSubject() {
        return subject;
    }

    public void setSubject(SubjectModel subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the single readParcelable in the parcel constructor.
        dest.writeParcelable(subject, 0);
    }

    @Override
    public String toString() {
        // Prints the subject through its own toString, or "null" when none is set.
        return "SubjectPage{" +
                "subject=" + subject +
                '}';
    }
}
