package com.weibo.freshcity.ui.adapter;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DateUtils;

/**
 * Countdown of a shop activity that starts within a day: each second the row's count shows the
 * time left before the start, down to 00:00.
 */
final class CountdownTimer extends CountDownTimer {
    private final TextView des;
    private final TextView count;

    CountdownTimer(long diff, TextView des, TextView count) {
        super(diff, 1000L);
        this.des = des;
        this.count = count;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        des.setText(R.string.time_will_start);
        count.setText(DateUtils.formatDuration(millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        onTick(0L);
    }
}
