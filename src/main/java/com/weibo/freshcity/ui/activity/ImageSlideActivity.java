/*
 * Shows a list of images in a swipeable pager. start() opens it with the image list and a starting
 * index as intent extras. onCreate reads the list back and finishes at once if it is empty.
 * Otherwise setupSlide binds the views, hands the pager the image URLs in list order and registers
 * the activity as page listener. Each page selection stores the new index and refreshes the
 * "n/total" title and the caption under the image.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.widget.ImageSlideView;

import java.util.ArrayList;
import java.util.List;

public class ImageSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.image_select_check)
    ImageView mCheckBox;
    protected ArrayList<Image> images;
    @BindView(R.id.image_slide_view)
    ImageSlideView mSlideView;
    @BindView(R.id.image_text)
    TextView mDesTextView;
    protected int currentPosition;
    protected int imageCount;

    /**
     * Launches nothing when the list is null or empty; pos is passed on as given and is read back
     * in setupSlide with a default of 0.
     */
    public static void start(Context context, ArrayList<Image> paths, int pos) {
        if (!ParseUtils.isEmpty(paths)) {
            Intent i = new Intent(context, ImageSlideActivity.class);
            i.putParcelableArrayListExtra("key_images", paths);
            i.putExtra("key_position", pos);
            context.startActivity(i);
        }
    }

    @Override
    public boolean setTranslucent(boolean b) {
        // not set transparent
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slide);

        setSwipeGestureEnabled(false);

        // finish() does not end onCreate, so setupSlide must be skipped here; otherwise it would
        // take the size of a missing or empty list and bind a pager with nothing to show.
        if (loadImages()) {
            setupSlide();
        }
    }

    protected boolean loadImages() {
        images = getIntent().getParcelableArrayListExtra("key_images");
        if (ParseUtils.isEmpty(images)) {
            finish();
            return false;
        }
        return true;
    }

    protected void setupSlide() {
        // Views must be bound before the listener is added and before updatePageInfo touches the
        // caption view.
        ButterKnife.bind(this);
        mSlideView.addOnPageChangeListener(this);
        imageCount = images.size();
        currentPosition = getIntent().getIntExtra("key_position", 0);
        List<String> urls = new ArrayList<>();
        // URLs keep the list order, so a pager index is also a valid index into images for the
        // caption lookup.
        for (Image image : images) {
            urls.add(image.url);
        }
        mSlideView.loadImages(urls, currentPosition);
        updatePageInfo();
    }

    protected void updatePageInfo() {
        if (imageCount > 0) {
            // The title is one-based: currentPosition 2 with 5 images shows "3/5".
            setTitleText((currentPosition + 1) + "/" + imageCount);
            String des = images.get(currentPosition).describe;
            // An empty or null caption hides the view and also clears the text left over from the
            // previous page.
            if (TextUtils.isEmpty(des)) {
                mDesTextView.setVisibility(View.GONE);
                mDesTextView.setText("");
            } else {
                mDesTextView.setVisibility(View.VISIBLE);
                mDesTextView.setText(des);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updatePageInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
