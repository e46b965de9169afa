/*
 * Lists a shop's activities and turns each ActivityModel into a card. The card's lower text
 * depends on the activity type and on a reference time given at construction. getView reuses or
 * creates the row holder, stops any countdown left on it, trims the title and loads both images.
 * For lottery and apply activities it compares now with the parsed start and end times to show a
 * remaining count, a start date, a running countdown or a status line.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ShopActivitiesAdapter extends BaseListAdapter<ActivityModel> {
    /**
     * Reference time in milliseconds for every start and end comparison. It is fixed at
     * construction, and a value of zero or less skips all time-based states.
     */
    private long now;

    public ShopActivitiesAdapter(Context context, long now) {
        super(context);
        this.now = now;
    }

    @Override protected List<ActivityModel> createItemList() {
        return new ArrayList<ActivityModel>();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final ShopActivitiesAdapter$ActivityHolder holder;
        // A row is reused only when it carries a holder tag; otherwise a new card is inflated and
        // the new holder tags it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ShopActivitiesAdapter$ActivityHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.vw_shop_item_activity, parent, false);
            holder = new ShopActivitiesAdapter$ActivityHolder(this, convertView);
        }
        // The row may now show a different activity, so a countdown started for its previous item
        // is stopped before anything is bound.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        final ActivityModel item = getItem(position);
        if (item == null) return convertView;
        // Titles are cut to a width of 16 units with no ellipsis. Twenty ASCII letters keep 16
        // characters, since size reaches 17 at index 16. Ten non-ASCII characters keep 8, since
        // size reaches 18 at index 8.
        int maxLength = 16;
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            int size = 0;
            for (int i = 0; i < title.length(); i++) {
                // Non-ASCII characters count as two
                if ((int) title.charAt(i) >= 128) {
                    size += 2;
                } else {
                    size++;
                }
                if (size > maxLength) {
                    title = title.substring(0, i);
                    break;
                }
            }
        }
        holder.title.setText(title);
        ImageLoaderFacade.displayOptions(item.getTypeImage()).placeholder(R.drawable.item_default).into(holder.overlay);
        ImageLoaderFacade.displayOptions(item.getImage()).into(holder.image);
        if (item.getType() == ActivityModel.TYPE_LINK) {
            holder.countLayout.setVisibility(View.GONE);
        } else {
            holder.countLayout.setVisibility(View.VISIBLE);
            String startTime = item.getStartTime();
            int cnt = item.getAllCnt();
            int winCount = item.getWinCnt();
            if (item.getType() == ActivityModel.TYPE_LOTTERY) {
                if (now > 0 && startTime != null) {
                    Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                    long startTimeMS = startDate.getTime();
                    if (now >= startTimeMS) {
                        // Once the activity has started, the count shows the places left: 10 in
                        // total with 3 won gives 7. At zero or below, the finished text replaces
                        // the number.
                        int count = cnt - winCount;
                        holder.count.setVisibility(View.VISIBLE);
                        applyCountSize(holder, 18.0F);
                        if (count > 0) {
                            holder.des.setText(R.string.last_count);
                            holder.count.setText(String.valueOf(count));
                        } else {
                            holder.des.setText(R.string.has_finish);
                            holder.count.setText("");
                        }
                    } else {
                        long diff = startTimeMS - now;
                        // Integer division drops partial hours. With 23h59m left, 86,340,000 ms
                        // gives 23, so a countdown starts. At 24h or more the start date is shown
                        // in small text instead.
                        if (diff / 1000L / 60L / 60L >= 24L) { // >= 24h
                            applyCountSize(holder, 11.0F);
                            holder.count.setVisibility(View.VISIBLE);
                            holder.count.setText(context.getString(R.string.start_time));
                            holder.des.setText(DateUtils.formatDate(startDate, "MM-dd HH:mm"));
                            holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0F), 0, 0);
                        } else {
                            startCountdown(item, holder, diff);
                        }
                    }
                }
            } else if (item.getType() == ActivityModel.TYPE_APPLY) {
                String endTimeString = item.getEndTime();
                long endTime = 0L;
                // Without a reference time or a start time, the date checks are skipped and the
                // card goes straight to the counts below.
                if (now > 0 && startTime != null) {
                    Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                    long startTimeMS = startDate.getTime();
                    if (endTimeString != null) {
                        endTime = DateUtils.parseDate(endTimeString, "yyyy-MM-dd HH:mm:ss").getTime();
                    }
                    // Each timed state returns at once, so the count checks below cannot overwrite
                    // the date, countdown or time-up text.
                    if (now < startTimeMS) {
                        long diff = startTimeMS - now;
                        if (diff / 1000L / 60L / 60L >= 24L) { // >= 24h
                            applyCountSize(holder, 11.0F);
                            holder.count.setVisibility(View.VISIBLE);
                            holder.count.setText(context.getString(R.string.start_time));
                            holder.des.setText(DateUtils.formatDate(startDate, "MM-dd HH:mm"));
                            holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0F), 0, 0);
                            return convertView;
                        } else {
                            startCountdown(item, holder, diff);
                            return convertView;
                        }
                    } else if (endTimeString != null && now >= endTime) {
                        holder.count.setVisibility(View.GONE);
                        holder.des.setText(context.getString(R.string.has_time_up));
                        applyCountSize(holder, 0.0F);
                        holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0F), 0, 0);
                        return convertView;
                    }
                }
                // winCount of zero or less shows the apply prompt, and winCount reaching a
                // positive cnt (50 of 50) shows the full text. Otherwise winCount is shown at
                // 18sp, even when cnt is 0 or less.
                if (winCount <= 0) {
                    holder.count.setVisibility(View.GONE);
                    holder.des.setText(context.getString(R.string.start_apply));
                    applyCountSize(holder, 0.0F);
                    holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0F), 0, 0);
                } else if (cnt > 0 && winCount >= cnt) {
                    holder.count.setVisibility(View.GONE);
                    holder.des.setText(context.getString(R.string.has_fulfil));
                    applyCountSize(holder, 0.0F);
                    holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0F), 0, 0);
                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.des.setText(context.getString(R.string.has_applied));
                    holder.count.setText(String.valueOf(winCount));
                    applyCountSize(holder, 18.0F);
                }
            }
        }
        return convertView;
    }

    /**
     * Shows the count view and starts a CountdownTimer over diff milliseconds, given des and
     * count. Keeping the timer on the holder is what lets getView cancel it when the row is bound
     * again.
     */
    private void startCountdown(ActivityModel model, ShopActivitiesAdapter$ActivityHolder holder, long diff) {
        holder.count.setVisibility(View.VISIBLE);
        holder.timer = new CountdownTimer(diff, holder.des, holder.count);
        holder.timer.start();
    }

    /**
     * des always goes back to 11sp and only count changes size. Callers pass 0 alongside a hidden
     * count, 11 for the start label and 18 in the numeric states.
     */
    static void applyCountSize(ShopActivitiesAdapter$ActivityHolder holder, float size) {
        holder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
