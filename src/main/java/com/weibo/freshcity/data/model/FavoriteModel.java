/*
 * Represents one favorite, with its own id and creation time, that wraps either an article or a
 * fresh item. setFeedModel and getFeedModel move between the two payload slots by content type.
 * hasFeedModel compares a candidate with the stored payload of the matching kind. Equality rests
 * on the favorite id alone. Both payloads are parceled with writeParcelable, so either one may be
 * null.
 */
package com.weibo.freshcity.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteModel implements Parcelable {

    private int id;

    private ArticleModel article;

    private FreshModel fresh;

    private boolean domestic;

    /**
     * 收藏时间
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArticleModel getArticle() {
        return article;
    }

    public void setArticle(ArticleModel article) {
        this.article = article;
    }

    public FreshModel getFresh() {
        return fresh;
    }

    public void setFresh(FreshModel fresh) {
        this.fresh = fresh;
    }

    public boolean isDomestic() {
        return domestic;
    }

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public FavoriteModel() {
    }

    public FeedModel getFeedModel() {
        // The article wins when both slots are set. That can only happen through setArticle and
        // setFresh, because setFeedModel clears the other slot.
        return article != null ? article : fresh;
    }

    public void setFeedModel(FeedModel feedModel) {
        // Picks the slot by getContentType, which must match the runtime class or the cast throws
        // ClassCastException. Any other type, such as TYPE_UNKNOWN, leaves both slots untouched. A
        // null argument throws NullPointerException.
        switch (feedModel.getContentType()) {
            case FeedModel.TYPE_ARTICLE:
                this.article = (ArticleModel) feedModel;
                this.fresh = null;
                break;
            case FeedModel.TYPE_FRESH:
                this.fresh = (FreshModel) feedModel;
                this.article = null;
                break;
        }
    }

    public boolean hasFeedModel(FeedModel feedModel) {
        boolean result = false;
        // Returns false for any content type other than article or fresh; for those two kinds the
        // result comes from that model's equals against the stored slot.
        switch (feedModel.getContentType()) {
            case FeedModel.TYPE_ARTICLE:
                result = ((ArticleModel) feedModel).equals(article);
                break;
            case FeedModel.TYPE_FRESH:
                result = ((FreshModel) feedModel).equals(fresh);
                break;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavoriteModel)) return false;

        FavoriteModel that = (FavoriteModel) o;

        // Compares ids only, so two favorites with the same id are equal even when their payloads
        // or times differ.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // Null payloads are written as null and come back as null, so the empty slot survives a
        // round trip.
        dest.writeParcelable(this.article, 0);
        dest.writeParcelable(this.fresh, 0);
        dest.writeByte(domestic ? (byte) 1 : (byte) 0);
        dest.writeString(this.create_time);
    }

    protected FavoriteModel(Parcel in) {
        this.id = in.readInt();
        // The class loaders let readParcelable find each payload type's CREATOR; the order must
        // match writeToParcel.
        this.article = in.readParcelable(ArticleModel.class.getClassLoader());
        this.fresh = in.readParcelable(FreshModel.class.getClassLoader());
        this.domestic = in.readByte() != 0;
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<FavoriteModel> CREATOR = new FavoriteModelCreator();
}
