/*
 * Lets the user write a short caption for one local image. start passes the file path, the current
 * caption and the image's position. initViews shows the image from disk, pre-fills the caption and
 * wires the toolbar OK action to saveDescription, which posts an ImageDesEvent with path, trimmed
 * text and position, then closes. A layout listener keeps the scroll view at its bottom, and
 * onDestroy logs ADD or CLOSE depending on whether the text changed.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ImageDesEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.ActionType;
import com.weibo.image.ImageLoaderFacade;

/**
 * 图片说明
 */
public class FreshPublishImageDesActivity extends BaseActivity {

    /**
     * The caption the screen opened with, never null after initViews; onDestroy compares the
     * current text against it.
     */
    private String originalDes;

    /**
     * Kept in a field so onResume can remove this same instance before adding it again.
     */
    private final View.OnLayoutChangeListener mScrollLayoutListener = this::onScrollLayoutChange;

    @Bind(R.id.scroll) ScrollView mScroll;

    @Bind(R.id.et_des) EditText mDes;

    @Bind(R.id.img) ImageView mImgView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_image_des);
        initViews();
    }

    public static void start(Context context, String path, String des, int position) {
        // A null path starts nothing, while a null des is allowed and later becomes an empty
        // caption.
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(context, FreshPublishImageDesActivity.class);
        intent.putExtra("KEY_IMG_PATH", path);
        intent.putExtra("KEY_IMG_DES", des);
        intent.putExtra("KEY_IMG_POSITION", position);
        context.startActivity(intent);
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleRes(R.string.add_img_des);

        // 加载图片
        String path = getIntent().getStringExtra("KEY_IMG_PATH");
        // The raw path is wrapped as a file-scheme URI before it is passed to the image loader.
        ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.FILE.wrap(path))
                .cacheOnDisk(true)
                .loadingImage(R.drawable.image_loading)
                .into(mImgView);

        originalDes = getIntent().getStringExtra("KEY_IMG_DES");
        if (originalDes == null) {
            originalDes = "";
        }
        mDes.setText(originalDes);
        mDes.setSelection(originalDes.length()); // 光标定位到最后
        // The position is only carried through into the posted event.
        final int position = getIntent().getIntExtra("KEY_IMG_POSITION", 0);
        getToolbar().inflateMenu(R.menu.menu_ok);
        // The click is set on the OK item's action view, so menu_ok must give that item one.
        getToolbar().getMenu().findItem(R.id.action_ok).getActionView().setOnClickListener(
                view -> saveDescription(path, position, view));
        // Set after setText, so it caps typing at 20 characters without cutting a longer preset
        // caption.
        InputFilter[] filters = { new InputFilter.LengthFilter(20) };
        mDes.setFilters(filters);
    }

    private void saveDescription(String path, int position, View view) {
        // The trimmed text is sent, so a caption of only spaces arrives empty.
        EventBusHelper.post(new ImageDesEvent(path, mDes.getText().toString().trim(), position));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single registration, even though onResume runs every time the
        // screen comes back.
        mScroll.removeOnLayoutChangeListener(mScrollLayoutListener);
        mScroll.addOnLayoutChangeListener(mScrollLayoutListener);
    }

    final void onScrollLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every layout change of the scroll view, whatever caused it, jumps it to its bottom.
        mScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares the raw, untrimmed text, so adding only a trailing space logs ADD even though
        // the saved caption is unchanged. This runs whether or not OK was pressed.
        if (originalDes.equals(mDes.getText().toString())) {
            AnalyticsLog.logEvent(ActionType.CLOSE);
        } else {
            AnalyticsLog.logEvent(ActionType.ADD);
        }
    }
}
