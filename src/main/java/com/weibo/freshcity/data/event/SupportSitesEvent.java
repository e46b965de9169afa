/*
 * Immutable event reporting a domestic city list request: code is CODE_SUCCESS or CODE_FAILED, and
 * mSupportSites holds the returned sites.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.model.SupportSite;

import java.util.List;

/**
 * 获取国内城市列表完成事件
 */
public class SupportSitesEvent {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED  = 1;

    public final int code;                     // 请求结果代码
    public final List<SupportSite> mSupportSites; // 请求结果

    public SupportSitesEvent(int code, List<SupportSite> supportSites) {
        this.code = code;
        this.mSupportSites = supportSites;
    }
}
