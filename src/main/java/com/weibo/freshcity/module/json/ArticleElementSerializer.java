/*
 * Writes an ArticleElement as JSON using the fields of its concrete subclass, which is picked by
 * getElementType.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticleLink;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.article.ArticleVideo;

import java.lang.reflect.Type;

public class ArticleElementSerializer implements JsonSerializer<ArticleElement> {

    @Override
    public JsonElement serialize(ArticleElement obj, Type type, JsonSerializationContext context) {
        return serializeElement(obj, type, context);
    }

    /**
     * 根据 type 属性，分别序列化对应类
     */
    public JsonElement serializeElement(ArticleElement obj, Type type, JsonSerializationContext context) {
        // A null input and an unmatched element type both return null.
        if (obj == null) return null;
        switch (obj.getElementType()) {
            case ArticleElement.TYPE_IMAGE:
                // Serializing as the subclass makes the context use that class's fields rather
                // than only those of ArticleElement. It also avoids reentering this serializer,
                // which Gson applies only to ArticleElement itself.
                return context.serialize(obj, ArticleImage.class);
            case ArticleElement.TYPE_LINK:
                return context.serialize(obj, ArticleLink.class);
            case ArticleElement.TYPE_TEXT:
                return context.serialize(obj, ArticleText.class);
            case ArticleElement.TYPE_TITLE:
                return context.serialize(obj, ArticleTitle.class);
            case ArticleElement.TYPE_VIDEO:
                return context.serialize(obj, ArticleVideo.class);
        }
        return null;
    }

}
