package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Comment;
import com.weibo.freshcity.data.entity.Message;
import com.weibo.freshcity.data.event.MessageHolder;
import com.weibo.freshcity.data.event.UnreadCountEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.EmotionFragment;
import com.weibo.freshcity.ui.fragment.MessageListFragment;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * Messages (Me → messages, push "message"): two MessageListFragment tabs, comments (type 1) and
 * notices (type 2). The intent's "message_type_key" 2 opens the notice tab. A tapped comment opens the
 * reply box (EmotionFragment); the tabs show the unread counts of the last loaded page.
 */
public class MessageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView[] badges;
    private final int[] badgeCounts = new int[2];
    private View editLayout;
    private Message replyMessage;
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
        badges = new TextView[]{(TextView) findViewById(R.id.message_comment_count), (TextView) findViewById(R.id.message_notice_count)};
        editLayout = findViewById(R.id.message_edit_layout);
        emotionFragment = EmotionFragment.newInstance(500);
        emotionFragment.setOnSendListener(MessageActivityEmotionSelectListener.create(this));
        emotionFragment.setOnMaskClickListener(MessageActivityEmotionActionListener.create(this));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        final boolean noticeFirst = getIntent().getIntExtra("message_type_key", 1) == 2;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("message_type_key", position + 1);
                args.putBoolean("message_notice_first", noticeFirst);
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
        // The comment tab loads itself when first shown; the notice tab loads when selected.
        if (noticeFirst) {
            viewPager.post(MessageNoticeTabRunnable.create(this));
        } else {
            tabs[0].setSelected(true);
        }
    }

    // Only the screen in front answers its lists' events.
    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /** Unread count shown on a tab: comments for 0, notices for 1. */
    public int getTabBadgeCount(int position) {
        return badgeCounts[position];
    }

    @Subscribe
    public void onEvent(UnreadCountEvent event) {
        badgeCounts[0] = event.commentCount;
        badgeCounts[1] = event.activityCount;
        for (int i = 0; i < badges.length; i++) {
            badges[i].setVisibility(badgeCounts[i] > 0 ? View.VISIBLE : View.GONE);
            badges[i].setText(String.valueOf(badgeCounts[i]));
        }
    }

    /** A comment message tapped in the list: the reply box opens for it, keeping the draft for the same message. */
    @Subscribe
    public void onEvent(MessageHolder holder) {
        Message message = holder.message;
        if (message.notifierAccount == null || message.card == null) {
            showToastRes(R.string.user_error);
            return;
        }
        if (replyMessage != null && replyMessage.id != message.id) {
            emotionFragment.setInputText("");
        }
        replyMessage = message;
        editLayout.setVisibility(View.VISIBLE);
        emotionFragment.setHintText(getString(R.string.reply_at) + message.notifierAccount.nickname + "：");
        if (!emotionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.message_edit_container, emotionFragment).commitAllowingStateLoss();
        }
        if (emotionFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(emotionFragment).commitAllowingStateLoss();
        }
        emotionFragment.showKeyboardDelayed();
    }

    void showNoticeTab() {
        viewPager.setCurrentItem(1);
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
    }

    // The reply box: a mask tap closes it after the keyboard has gone.
    void hideEmotionLater() {
        viewPager.postDelayed(MessageHideEmotionRunnable.create(this), 200);
    }

    void hideEmotionPanelNow() {
        if (emotionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(emotionFragment).commitAllowingStateLoss();
        }
        UiUtils.hideSoftInput(editLayout);
        editLayout.setVisibility(View.GONE);
    }

    /** The box's text as a reply to the tapped comment; a blank text is refused and the box stays open. */
    void sendComment(String text) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            viewPager.postDelayed(MessageNetworkErrorRunnable.create(this), 200);
        } else if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            submitReply(text.trim());
            hideEmotionPanelNow();
        } else {
            showToastRes(R.string.comment_null_tip);
        }
    }

    private void submitReply(String text) {
        showLoading(R.string.submitting_comment, true);
        final Map<String, String> params = new ArrayMap<>();
        params.put("content_id", replyMessage.card.data);
        params.put("content_type", replyMessage.card.getDataTypeName());
        params.put("comment", text);
        params.put("source_cid", replyMessage.commentId + "");
        params.put("source_xcid", replyMessage.notifierAccount.xcid + "");
        RequestSigner.addCommonParams(params);
        new TypedApiRequest<Comment>(1, ApiUrls.commentAdd, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<Comment> response, ErrorCode errorCode) {
                dismissLoadingDialog();
                if (errorCode == ErrorCode.SUCCESS) {
                    showToastRes(R.string.comment_success);
                    emotionFragment.setInputText("");
                } else if (errorCode == ErrorCode.INVALID_STATUS) {
                    showToastRes(R.string.comment_failed_source_not_exist);
                } else {
                    showToastRes(R.string.comment_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.comment_failed);
            }
        }.executeWithTag("request_comment");
    }

    /** Back closes an open emotion panel, then the reply box, then the screen. */
    @Override
    public void onBackPressed() {
        if (emotionFragment.isLoginRequired()) {
            return;
        }
        if (editLayout.getVisibility() == View.VISIBLE) {
            hideEmotionPanelNow();
        } else {
            super.onBackPressed();
        }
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
