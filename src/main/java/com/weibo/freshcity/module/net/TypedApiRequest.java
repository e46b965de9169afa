/*
 * Parses the body with Gson into the type argument given by the concrete subclass.
 */
package com.weibo.freshcity.module.net;

import com.weibo.freshcity.module.json.GsonUtil;

import java.lang.reflect.ParameterizedType;

public abstract class TypedApiRequest<T> extends ApiRequest<T> {

    public TypedApiRequest(String url) {
        super(url);
    }

    public TypedApiRequest(String url, String key) {
        super(url, key);
    }

    public TypedApiRequest(int method, String url, String key) {
        super(method, url, key);
    }

    @Override
    protected T parseBody(String body) {
        // Reads the first type argument of the runtime class's direct superclass, so new
        // TypedApiRequest<LoginInfo>(url){...} parses into LoginInfo; a superclass without type
        // arguments fails this cast.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return GsonUtil.fromJson(body, superClass.getActualTypeArguments()[0]);
    }
}
