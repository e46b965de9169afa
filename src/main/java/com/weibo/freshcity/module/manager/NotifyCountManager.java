/*
 * Holds the signed-in user's badge counters, check-in status and default address, saves all of
 * them except extraCount and the address to preferences, and announces every change as the string
 * event event_notify_count. The single instance is built when the class loads; it registers on the
 * event bus and reloads the saved values. Push and check-in string events update counters locally
 * while the user is logged in, and refreshCounts() replaces the values with the server's. Every
 * setter saves its value and posts its own event, so one refresh posts many events.
 */
package com.weibo.freshcity.module.manager;

import android.text.TextUtils;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.data.entity.NotifyCount;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.PrefsHelper;

import org.greenrobot.eventbus.Subscribe;

public class NotifyCountManager
{
    private int messageCount;
    private int couponCount;
    private int praiseCount;
    private int collectCount;
    private int pointNum;
    private int commentCount;
    private int activityCount;
    private Address defaultAddress;
    /**
     * Set from the total in the server's address block. Unlike the counters, it is not saved to
     * preferences.
     */
    private int extraCount;
    /**
     * Counts only together with checkinDate, the day the flag was last set, because
     * isCheckedInToday() requires both.
     */
    private boolean checkedIn;
    private String checkinDate;
    private final static NotifyCountManager INSTANCE;
    
    public static NotifyCountManager getInstance() {
        return NotifyCountManager.INSTANCE;
    }
    
    /**
     * Fields get zero defaults and are then overwritten with the stored values, so a missing key
     * leaves a counter at 0 and the check-in date empty.
     */
    private NotifyCountManager() {
        this.messageCount = 0;
        this.couponCount = 0;
        this.praiseCount = 0;
        this.pointNum = 0;
        this.collectCount = 0;
        this.commentCount = 0;
        this.activityCount = 0;
        this.checkedIn = false;
        this.extraCount = 0;
        EventBusHelper.register(this);
        this.messageCount = PrefsHelper.getInt("message_count", 0);
        this.couponCount = PrefsHelper.getInt("coupon_count", 0);
        this.praiseCount = PrefsHelper.getInt("praise_count", 0);
        this.pointNum = PrefsHelper.getInt("point_num", 0);
        this.collectCount = PrefsHelper.getInt("collect_count", 0);
        this.commentCount = PrefsHelper.getInt("message_comment_count", 0);
        this.activityCount = PrefsHelper.getInt("message_activity_count", 0);
        this.checkinDate = PrefsHelper.getString("checkin_date", "");
        this.checkedIn = PrefsHelper.getBoolean("checkin", false);
    }
    
    /**
     * Acts only for a logged-in user. For example, with 2 comments, 1 activity and a total of 3, a
     * comment push gives commentCount 3 and messageCount 4.
     */
    @Subscribe
    public void onEvent(final String event) {
        if ("event_push_message_comment".equals(event) && LoginManager.getInstance().isLoggedIn()) {
            this.setMessageCount(this.messageCount + 1);
            this.setCommentCount(this.commentCount + 1);
        }
        else if ("event_push_message_notice".equals(event) && LoginManager.getInstance().isLoggedIn()) {
            this.setMessageCount(this.messageCount + 1);
            this.setActivityCount(this.activityCount + 1);
        }
        else if ("event_checkin".equals(event) && LoginManager.getInstance().isLoggedIn()) {
            this.setCheckedIn(true);
        }
    }
    
    /**
     * Does nothing when the user is logged out. On success with data, the message count is first
     * set from newMessageCount and then, if the message block is present, overwritten with
     * activity plus comment, for example 3 + 2 = 5. An invalid session is ignored, and other
     * failures are only logged.
     */
    public void refreshCounts() {
        if (LoginManager.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams();
            String url = RequestSigner.buildSignedUrl(ApiUrls.notificationGet, params);
            new TypedApiRequest<NotifyCount>(url) {
                @Override
                protected void deliver(ApiResponse<NotifyCount> response, ErrorCode errorCode) {
                    switch (errorCode) {
                        case SUCCESS:
                            NotifyCount noticeCount = response.data;
                            if (noticeCount != null) {
                                NotifyCountManager.this.setMessageCount(noticeCount.newMessageCount);
                                NotifyCountManager.this.setCouponCount(noticeCount.newCouponCount);
                                NotifyCountManager.this.setPraiseCount(noticeCount.praiseCount);
                                NotifyCountManager.this.setPointNum(noticeCount.creditTotal);
                                NotifyCountManager.this.setCollectCount(noticeCount.favCount);
                                NotifyCount.MessageCountModel countModel = noticeCount.message;
                                if (countModel != null) {
                                    NotifyCountManager.this.setActivityCount(countModel.newActivityCount);
                                    NotifyCountManager.this.setCommentCount(countModel.newCommentCount);
                                    NotifyCountManager.this.setMessageCount(countModel.newActivityCount + countModel.newCommentCount);
                                }
                                NotifyCountManager.this.setCheckedIn(noticeCount.isCheckin);
                                // Without an address block, extraCount and defaultAddress keep
                                // their previous values.
                                if (noticeCount.address != null) {
                                    NotifyCountManager.this.setExtraCount(noticeCount.address.total);
                                    Address address = noticeCount.address.isDefault;
                                    // An incomplete default address is treated as none.
                                    if (address != null && (TextUtils.isEmpty(address.address) || TextUtils.isEmpty(address.name) || TextUtils.isEmpty(address.phone))) {
                                        address = null;
                                    }
                                    NotifyCountManager.this.setDefaultAddress(address);
                                }
                                break;
                            }
                            break;
                        case INVALID_SESSION_ID:
                            break;
                        default:
                            LogUtil.logError("NotifyCountManager", "\u83b7\u53d6\u6d88\u606f\u6570\u91cf\u5931\u8d25");
                            break;
                    }
                }
                
                @Override
                protected void onError(RequestError requestError) {
                    LogUtil.logError("NotifyCountManager", "\u83b7\u53d6\u6d88\u606f\u6570\u91cf\u5931\u8d25");
                }
            }.execute();
        }
    }
    
