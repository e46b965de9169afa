package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.MessageListFragment;

/**
 * Messages (Me → messages, push "message"): two MessageListFragment tabs, comments (type 1) and
 * notices (type 2). The intent's "message_type_key" 2 opens the notice tab.
 */
public class MessageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView[] tabs;
    private final MessageListFragment[] fragments = new MessageListFragment[2];
    private EmotionFragment emotionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleRes(R.string.my_message);
        tabs = new TextView[]{(TextView) findViewById(R.id.message_tab_comment), (TextView) findViewById(R.id.message_tab_notice)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("message_type_key", position + 1);
                fragments[position] = new MessageListFragment();
                fragments[position].setArguments(args);
                return fragments[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(this);
        if (getIntent().getIntExtra("message_type_key", 1) == 2) {
            viewPager.post(MessageActivityRunnableX.create(this));
        } else {
            viewPager.post(() -> onPageSelected(0));
        }
    }

    /** Unread count shown on a tab: comments for 0, notices for 1. */
    public int getTabBadgeCount(int position) {
        return position == 0 ? NotifyCountManager.getInstance().getCommentCount() : NotifyCountManager.getInstance().getActivityCount();
    }

    void showNoticeTab() {
        viewPager.setCurrentItem(1);
        onPageSelected(1);
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
    }

    // The reply box: a mask tap closes it after the keyboard has gone.
    void hideEmotionLater() {
        viewPager.postDelayed(MessageActivityRunnableV.create(this), 200);
    }

    void hideEmotionPanelNow() {
        if (emotionFragment != null && emotionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(emotionFragment).commitAllowingStateLoss();
        }
    }

    // Nothing in the tree opens the reply box yet, so a send only closes it.
    void sendComment(String text) {
        hideEmotionPanelNow();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            if (fragments[i] != null && fragments[i].isAdded()) {
                fragments[i].onTabSelected(i, i == position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
