/*
 * Settings screen for the video auto-play mode, stored through AutoPlaySettings as 0, 1 or 2.
 * onCreate reads the saved mode and routes it through onClick with the matching row, so the same
 * code both saves a choice and shows its mark. Each branch of onClick writes the mode and gives
 * only the selected row the chosen drawable on its right side.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.R;

public class VideoSettingsActivity extends BaseActivity {

    @BindView(R.id.tv_auto_play_all)
    TextView mTvAutoPlayAll;
    @BindView(R.id.tv_auto_play_only_wifi)
    TextView mTvAutoPlayOnlyWifi;
    @BindView(R.id.tv_auto_play_disable)
    TextView mTvAutoPlayDisable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_settings);
        setTitleRes(R.string.video_auto_play);
        ButterKnife.bind(this);

        // 0: always, 1: only on Wi-Fi, 2: disabled
        switch(AutoPlaySettings.getAutoPlayMode()) {
            case 0:
                onClick(mTvAutoPlayAll);
                break;
            case 1:
                onClick(mTvAutoPlayOnlyWifi);
                break;
            case 2:
                onClick(mTvAutoPlayDisable);
                break;
        }
    }

    public void onClick(View view) {
        // Each case clears the other two rows, so exactly one row is marked after any matched id;
        // a view with any other id changes nothing.
        switch (view.getId()) {
            case R.id.tv_auto_play_all:
                AutoPlaySettings.setAutoPlayMode(0);
                // The drawable goes in the right-hand slot; 0 in a slot means no drawable there.
                mTvAutoPlayAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chosen, 0);
                mTvAutoPlayOnlyWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvAutoPlayDisable.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_auto_play_only_wifi:
                AutoPlaySettings.setAutoPlayMode(1);
                mTvAutoPlayAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvAutoPlayOnlyWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chosen, 0);
                mTvAutoPlayDisable.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_auto_play_disable:
                AutoPlaySettings.setAutoPlayMode(2);
                mTvAutoPlayAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvAutoPlayOnlyWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvAutoPlayDisable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chosen, 0);
                break;
        }
    }
}
