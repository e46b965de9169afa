/*
 * Full-screen image pager. start passes a list of image strings and a starting index. initViews
 * hands both to the slide view and registers this activity as its page listener. Each selected
 * page updates a 1-based "n/total" title, and swipe gestures are turned off in onCreate.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ImageSlideView;

import java.util.ArrayList;

/**
 * 图片查看
 */
public class FreshImageSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private int currentPosition;

    private int imageCount;

    @Bind(R.id.image_slide_view) ImageSlideView mSlideView;

    public static void start(Context context, ArrayList<String> imgs, int position) {
        // Nothing starts for a null context or a null or empty list, so a launch through here
        // always carries at least one image.
        if (context == null || imgs == null || imgs.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, FreshImageSlideActivity.class);
        intent.putStringArrayListExtra("key_imgs", imgs);
        intent.putExtra("key_position", position);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_slide);
        setSwipeGestureEnabled(false);

        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("key_imgs");
        // With no images there is nothing to page, so the screen closes before any listener is
        // added.
        if (imgs == null || imgs.isEmpty()) {
            finish();
            return;
        }
        imageCount = imgs.size();
        // The index is used as given and defaults to 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("key_position", 0);
        mSlideView.loadImages(imgs, currentPosition);
        mSlideView.addOnPageChangeListener(this);
        updateIndicator();
    }

    private void updateIndicator() {
        if (imageCount > 0) {
            // Positions are 0-based, so position 1 of 5 images shows "2/5".
            setTitleText(currentPosition + 1 + "/" + imageCount);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title in step with swipes; the other two listener callbacks need no work.
        currentPosition = position;
        updateIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
