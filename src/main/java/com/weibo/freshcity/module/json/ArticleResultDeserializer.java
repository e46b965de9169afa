/*
 * Builds an ArticleResult from JSON in two passes: first a plain field mapping, then a walk by
 * hand through article.body. The walk turns each nested paragraph into a list of ArticleElement,
 * which is appended to the Article with addBody. GsonUtil.gson uses this class for ArticleResult.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticleLink;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.article.ArticleVideo;
import com.weibo.freshcity.data.entity.feed.Article;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleResultDeserializer implements JsonDeserializer<ArticleResult> {

    @Override
    public ArticleResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        return deserializeArticleResult(json, typeOfT, context);
    }

    public ArticleResult deserializeArticleResult(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        // plainGson has no adapter for ArticleResult, so this does the ordinary field mapping
        // without recursing into this deserializer. A result without an article is returned as it
        // is.
        ArticleResult result = GsonUtil.plainGson.fromJson(json, ArticleResult.class);
        Article article = result.article;
        if (article == null) {
            return result;
        }

        // From here on, article.body must be an array of paragraphs, each an array of objects with
        // type and object fields; other shapes make the getAs calls throw.
        JsonObject root = json.getAsJsonObject();
        JsonElement contentsElement = root.get("article").getAsJsonObject().get("body");
        JsonArray paragraphs = contentsElement.getAsJsonArray();
        for (JsonElement paragraph : paragraphs) {
            // One list is built per paragraph and passed to addBody even when empty, so the
            // paragraph count is preserved.
            List<ArticleElement> contents = new ArrayList<ArticleElement>();
            JsonArray jsonElements = paragraph.getAsJsonArray();
            for (JsonElement element : jsonElements) {
                JsonObject contentObject = element.getAsJsonObject();
                int type = contentObject.get("type").getAsInt();
                JsonElement object = contentObject.get("object");
                switch (type) {
                    case ArticleElement.TYPE_IMAGE:
                        // An image entry carries a list, and every image in it is added in order.
                        List<ArticleImage> images = GsonUtil.fromJson(object, new TypeToken<List<ArticleImage>>() {
                        }.getType());
                        contents.addAll(images);
                        break;
                    case ArticleElement.TYPE_LINK:
                        ArticleLink link = GsonUtil.fromJson(object, ArticleLink.class);
                        contents.add(link);
                        break;
                    case ArticleElement.TYPE_TEXT:
                        // A text entry is an array of strings, and each string becomes its own
                        // ArticleText; for example, ["a","b"] adds two elements.
                        JsonArray texts = object.getAsJsonArray();
                        for (JsonElement textObject : texts) {
                            ArticleText text = new ArticleText();
                            text.content = textObject.getAsString();
                            contents.add(text);
                        }
                        break;
                    case ArticleElement.TYPE_TITLE:
                        ArticleTitle title = GsonUtil.fromJson(object, ArticleTitle.class);
                        contents.add(title);
                        break;
                    case ArticleElement.TYPE_VIDEO:
                        ArticleVideo video = GsonUtil.fromJson(object, ArticleVideo.class);
                        contents.add(video);
                        break;
                    // Entries with an unknown type are dropped without error.
                    default:
                        break;
                }
            }
            article.addBody(contents);
        }

        return result;
    }

}
