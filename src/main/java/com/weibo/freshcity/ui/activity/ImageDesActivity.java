/*
 * Shows one image with an editable description taken from the "key_image" extra. On done it writes
 * the trimmed text back into that Image and hands it on with the index from "key_index", which is
 * bound into the done listener when the screen is created. A layout-change listener on the scroll
 * view scrolls it to the bottom every time its layout changes.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.event.ImageIndexHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.image.ImageLoaderFacade;

/**
 * Edits the description of one image of a post. The done button posts an ImageIndexHolder with
 * the image (new description) and its index, then closes.
 */
public class ImageDesActivity extends BaseActivity {
    private Image image;
    private EditText desView;
    private ScrollView scrollView;

    public static void start(Context context, Image image, int index) {
        // A null context or image starts nothing, because onCreate reads the image's fields
        // without a check.
        if (context == null || image == null) {
            return;
        }
        Intent intent = new Intent(context, ImageDesActivity.class);
        intent.putExtra("key_image", image);
        intent.putExtra("key_index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_des);
        setTitleRes(R.string.add_img_des);
        image = getIntent().getParcelableExtra("key_image");
        scrollView = (ScrollView) findViewById(R.id.scroll);
        desView = (EditText) findViewById(R.id.et_des);
        // A null path, or one holding "://", passes unchanged. A bare path such as /sdcard/a.jpg
        // is wrapped with the file scheme so the image loader can read it.
        String path = image.url == null || image.url.contains("://") ? image.url : ImageDownloader.Scheme.FILE.wrap(image.url);
        ImageLoaderFacade.displayOptions(path).placeholder(R.drawable.image_loading).into((ImageView) findViewById(R.id.img));
        String des = image.describe == null ? "" : image.describe;
        desView.setText(des);
        // Puts the cursor after the existing text. A null describe is treated as empty.
        desView.setSelection(des.length());
        // The index defaults to 0 when the extra is absent and is passed back unchanged to
        // onImageClick.
        addTextMenuRes(R.string.done).setOnClickListener(ImageDesIndexedClickListener.create(this, getIntent().getIntExtra("key_index", 0)));
        // Keeps the bottom of the text in view while the keyboard resizes the page.
        scrollView.addOnLayoutChangeListener(ImageDesLayoutChangeListener.create(this));
    }

    void onImageClick(int index, View view) {
        // The edit is applied to this activity's copy of the image. Surrounding spaces are
        // dropped, so blank input becomes an empty description.
        image.describe = desView.getText().toString().trim();
        EventBusHelper.post(new ImageIndexHolder(image, index));
        finish();
    }

    /**
     * Ignores the bounds it is given and always jumps to the end of the content.
     */
    void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