    public int getActivityCount() {
        return this.activityCount;
    }
    
    public void resetActivityCount() {
        this.setActivityCount(0);
    }
    
    private void setActivityCount(final int activityCount) {
        this.activityCount = activityCount;
        PrefsHelper.putInt("message_activity_count", this.activityCount);
        EventBusHelper.post("event_notify_count");
    }
    
    public int getCommentCount() {
        return this.commentCount;
    }
    
    public void resetCommentCount() {
        this.setCommentCount(0);
    }
    
    private void setCommentCount(final int commentCount) {
        this.commentCount = commentCount;
        PrefsHelper.putInt("message_comment_count", this.commentCount);
        EventBusHelper.post("event_notify_count");
    }
    
    public int getMessageCount() {
        return this.messageCount;
    }
    
    /**
     * Rebuilds the total from its two parts, for example after one of them was reset.
     */
    public void refreshMessageTotal() {
        this.setMessageCount(this.getCommentCount() + this.getActivityCount());
    }
    
    /**
     * Like every setter here, it saves the value and posts event_notify_count, even when the value
     * is unchanged.
     */
    private void setMessageCount(final int messageCount) {
        this.messageCount = messageCount;
        PrefsHelper.putInt("message_count", this.messageCount);
        EventBusHelper.post("event_notify_count");
    }
    
    private void setPraiseCount(final int praiseCount) {
        this.praiseCount = praiseCount;
        PrefsHelper.putInt("praise_count", this.praiseCount);
        EventBusHelper.post("event_notify_count");
    }
    
    public int getCouponCount() {
        return this.couponCount;
    }
    
    public void resetCouponCount() {
        this.setCouponCount(0);
    }
    
    private void setCouponCount(final int couponCount) {
        this.couponCount = couponCount;
        PrefsHelper.putInt("coupon_count", this.couponCount);
        EventBusHelper.post("event_notify_count");
    }
    
    public int getPointNum() {
        return this.pointNum;
    }
    
    private void setPointNum(final int pointNum) {
        this.pointNum = pointNum;
        PrefsHelper.putInt("point_num", this.pointNum);
        EventBusHelper.post("event_notify_count");
    }
    
    private void setCollectCount(final int collectCount) {
        this.collectCount = collectCount;
        PrefsHelper.putInt("collect_count", this.collectCount);
        EventBusHelper.post("event_notify_count");
    }
    
    /**
     * Both the flag and the saved day must match today. A flag saved on an earlier day no longer
     * counts, because its stored day string differs from today's.
     */
    public boolean isCheckedInToday() {
        final String today = DateUtils.formatWithPattern(DateUtils.now(), "yyyy-MM-dd");
        return today.equals(this.checkinDate) && this.checkedIn;
    }
    
    /**
     * Today's date is stamped even when the flag is false, so resetAll() also records today.
     */
    private void setCheckedIn(final boolean checkedIn) {
        this.checkedIn = checkedIn;
        this.checkinDate = DateUtils.formatWithPattern(DateUtils.now(), "yyyy-MM-dd");
        PrefsHelper.putBoolean("checkin", checkedIn);
        PrefsHelper.putString("checkin_date", this.checkinDate);
        EventBusHelper.post("event_notify_count");
    }
    
    public Address getDefaultAddress() {
        return this.defaultAddress;
    }
    
    /**
     * Not saved to preferences, so it is known only after a refresh in this process.
     */
    public void setDefaultAddress(final Address defaultAddress) {
        this.defaultAddress = defaultAddress;
        EventBusHelper.post("event_notify_count");
    }
    
    public int getExtraCount() {
        return this.extraCount;
    }
    
    public void setExtraCount(final int extraCount) {
        this.extraCount = extraCount;
        EventBusHelper.post("event_notify_count");
    }
    
    /**
     * Zeroes every saved counter and clears the check-in flag; defaultAddress and extraCount are
     * left as they are.
     */
    public void resetAll() {
        this.setMessageCount(0);
        this.setCouponCount(0);
        this.setCollectCount(0);
        this.setPointNum(0);
        this.setPraiseCount(0);
        this.setCommentCount(0);
        this.setActivityCount(0);
        this.setCheckedIn(false);
    }
    static {
        // Eager creation means the event bus registration happens when the class is first used.
        INSTANCE = new NotifyCountManager();
    }
}
