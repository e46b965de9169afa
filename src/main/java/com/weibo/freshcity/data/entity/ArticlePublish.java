/*
 * Turns a locally edited ArticleDraft into the form sent for publishing, and passes it between
 * components as a Parcelable. The draft constructor resolves each local image URI through the
 * draft's imageBedModels to find the uploaded image, then builds URLs with
 * FreshImageUtil.getMw2048Url. Body text and images are grouped into Body objects, and the list is
 * stored as one JSON string in bodyContents.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlePublish implements Parcelable {

    public String title;
    public int type;
    public String intro;
    public String fullImage;
    public String listImage;
    public String thumbnail;
    public String bodyContents;
    public List<ArticlePOI> pois;

    public static class Body {
        public String text;
        public List<Image> images;
    }

    /**
     * draft.imageBedModels is read without a null check, so it must be non-null. An image whose
     * resolved URI has no entry keeps a null URL, and for the cover image that leaves fullImage,
     * listImage and thumbnail null.
     */
    public ArticlePublish(ArticleDraft draft) {
        type = draft.type;
        title = draft.title;
        intro = draft.intro;
        pois = draft.pois;
        ImageBedModel fullImageModel = draft.imageBedModels.get(ImageUtil.resolveImageUri(draft.fullImage));
        if (fullImageModel != null) {
            // All three cover fields share one URL built from the same uploaded image.
            listImage = fullImage = thumbnail = FreshImageUtil.getMw2048Url(fullImageModel.pid);
        }
        List<List<ArticleElement>> bodyElements = draft.bodyList;
        // If ParseUtils.isEmpty reports the draft body empty, bodyContents stays null.
        if (!ParseUtils.isEmpty(bodyElements)) {
            List<Body> bodyList = new ArrayList<Body>();
            for (List<ArticleElement> bodyElement : bodyElements) {
                // body is reset for each section, so an image never attaches to a Body from an
                // earlier section.
                Body body = null;
                for (ArticleElement articleElement : bodyElement) {
                    // Each text element starts a new Body, and the images that follow it in the
                    // same section join that Body. Example: section [text A, image 1, image 2,
                    // text B, image 3] yields Body{A,[1,2]} and then Body{B,[3]}.
                    if (articleElement instanceof ArticleText) {
                        body = new Body();
                        body.text = ((ArticleText) articleElement).content;
                        body.images = new ArrayList<Image>();
                        bodyList.add(body);
                    } else if (articleElement instanceof ArticleImage) {
                        ArticleImage articleImage = (ArticleImage) articleElement;
                        Image image = new Image();
                        // An image without a caption gets an empty describe string instead of
                        // null.
                        image.describe = TextUtils.isEmpty(articleImage.text) ? "" : articleImage.text;
                        String articleImageUrl = articleImage.url;
                        ImageBedModel bodyImageModel = draft.imageBedModels.get(ImageUtil.resolveImageUri(articleImageUrl));
                        if (bodyImageModel != null) {
                            image.url = FreshImageUtil.getMw2048Url(bodyImageModel.pid);
                            image.width = bodyImageModel.width;
                            image.height = bodyImageModel.height;
                        }
                        // Images that come before any text in a section go into a Body whose text
                        // is null. For example, [image 1, text A] yields Body{null,[1]} and then
                        // Body{A,[]}.
                        if (body == null) {
                            body = new Body();
                            body.images = new ArrayList<Image>();
                            bodyList.add(body);
                        }
                        body.images.add(image);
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
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(intro);
        dest.writeString(fullImage);
        dest.writeString(listImage);
        dest.writeString(thumbnail);
        dest.writeTypedList(pois);
        dest.writeString(bodyContents);
    }

    public ArticlePublish() {

    }

    protected ArticlePublish(Parcel in) {
        title = in.readString();
        type = in.readInt();
        intro = in.readString();
        fullImage = in.readString();
        listImage = in.readString();
        thumbnail = in.readString();
        // Rebuilds pois through ArticlePOI.CREATOR, so the receiver gets a newly created list.
        pois = in.createTypedArrayList(ArticlePOI.CREATOR);
        bodyContents = in.readString();
    }

    public static final Creator<ArticlePublish> CREATOR = new Creator<ArticlePublish>() {
        @Override
        public ArticlePublish createFromParcel(Parcel source) {
            return new ArticlePublish(source);
        }

        @Override
        public ArticlePublish[] newArray(int size) {
            return new ArticlePublish[size];
        }
    };

    @Override
    public String toString() {
        return "ArticlePublish{" + "title='" + title + '\'' + ", type=" + type + ", intro='" + intro + '\''
                + ", fullImage='" + fullImage + '\'' + ", listImage='" + listImage + '\'' + ", thumbnail='" + thumbnail
                + '\'' + ", pois=" + pois + ", bodyContents=" + bodyContents + '}';
    }
}
