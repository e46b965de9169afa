/*
 * Shows the images of a post being composed in a swipeable pager, with each image's caption below
 * it. The wrapper list and the current page index are the shared state. Paging updates the index,
 * and the edit area opens FreshImageDesActivity for the page on screen. The resulting
 * ImageDesEvent writes the caption back into the list. With two or more images a delete action
 * removes the current one and closes, and onDestroy then posts the shortened list in a
 * FreshPublishDeleteImgEvent for the publish screen.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.FreshPublishDeleteImgEvent;
import com.weibo.freshcity.data.event.ImageDesEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.analytics.SlideStatsType;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.StatsType;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter$ImgWrapper;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.ImageSlideView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class FreshPublishSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.image_slide_view)
    ImageSlideView mSlideView;
    @Bind(R.id.image_edit_layout)
    ViewGroup mEditLayout;
    @Bind(R.id.image_edit_button)
    ImageView mButton;
    @Bind(R.id.image_text)
    TextView mTextView;

    /**
     * Wrappers taken from the intent; captions and deletions are applied to this list, and it is
     * the list the delete event carries.
     */
    ArrayList<FreshPublishImgListAdapter$ImgWrapper> imgWrappers;
    /**
     * Index of the page on screen, kept current by onPageSelected and used by the edit and delete
     * actions.
     */
    int position;

    /**
     * Set only by confirming the delete dialog; in onDestroy it decides between posting the new
     * list and logging BACK.
     */
    boolean deleteRequested = false;

    public static void start(Activity activity, ArrayList<FreshPublishImgListAdapter$ImgWrapper> wrappers, int position) {
        // Nothing is started for a missing activity or a null or empty list.
        if (activity == null || wrappers == null || wrappers.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, FreshPublishSlideActivity.class);
        intent.putParcelableArrayListExtra("KEY_IMGS", wrappers);
        intent.putExtra("KEY_POSITION", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_publish_slide);

        setSwipeGestureEnabled(false);
        // Registered before the empty-list check, so the unregister in onDestroy has a matching
        // registration even when the screen finishes early.
        EventBusHelper.register(this);
        ButterKnife.bind(this);

        imgWrappers = getIntent().getParcelableArrayListExtra("KEY_IMGS");
        if (imgWrappers == null || imgWrappers.isEmpty()) {
            finish();
            return;
        }

        ArrayList<String> imgList = new ArrayList<>(imgWrappers.size());
        for (FreshPublishImgListAdapter$ImgWrapper wrapper : imgWrappers) {
            imgList.add(wrapper.path);
        }

        // Defaults to the first image when no position is given.
        position = getIntent().getIntExtra("KEY_POSITION", 0);
        mSlideView.loadImages(imgList, position);
        mSlideView.addOnPageChangeListener(this);
        showDes(imgWrappers.get(position).description);
        // Reads position when clicked, so the editor opens for the page currently shown rather
        // than the starting page.
        mEditLayout.setOnClickListener(v -> {
            FreshImageDesActivity.start(v.getContext(), imgWrappers.get(position).path,
                    imgWrappers.get(position).description, position);
            AnalyticsLog.logEvent(StatsType.IMAGE_DES);
        });

        // Delete is offered only with two or more images, so the list handed back after a deletion
        // is never empty.
        if (imgWrappers.size() > 1) {
            getToolbar().inflateMenu(R.menu.menu_ok);
            MenuItem item = getToolbar().getMenu().findItem(R.id.action_ok);
            TextView btn = (TextView) item.getActionView().findViewById(R.id.btn_ok);
            btn.setOnClickListener(v -> {
                ListDialog
                        .builder(this)
                        .setTitle(R.string.delete_img_notice)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                            AnalyticsLog.logEvent(SlideStatsType.DELETE_CANCEL);
                        })
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            deleteRequested = true;
                            dialog.dismiss();
                            // The list is shortened here, but the publish screen only learns of it
                            // from the event posted in onDestroy, after finish.
                            imgWrappers.remove(position);
                            finish();
                            AnalyticsLog.logEvent(SlideStatsType.DELETE_SURE);
                        })
                        .create().show();
                AnalyticsLog.logEvent(SlideStatsType.CLICK_DELETE);
            });
            btn.setText(R.string.delete);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteRequested) {
            EventBusHelper.post(new FreshPublishDeleteImgEvent(imgWrappers));
        } else {
            AnalyticsLog.logEvent(SlideStatsType.BACK);
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        position = index;
        showDes(imgWrappers.get(index).description);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(ImageDesEvent event) {
        // Stores the caption at the event's position even if another page is showing; the label is
        // redrawn only when that page is the current one. Example: a caption saved for image 2
        // while page 2 is shown updates the text at once.
        imgWrappers.get(event.getPosition()).description = event.getImgDes();
        if (position == event.getPosition()) {
            showDes(event.getImgDes());
        }
    }

    /**
     * A null or empty caption shows the prompt text and the add icon; any other caption shows its
     * text and the done icon.
     */
    private void showDes(String des) {
        if (TextUtils.isEmpty(des)) {
            mTextView.setText(R.string.des_for_your_image);
            mButton.setImageResource(R.drawable.addtxt_normal);
        } else {
            mTextView.setText(des);
            mButton.setImageResource(R.drawable.addtxt_done);
        }
    }
}
