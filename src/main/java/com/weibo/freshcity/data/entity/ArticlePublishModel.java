/*
 * Turns an article draft into the flat form used for publishing. The cover and each body image are
 * replaced by URLs that FreshImageUtil.getMw2048Url builds from the matching uploaded image's pid,
 * found through the draft's image map. The nested body elements are regrouped into
 * text-plus-images paragraphs and stored as one JSON string. The result can then travel between
 * components as a Parcelable.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.feed.ArticleDraftModel;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlePublishModel implements Parcelable {
    public String title;
    public int type;
    public String intro;
    public String fullImage;
    public String listImage;
    public String thumbnail;
    public List<ArticlePOI> pois;
    /**
     * JSON array of Body objects built in the draft constructor; stays null when the draft has no
     * body.
     */
    public String bodyContents;


    public ArticlePublishModel(ArticleDraftModel entity) {
        type = entity.type;
        title = entity.title;
        intro = entity.intro;
        pois = entity.pois;

        // The cover is looked up by its resolved URI. With no matching upload, fullImage,
        // listImage and thumbnail all stay null; with one, all three get the same URL.
        ImageBedModel imageBedModel = entity.imageBedModels.get(ImageUtil.resolveImageUri(entity.fullImage));
        if (imageBedModel != null) {
            fullImage = FreshImageUtil.getMw2048Url(imageBedModel.pid);
            listImage = fullImage;
            thumbnail = fullImage;
        }

        List<List<ArticleElement>> bodyElementList = entity.bodyList;
        if (!ParseUtils.isEmpty(bodyElementList)) {
            List<Body> bodyList = new ArrayList<>();
            // Each inner list is grouped on its own: bodiesItem resets to null here, so images
            // never attach to a paragraph from an earlier list.
            for (List<ArticleElement> elementList : bodyElementList) {
                Body bodiesItem = null;
                for (ArticleElement element : elementList) {
                    // Every text element opens a new Body, and the images after it in the same
                    // list join that Body. Example: [image A, text T, image B] yields Body{no
                    // text, [A]} then Body{T, [B]}. Elements of other types are skipped.
                    if (element instanceof ArticleText) {
                        bodiesItem = new Body();
                        ArticleText text = (ArticleText) element;
                        bodiesItem.text = text.content;
                        bodiesItem.images = new ArrayList<>();
                        bodyList.add(bodiesItem);
                    } else if (element instanceof ArticleImage) {
                        ArticleImage image = (ArticleImage) element;
                        Image imageItem = new Image();
                        imageItem.describe = image.text;

                        ImageBedModel imageBed = entity.imageBedModels.get(ImageUtil.resolveImageUri(image.url));
                        // Without a matching upload, the image entry keeps only its description,
                        // and url, width and height stay at their defaults.
                        if (imageBed != null) {
                            imageItem.url = FreshImageUtil.getMw2048Url(imageBed.pid);
                            imageItem.width = imageBed.width;
                            imageItem.height = imageBed.height;
                        }

                        // An image that comes before any text in its list gets a Body of its own
                        // with null text.
                        if (bodiesItem == null) {
                            bodiesItem = new Body();
                            bodiesItem.images = new ArrayList<>();
                            bodyList.add(bodiesItem);
                        }
                        bodiesItem.images.add(imageItem);
                    }
                }
            }
            bodyContents = GsonUtil.toJson(bodyList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.intro);
        dest.writeString(this.fullImage);
        dest.writeString(this.listImage);
        dest.writeString(this.thumbnail);
        // pois is written as a typed list and read back with ArticlePOI.CREATOR; the Parcel
        // constructor must read every field in this same order.
        dest.writeTypedList(this.pois);
        dest.writeString(this.bodyContents);
    }

    public ArticlePublishModel() {
    }

    protected ArticlePublishModel(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.intro = in.readString();
        this.fullImage = in.readString();
        this.listImage = in.readString();
        this.thumbnail = in.readString();
        this.pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        this.bodyContents = in.readString();
    }

    public static final Creator<ArticlePublishModel> CREATOR = new Creator<ArticlePublishModel>() {
        @Override
        public ArticlePublishModel createFromParcel(Parcel source) {
            return new ArticlePublishModel(source);
        }

        @Override
        public ArticlePublishModel[] newArray(int size) {
            return new ArticlePublishModel[size];
        }
    };

    @Override
    public String toString() {
        return "ArticlePublishModel{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", intro='" + intro + '\'' +
                ", fullImage='" + fullImage + '\'' +
                ", listImage='" + listImage + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", pois=" + pois +
                ", bodyContents=" + bodyContents +
                '}';
    }

    /**
     * One paragraph of the published body: its text, which is null for a leading image-only group,
     * and the images placed after it.
     */
    public static class Body {
        public String text;
        public List<Image> images;
    }
}
