package com.weibo.freshcity.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List factory the models and screens start their lists from: each call gives a new, empty,
 * mutable list.
 */
public class AreaUtils {

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
