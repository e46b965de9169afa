/*
 * Full-screen image pager. start packs a list of image URLs and a starting index into an intent,
 * and onCreate reads them back and hands them to the bound slide view. A "current/total" title is
 * kept in step with page selection. If the intent carries no images the screen closes at once.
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
 * 图片轮播界面
 * 
 */
public class FreshSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.image_slide_view)
    ImageSlideView mSlideView;

    private int mPosition;
    private int mCount;

    /**
     * Does nothing when the context is null or the list is null or empty, so the activity is only
     * launched with at least one image.
     */
    public static void start(Context context, ArrayList<String> imgUrls, int position) {
        if (context != null && imgUrls != null && !imgUrls.isEmpty()) {
            Intent intent = new Intent(context, FreshSlideActivity.class);
            intent.putStringArrayListExtra("KEY_IMGS", imgUrls);
            intent.putExtra("KEY_POSITION", position);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_slide);
        setSwipeGestureEnabled(false);
        ButterKnife.bind(this);

        ArrayList<String> imgUrls = getIntent().getStringArrayListExtra("KEY_IMGS");
        if (imgUrls != null && !imgUrls.isEmpty()) {
            mCount = imgUrls.size();
            // The start index is taken as given, defaulting to 0, and is not checked against
            // mCount.
            mPosition = getIntent().getIntExtra("KEY_POSITION", 0);
            mSlideView.loadImages(imgUrls, mPosition);
            mSlideView.addOnPageChangeListener(this);
            updateTitle();
        } else {
            finish();
        }
    }

    private void updateTitle() {
        if (mCount > 0) {
            // Java evaluates left to right, so the index is incremented before the concatenation:
            // position 2 with 5 images gives "3/5".
            setTitleText(mPosition + 1 + "/" + mCount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports the zero-based index of the newly selected page; updateTitle turns it
        // into the one-based number shown.
        mPosition = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
