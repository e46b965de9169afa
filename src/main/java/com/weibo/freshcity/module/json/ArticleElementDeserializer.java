/*
 * Turns a JSON object into the concrete ArticleElement subclass chosen by its integer type field,
 * for Gson's handling of the ArticleElement type.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticleLink;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.article.ArticleVideo;

import java.lang.reflect.Type;

public class ArticleElementDeserializer implements JsonDeserializer<ArticleElement> {

    @Override
    public ArticleElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        return deserializeElement(json, typeOfT, context);
    }

    /**
     * 根据 type 属性，分别解析对应类
     */
    public ArticleElement deserializeElement(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        // getAsJsonObject throws if json is not an object. A missing type yields null rather than
        // an exception, as does any type value not matched below.
        JsonElement typeElement = json.getAsJsonObject().get("type");
        if (typeElement == null) {
            return null;
        }
        switch (typeElement.getAsInt()) {
            case ArticleElement.TYPE_IMAGE:
                // Parsing as the concrete class goes through GsonUtil.gson. Its adapter is
                // registered for ArticleElement exactly, so the call does not recurse into this
                // method.
                return GsonUtil.fromJson(json, ArticleImage.class);
            case ArticleElement.TYPE_LINK:
                return GsonUtil.fromJson(json, ArticleLink.class);
            case ArticleElement.TYPE_TEXT:
                return GsonUtil.fromJson(json, ArticleText.class);
            case ArticleElement.TYPE_TITLE:
                return GsonUtil.fromJson(json, ArticleTitle.class);
            case ArticleElement.TYPE_VIDEO:
                return GsonUtil.fromJson(json, ArticleVideo.class);
        }
        return null;
    }

}
