/*
 * Article element of TYPE_PRODUCT whose products list holds Huodong items, parcelled as a typed
 * list.
 */
package com.weibo.freshcity.data.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.Huodong;

import java.util.List;

public class ArticleProduct implements ArticleElement{
    public ArticleProduct() {
    }

    protected ArticleProduct(Parcel in) {
        // Items are rebuilt with Huodong.CREATOR, matching writeTypedList below; a null products
        // list is written as a marker and read back as null.
        this.products = in.createTypedArrayList(Huodong.CREATOR);
    }

    public static final Parcelable.Creator<ArticleProduct> CREATOR = new Parcelable.Creator<ArticleProduct>() {
        @Override
        public ArticleProduct createFromParcel(Parcel source) {
            return new ArticleProduct(source);
        }

        @Override
        public ArticleProduct[] newArray(int size) {
            return new ArticleProduct[size];
        }
    };
    public List<Huodong> products;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.products);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getElementType() {
        return ArticleElement.TYPE_PRODUCT;
    }
}
