/*
 * Carries an article entry with its site id, article id, title, article image and an account, as a
 * Parcelable with accessors. writeToParcel and the Parcel constructor keep the same field order,
 * so a change to one must be matched in the other.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.user.UserInfo;

public class LifeExpertModel implements Parcelable {
    private int site_id;
    /**
     * A long, so it is written with writeLong and must be read with readLong; reading it with
     * readInt would misalign title and everything after it.
     */
    private long article_id;
    private String title;
    private String article_image;
    private UserInfo account;
    public int getSiteId() {
        return site_id;
    }

    public void setSiteId(int siteId) {
        this.site_id = siteId;
    }

    public long getArticleId() {
        return article_id;
    }

    public void setArticleId(long articleId) {
        this.article_id = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleImage() {
        return article_image;
    }

    public void setArticleImage(String articleImage) {
        this.article_image = articleImage;
    }

    public UserInfo getAccount() {
        return account;
    }

    /**
     * Prints all five fields, the account through its own toString.
     */
    @Override
    public String toString() {
        return "LifeExpertModel{" +
                "site_id=" + site_id +
                ", article_id=" + article_id +
                ", title='" + title + '\'' +
                ", article_image='" + article_image + '\'' +
                ", account=" + account +
                '}';
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public LifeExpertModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.site_id);
        dest.writeLong(this.article_id);
        dest.writeString(this.title);
        dest.writeString(this.article_image);
        // Written last with flag 0; a null account is allowed and reads back as null.
        dest.writeParcelable(this.account, 0);
    }

    /**
     * Reads site_id, article_id, title, article_image and account in write order, using UserInfo's
     * class loader for the nested account.
     */
    protected LifeExpertModel(Parcel in) {
        this.site_id = in.readInt();
        this.article_id = in.readLong();
        this.title = in.readString();
        this.article_image = in.readString();
        this.account = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<LifeExpertModel> CREATOR = new Creator<LifeExpertModel>() {
        @Override
        public LifeExpertModel createFromParcel(Parcel source) {
            return new LifeExpertModel(source);
        }

        @Override
        public LifeExpertModel[] newArray(int size) {
            return new LifeExpertModel[size];
        }
    };
}
