/*
 * Pager over the image paths passed in KEY_IMAGES, opened at KEY_POSITION, with a check box that
 * adds or removes the current image in PicSelection. A submit view is added to the toolbar at
 * runtime. Submitting starts FreshPublishActivity, returns -2 and posts EVENT_CHOOSE_FINISH so the
 * chooser closes too. Back returns RESULT_OK so the chooser refreshes. With no images the screen
 * finishes at once.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PicSelection;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.widget.ImageSlideView;
import com.weibo.freshcity.ui.widget.ListenToggleCheckBox;
import com.weibo.freshcity.ui.widget.ToggleListener;

import java.util.ArrayList;

public class ChoosePicSlideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ToggleListener {

    @Bind(R.id.image_slide_view)
    ImageSlideView mSlideView;
    @Bind(R.id.choose_pic_slide_cb)
    ListenToggleCheckBox mCheckBox;
    /**
     * Not bound by the binder; it is found inside the toolbar view inflated in onCreate and stays
     * null when there were no images.
     */
    TextView submitTv;

    private int currentPosition;
    private int imageCount;
    private ArrayList<String> images;
    private ArticlePOI poi;
    private int publishType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pic_slide);
        setBackVisible(false);
        ButterKnife.bind(this);

        images = getIntent().getStringArrayListExtra("KEY_IMAGES");
        // No images: the screen finishes without filling any of the fields below.
        if (images != null && !images.isEmpty()) {
            // Inflated against the toolbar only for its layout parameters, then added to it with
            // right gravity.
            View submitView = LayoutInflater.from(this).inflate(R.layout.vw_picture_title, getToolbar(), false);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            submitView.setLayoutParams(params);
            // The container and the text view both route to onClick, so a tap on either one starts
            // publishing.
            submitView.setOnClickListener(this);
            getToolbar().addView(submitView, params);

            submitTv = (TextView) submitView.findViewById(R.id.choose_pic_submit_tv);
            updateSubmitButton();

            submitTv.setOnClickListener(this);
            currentPosition = getIntent().getIntExtra("KEY_POSITION", 0);
            publishType = getIntent().getIntExtra("KEY_PUBLISH_TYPE", 0);
            poi = getIntent().getParcelableExtra("poi");
            imageCount = images.size();

            mSlideView.addOnPageChangeListener(this);
            mSlideView.loadImages(images, currentPosition);
            mCheckBox.setToggleListener(this);
            updateTitle();
        } else {
            finish();
        }
    }

    private void updateTitle() {
        if (imageCount > 0) {
            // Shows a one-based counter; for example, position 0 of 5 images reads 1/5.
            setTitleText((currentPosition + 1) + "/" + imageCount);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The check box mirrors whether the newly shown image is already in the selection.
        if (PicSelection.getSelected().contains(images.get(currentPosition))) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        FreshPublishActivity.startPublish(this, PicSelection.getSelected(), poi, publishType);
        // -2 makes ChoosePicActivity's onActivityResult close the chooser, and the posted string
        // reaches its onEvent handler as well.
        setResult(-2);
        finish();
        EventBusHelper.post("EVENT_CHOOSE_FINISH");
    }

    @Override
    public void onBackPressed() {
        // Back, whether through the key or this method, returns RESULT_OK so the chooser refreshes
        // its button and grid.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onToggle(CheckBox checkBox) {
        // The box is set here by hand. A checked box is unchecked and its image removed. An
        // unchecked box is checked and its image added, unless the selection is full, in which
        // case a toast is shown and nothing changes.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            // The image comes from the pager's current item, not from currentPosition.
            PicSelection.deselect(images.get(mSlideView.getCurrentItem()));
            updateSubmitButton();
        } else {
            if (PicSelection.isFull()) {
                showToastRes(R.string.choose_pic_full);
                return;
            }
            checkBox.setChecked(true);
            PicSelection.select(images.get(mSlideView.getCurrentItem()));
            updateSubmitButton();
        }
    }

    private void updateSubmitButton() {
        int count = PicSelection.getCount();
        // Uses the same format arguments as the chooser, the count and 9, and the button is
        // disabled at 0.
        submitTv.setText(getString(R.string.choose_pic_submit, count, 9));
        submitTv.setEnabled(count != 0);
    }

}
