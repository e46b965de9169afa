/*
 * Fills activity cards and sale cards from a HuodongModel, using the user manager's current time
 * to choose what each card's status line shows. The two public bind methods set the shared static
 * context, read the current time once and hand off to private view-filling methods. Those methods
 * compare the parsed start and end times with that time. They either write text directly or start
 * a one-second CountDownTimer when the start is less than a day away. Each bind cancels the
 * holder's previous timer before drawing. Clicks go through reportActivityClick and are then
 * tracked.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.constant.ActivityIconMapper;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.event.ActivityClickEvent;
import com.weibo.freshcity.module.statistics.ActionTracker;
import com.weibo.freshcity.module.statistics.TrackEvent;
import com.weibo.freshcity.module.utils.DateUtils;
import com.weibo.freshcity.module.utils.DimenUtils;
import com.weibo.freshcity.module.utils.PriceFormatter;
import com.weibo.image.ImageLoader;

import java.util.Date;

public class HuodongCardHelper {

    /**
     * Set from the application instance at the start of each public bind call and read by the
     * update methods for string lookups, so those methods rely on a bind having run first.
     */
    static Context context;

    /**
     * Equals 86,400,000 ms. A start at least this far ahead is shown as a date, and a nearer one
     * gets a live countdown.
     */
    private static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Types below 5 map to level 0, and each type from 5 up maps to the type minus 4, e.g. type 5
     * gives 1 and type 7 gives 3.
     */
    public static int getCardLevel(HuodongModel huodongModel) {
        return huodongModel.getType() < 5 ? 0 : huodongModel.getType() - 5 + 1;
    }

    /**
     * Takes the current time once before filling the card, so every time comparison in one bind
     * uses the same instant.
     */
    public static void bindHuodongCard(HuodongCardHelper$HuodongHolder huodongHolder, HuodongModel huodongModel, boolean isCanClick) {
        context = FreshCityApplication.instance;
        long currentTime = UserManager.getInstance().getCurrentTime();
        bindCardView(huodongHolder, huodongModel, currentTime, isCanClick);
    }

    public static void bindHuodongSellCard(HuodongCardHelper$HuodongSellHolder huodongHolder, HuodongModel huodongModel, boolean isCanClick) {
        context = FreshCityApplication.instance;
        long currentTime = UserManager.getInstance().getCurrentTime();
        bindSellCardView(huodongHolder, huodongModel, currentTime, isCanClick);
    }

    /**
     * The listener is attached only when clicks are allowed. The title is cut to a display width
     * of 16, and updateSellTime then fills the prices and status line.
     */
    private static void bindSellCardView(HuodongCardHelper$HuodongSellHolder holder, HuodongModel model, long currentTime, boolean isCanClick) {
        if (isCanClick) {
            holder.overlay.setOnClickListener(v -> onSellCardClick(model, v));
        }
        String title = truncateByWidth(model.getTitle(), 16);
        holder.title.setText(title);
        holder.overlay.setImageResource(ActivityIconMapper.getOverlayIcon(model.getType()));
        ImageLoader.load(model.getImage()).into(holder.image);
        updateSellTime(holder, model, currentTime);
    }

    /**
     * Same body as onSellCardClick: report the click, then record the card tracking event.
     */
    static void onHuodongCardClick(HuodongModel model, View v) {
        reportActivityClick(model);
        ActionTracker.track(TrackEvent.ACTIVITY_CARD);
    }

    private static void bindCardView(HuodongCardHelper$HuodongHolder holder, HuodongModel model, long currentTime, boolean isCanClick) {
        if (isCanClick) {
            holder.overlay.setOnClickListener(v -> onHuodongCardClick(model, v));
        }
        String title = truncateByWidth(model.getTitle(), 16);
        holder.title.setText(title);

        holder.overlay.setImageResource(ActivityIconMapper.getOverlayIcon(model.getType()));
        ImageLoader.load(model.getImage()).into(holder.image);
        // Stops the countdown left by the model this holder showed before, ahead of redrawing it
        // for the new model.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        // Type 3 hides the count area. Type 2 shows applicant figures and type 1 shows how many
        // remain. Any other type shows the area without rewriting its text.
        if (model.getType() == 3) {
            holder.countLayout.setVisibility(View.GONE);
        } else {
            holder.countLayout.setVisibility(View.VISIBLE);
            if (model.getType() == 2) { //参与人数
                updateCountLayout(holder, model, currentTime);
            } else if (model.getType() == 1) {  //剩余
                updateCountView(holder, model, currentTime);
            }
        }
    }

    static void onSellCardClick(HuodongModel model, View v) {
        reportActivityClick(model);
        ActionTracker.track(TrackEvent.ACTIVITY_CARD);
    }

    private static void updateSellTime(final HuodongCardHelper$HuodongSellHolder holder, HuodongModel model, long currentTime) {
        String startTimeStr = model.getStartTime();
        String endTimeStr = model.getEndTime();
        int allCnt = model.getAllCnt();
        int winCnt = model.getWinCnt();

        int costFloat2 = model.getOriginalPrice();
        int salePrice = model.getSellingPrice();
        // Cancelled before any check, so even a card that ends up showing plain text has no
        // leftover countdown.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        // Nothing is written unless both a positive current time and a start time exist, so a card
        // bound with currentTime 0 keeps what its views held.
        if (currentTime > 0 && startTimeStr != null) {
            // setFlags replaces all paint flags, which is why anti-aliasing is set again next to
            // the strike-through.
            holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Prices are multiplied by 0.01 before formatting, e.g. 1990 becomes 19.9.
            holder.priceOld.setText(context.getString(R.string.cost2, PriceFormatter.format(costFloat2 * 0.01)));
            String salePriceStr = PriceFormatter.format(salePrice * 0.01);
            holder.priceNew.setText(salePriceStr);
            // Shorter price strings get larger type: up to two characters gives 27sp, three gives
            // 21sp and longer gives 16sp. So "9" uses 27sp and "19.9" uses 16sp.
            switch (salePriceStr.length()) {
                case 0:
                case 1:
                case 2:
                    holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                    break;
                case 3:
                    holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    break;
                default:
                    holder.priceNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
            }
            // Status 2 counts as ended whatever the dates say.
            if (model.getStatus() == 2) {
                holder.sellTime.setText(context.getString(R.string.has_time_up));
            } else {
                // With no end time, the end stays 0 and the sale is never treated as ended by
                // date.
                long endTime = endTimeStr != null ? DateUtils.parse(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime() : 0;
                if (endTimeStr != null && currentTime >= endTime) {
                    holder.sellTime.setText(context.getString(R.string.has_time_up));
                } else {
                    Date startDate = DateUtils.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss");
                    long startTime = startDate.getTime();
                    // remain is negative when winCnt exceeds allCnt, and any value of 0 or less
                    // shows the sold-out text.
                    int remain = allCnt - winCnt;
                    if (currentTime >= startTime) {  //剩余提示
                        if (remain > 0) {
                            holder.sellTime.setText(context.getString(R.string.special_sell_remain, remain));
                        } else {
                            holder.sellTime.setText(R.string.sell_all);
                        }
                    } else {                        //开始时间
                        // For example, a start at 10:00 with the time now 08:30 gives 5,400,000
                        // ms, which is under a day, so a countdown starts instead of showing a
                        // date.
                        long startCountTime = startTime - currentTime;
                        if (startCountTime >= ONE_DAY_MILLIS) {     //大于一天不需要开启计时器
                            String timeStr = DateUtils.format(startDate, "MM-dd HH:mm");
                            holder.sellTime.setText(context.getString(R.string.sell_start, timeStr));
                        } else {
                            startSellTimer(holder, model, startCountTime);
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves type 1 cards. It shows how many remain once the start has passed, and a start date or
     * countdown before that. Status 2 overrides both with the ended text and a hidden count.
     */
    private static void updateCountView(HuodongCardHelper$HuodongHolder holder, HuodongModel model, long currentTime) {
        if (model.getStatus() == 2) {
            holder.count.setVisibility(View.GONE);
            holder.des.setText(context.getString(R.string.has_time_up));
            setTextSizes(holder, 11, 0);
            holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
        } else {
            String startTimeStr = model.getStartTime();
            int allCnt = model.getAllCnt();
            int winCnt = model.getWinCnt();
            if (currentTime > 0 && startTimeStr != null) {
                Date startDate = DateUtils.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss");
                long startTime = startDate.getTime();
                int remain = allCnt - winCnt;
                if (currentTime >= startTime) {  //剩余提示
                    if (remain > 0) {
                        holder.des.setText(R.string.last_count);
                        holder.count.setText(String.valueOf(remain));
                    } else {
                        holder.des.setText(R.string.has_finish);
                        holder.count.setText("");
                    }
                    holder.count.setVisibility(View.VISIBLE);
                    setTextSizes(holder, 11, 18);
                } else {                        //开始时间
                    long startCountTime = startTime - currentTime;
                    if (startCountTime >= ONE_DAY_MILLIS) {     //大于一天不需要开启计时器
                        setTextSizes(holder, 11, 11);
                        holder.count.setText(context.getString(R.string.start_time));
                        holder.count.setVisibility(View.VISIBLE);
                        String timeStr = DateUtils.format(startDate, "MM-dd HH:mm");
                        holder.des.setText(timeStr);
                        holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    } else {
                        startCountTimer(holder, model, startCountTime);
                    }
                }
            }
        }
    }

    /**
     * Serves type 2 cards. Before the start it shows a date or countdown and returns, and after
     * the end it shows the ended text and returns. Otherwise, including when the current time or
     * start time is unknown, it falls through to the applicant counts.
     */
    private static void updateCountLayout(HuodongCardHelper$HuodongHolder holder, HuodongModel model, long currentTime) {
        if (model.getStatus() == 2) {
            holder.count.setVisibility(View.GONE);
            holder.des.setText(context.getString(R.string.has_time_up));
            setTextSizes(holder, 11, 0);
            holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
        } else {
            String startTimeStr = model.getStartTime();
            String endTimeStr = model.getEndTime();
            int allCnt = model.getAllCnt();
            int winCnt = model.getWinCnt();
            if (currentTime > 0 && startTimeStr != null) {
                Date startDate = DateUtils.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss");
                long startTime = startDate.getTime();
                long endTime = 0;
                if (endTimeStr != null) {
                    endTime = DateUtils.parse(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
                }

                if (currentTime < startTime) {   //开始时间
                    long startCountTime = startTime - currentTime;
                    if (startCountTime >= ONE_DAY_MILLIS) {     //大于一天不需要开启计时器
                        setTextSizes(holder, 11, 11);
                        holder.count.setText(context.getString(R.string.start_time));
                        holder.count.setVisibility(View.VISIBLE);
                        holder.des.setText(DateUtils.format(startDate, "MM-dd HH:mm"));
                        holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                        return;
                    } else {
                        startCountTimer(holder, model, startCountTime);
                        return;
                    }
                } else {
                    if (endTimeStr != null && currentTime >= endTime) {
                        holder.count.setVisibility(View.GONE);
                        holder.des.setText(context.getString(R.string.has_time_up));
                        setTextSizes(holder, 11, 0);
                        holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                        return;
                    }
                }
            }

            // No applicants yet, so the apply prompt is shown alone with the count hidden.
            if (winCnt <= 0) {
                holder.count.setVisibility(View.GONE);
                holder.des.setText(context.getString(R.string.start_apply));
                setTextSizes(holder, 11, 0);
                holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);

            } else {
                // A positive allCnt acts as a cap: 12 of 50 shows 12, while 50 of 50 shows the
                // full text. An allCnt of 0 or less has no cap, so the count is shown.
                if (allCnt > 0) {
                    if (winCnt < allCnt) {
                        holder.count.setVisibility(View.VISIBLE);
                        holder.des.setText(context.getString(R.string.has_applied));
                        holder.count.setText(String.valueOf(winCnt));
                        setTextSizes(holder, 11, 18);
                    } else {
                        holder.count.setVisibility(View.GONE);
                        holder.des.setText(context.getString(R.string.has_fulfil));
                        setTextSizes(holder, 11, 0);
                        holder.countLayout.setPadding(0, DimenUtils.dpToPx(7), 0, 0);
                    }
                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.des.setText(context.getString(R.string.has_applied));
                    holder.count.setText(String.valueOf(winCnt));
                    setTextSizes(holder, 11, 18);
                }
            }
        }
    }

    /**
     * Sizes are in sp, and callers pass 0 for the count whenever they hide it.
     */
    private static void setTextSizes(HuodongCardHelper$HuodongHolder holder, float desSize, float countSize) {
        holder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, desSize);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, countSize);
    }

    /**
     * Counts down time ms in 1000 ms ticks. Any earlier timer is cancelled before the new one
     * starts and takes its place on the holder.
     */
    private static void startSellTimer(final HuodongCardHelper$HuodongSellHolder holder, HuodongModel model, long time) {
        CountDownTimer timer = new HuodongSellCountDownTimer(time, 1000, holder, model);
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        timer.start();
        holder.timer = timer;
    }

    /**
     * Activity-card twin of startSellTimer, with the same cancel-then-replace order on the
     * holder's timer.
     */
    private static void startCountTimer(final HuodongCardHelper$HuodongHolder holder, HuodongModel model, long time) {
        CountDownTimer timer = new HuodongCountDownTimer(time, 1000, holder, model);
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        timer.start();
        holder.timer = timer;
    }

    /**
     * Posts an ActivityClickEvent on the bus and logs the model id under activity_click. Both
     * click handlers call this before tracking.
     */
    private static void reportActivityClick(HuodongModel huodongModel) {
        ActivityClickEvent clickEvent = new ActivityClickEvent(huodongModel);
        BusManager.post(clickEvent);

        AnalyticsLogger.log("activity_click", huodongModel.getId());
    }

    /**
     * 根据显示宽度来截取字符串,一个中文相当于两个字母,超过最大宽度的部分被截掉
     *
     * @param maxWidth 最大显示宽度
     * @return 返回截取字符串
     */
    private static String truncateByWidth(String str, int maxWidth) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int valueLength = 0;

        for (int i = 0; i < str.length(); i++) {
            // '\200' is octal for 128, so every char from 128 up, not only Chinese ones, counts as
            // width 2.
            char c = str.charAt(i);
            // 判断是否为中文字符
            if (c >= '\200') {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }

            // Cuts before the char that overflows. Fifteen ASCII letters reach 15, and a following
            // Chinese char makes 17, which is over 16, so substring(0, 15) is returned. Eight
            // Chinese chars exactly fill 16 and are kept.
            if (valueLength > maxWidth) {
                str = str.substring(0, i);
                break;
            }
        }
        return str;
    }
}
