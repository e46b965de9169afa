/*
 * Lets the user write a short caption for one picked image. It shows the local file and pre-fills
 * the existing caption. On the toolbar OK it posts an ImageDesEvent with the image path, trimmed
 * text and list position, then closes. The position passes through unchanged so the receiver knows
 * which image to update. onDestroy compares the final text with the starting text to log whether a
 * caption was added or the screen was simply closed.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ImageDesEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.analytics.ImageDesStatsType;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.image.ImageLoaderFacade;

public class FreshImageDesActivity extends BaseActivity {

    /**
     * Caption the screen opened with, never null after onCreate; onDestroy compares the edited
     * text against it.
     */
    private String originalDes;

    @Bind(R.id.scroll)
    ScrollView mScroll;
    @Bind(R.id.et_des)
    EditText mDes;

    @Bind(R.id.img)
    ImageView mImgView;

    /**
     * A single shared instance, so onResume can remove exactly the listener it added on an earlier
     * resume.
     */
    private final View.OnLayoutChangeListener mScrollLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            mScroll.fullScroll(View.FOCUS_DOWN);

    /**
     * Does nothing without a context or an image path; a null description is turned into an empty
     * caption in onCreate.
     */
    public static void start(Context context, String imgPath, String des, int position) {
        if (context == null || imgPath == null) {
            return;
        }
        Intent intent = new Intent(context, FreshImageDesActivity.class);
        intent.putExtra("KEY_IMG_PATH", imgPath);
        intent.putExtra("KEY_IMG_DES", des);
        intent.putExtra("KEY_IMG_POSITION", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_image_des);
        ButterKnife.bind(this);
        setTitleRes(R.string.add_img_des);

        final String imgPath = getIntent().getStringExtra("KEY_IMG_PATH");
        // The path is wrapped with the image loader's file scheme because it points to a local
        // file.
        ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(imgPath)).placeholder(R.drawable.image_loading).into(mImgView);

        originalDes = getIntent().getStringExtra("KEY_IMG_DES");
        if (originalDes == null) {
            originalDes = "";
        }
        mDes.setText(originalDes);
        // Places the cursor at the end of the pre-filled caption so typing appends to it.
        mDes.setSelection(originalDes.length());

        final int position = getIntent().getIntExtra("KEY_IMG_POSITION", 0);

        getToolbar().inflateMenu(R.menu.menu_ok);
        MenuItem item = getToolbar().getMenu().findItem(R.id.action_ok);
        item.getActionView().setOnClickListener(v -> {
            EventBusHelper.post(new ImageDesEvent(imgPath, mDes.getText().toString().trim(), position));
            finish();
        });

        // Caps the caption at 20 characters. The filter is installed after setText, so it limits
        // later edits rather than the pre-filled text.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mDes.setFilters(filters);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the bottom on every layout change so the bottom of the content stays in view.
        // Added once: a listener from an earlier resume is removed first.
        mScroll.removeOnLayoutChangeListener(mScrollLayoutListener);
        mScroll.addOnLayoutChangeListener(mScrollLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares the untrimmed field text. Only a change in the field counts as ADD; confirming
        // an unchanged caption still logs CLOSE.
        if (originalDes.equals(mDes.getText().toString())) {
            AnalyticsLog.logEvent(ImageDesStatsType.CLOSE);
        } else {
            AnalyticsLog.logEvent(ImageDesStatsType.ADD);
        }
    }
}
