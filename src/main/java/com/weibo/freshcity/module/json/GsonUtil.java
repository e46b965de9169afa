/*
 * Holds the shared Gson instances, plus thin fromJson and toJson wrappers around gson.
 */
package com.weibo.freshcity.module.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.weibo.freshcity.data.entity.ArticleResult;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.feed.Feed;

import java.lang.reflect.Type;

/**
 * Json 相关工具类
 *
 */
public class GsonUtil {

    /**
     * Maps camelCase fields to snake_case keys, for example avatarHd to avatar_hd, and leaves
     * characters such as < and & unescaped. It routes Feed, ArticleElement and ArticleResult
     * through the custom adapters.
     */
    public static final Gson gson = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .disableHtmlEscaping()
        .registerTypeAdapter(ArticleResult.class, new ArticleResultDeserializer())
        .registerTypeAdapter(Feed.class, new FeedDeserializer())
        .registerTypeAdapter(Feed.class, new FeedSerializer())
        .registerTypeAdapter(ArticleElement.class, new ArticleElementDeserializer())
        .registerTypeAdapter(ArticleElement.class, new ArticleElementSerializer())
        .create();

    /**
     * Uses the same naming and escaping but no custom adapters, which lets
     * ArticleResultDeserializer map fields without calling itself.
     */
    public static final Gson plainGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * The Type overloads accept generic types such as those built with TypeToken, for example
     * List<ArticleImage>.
     */
    public static <T> T fromJson(JsonElement json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
