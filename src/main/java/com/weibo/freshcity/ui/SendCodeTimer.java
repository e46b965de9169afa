package com.weibo.freshcity.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.weibo.freshcity.R;

/**
 * RegisterActivity's wait before another SMS code may be asked for: the send view is disabled and
 * counts the seconds down, then offers sending again.
 */
final class SendCodeTimer extends CountDownTimer {
    private final RegisterActivity activity;
    private final TextView sendCodeView;

    SendCodeTimer(RegisterActivity activity, long millisInFuture, long countDownInterval, TextView sendCodeView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.sendCodeView = sendCodeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendCodeView.setEnabled(false);
        sendCodeView.setText(activity.getString(R.string.send_smscode_countdown, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        sendCodeView.setEnabled(true);
        sendCodeView.setText(R.string.send_smscode);
    }
}
