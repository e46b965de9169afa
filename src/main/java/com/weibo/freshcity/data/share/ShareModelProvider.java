/*
 * Declares one factory method per share target, each returning a ShareModel for that target.
 */
package com.weibo.freshcity.data.share;

import com.weibo.freshcity.data.entity.ShareModel;

public interface ShareModelProvider {
    ShareModel appModel();
    ShareModel weiboModel();
    ShareModel wechatModel();
    ShareModel wechatTimelineModel();
    ShareModel wechatImageModel();
    ShareModel wechatFriendModel();
    ShareModel otherModel();
}
