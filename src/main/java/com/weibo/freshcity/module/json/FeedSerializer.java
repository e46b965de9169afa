/*
 * Serializes a Feed through the fields of its concrete subclass, which is chosen by comparing
 * getContentType against the Feed.TYPE_ constants.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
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
 * 序列化对应的实体类
 *
 */
public class FeedSerializer implements JsonSerializer<Feed> {

    @Override
    public JsonElement serialize(Feed obj, Type type, JsonSerializationContext context) {
        return serializeFeed(obj, type, context);
    }

    /**
     * 根据 type 属性，分别序列化对应类
     */
    public JsonElement serializeFeed(Feed obj, Type type, JsonSerializationContext context) {
        // A null input and a content type with no case here both return null.
        if (obj == null) return null;
        switch (obj.getContentType()) {
            case Feed.TYPE_ARTICLE:
                // Passing the subclass to the context includes the subclass fields. It also avoids
                // reentering this serializer, which Gson uses only for the declared type Feed.
                return context.serialize(obj, Article.class);
            case Feed.TYPE_POI:
                return context.serialize(obj, ArticlePOI.class);
			case Feed.TYPE_SUBJECT:
				return context.serialize(obj, Subject.class);
			case Feed.TYPE_FRESH:
				return context.serialize(obj, Fresh.class);
            case Feed.TYPE_FEATURE:
                return context.serialize(obj, Feature.class);
            case Feed.TYPE_VIDEO:
                return context.serialize(obj, FeedVideo.class);
			case Feed.TYPE_HEADLINE:
				return context.serialize(obj, HeadLine.class);
        }
        return null;
    }

}
