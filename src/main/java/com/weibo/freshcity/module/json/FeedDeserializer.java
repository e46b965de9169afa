/*
 * Picks the concrete Feed subclass for a JSON object from its content_type string and maps the
 * object onto it, so a list of mixed feeds comes back typed. GsonUtil.gson uses this class for
 * Feed.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.entity.feed.Subject;

import java.lang.reflect.Type;

/**
 * 反序列化为对应的实体类
 *
 */
public class FeedDeserializer implements JsonDeserializer<Feed> {

    @Override
    public Feed deserialize(JsonElement json, Type type, JsonDeserializationContext context)
        throws JsonParseException {
        return deserializeFeed(json, type, context);
    }

    /**
     * 根据 type 属性，分别反序列化对应类
     */
    public Feed deserializeFeed(JsonElement json, Type type, JsonDeserializationContext context)
        throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        JsonElement typeElement = obj.get("content_type");
        // A missing content_type returns null, as does any value not listed, and the matching is
        // case-sensitive.
        if (typeElement == null) return null;
        String strType = typeElement.getAsString();
        switch (strType) {
            case "ARTICLE":
                // No adapter in GsonUtil.gson targets these subclasses, so mapping onto them uses
                // field mapping instead of recursing here.
                return GsonUtil.fromJson(obj, Article.class);
            case "POI":
                return GsonUtil.fromJson(obj, ArticlePOI.class);
            case "FEATURE":
                return GsonUtil.fromJson(obj, Feature.class);
            case "FRESH":
                return GsonUtil.fromJson(obj, Fresh.class);
            case "SUBJECT":
                return GsonUtil.fromJson(obj, Subject.class);
            case "VIDEO":
                return GsonUtil.fromJson(obj, FeedVideo.class);
            case "HEADLINE":
                return GsonUtil.fromJson(obj, HeadLine.class);
        }
        return null;
    }

}
