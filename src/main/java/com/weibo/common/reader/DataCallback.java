package com.weibo.common.reader;

/**
 * Result of an asynchronous DataCache read, called on the main thread.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(Exception error);
}
