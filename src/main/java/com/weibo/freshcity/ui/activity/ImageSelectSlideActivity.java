/*
 * Shows the slide pager with a check box and keeps the marked pictures in selected. startForResult
 * packs the images, the current selection and the start position into the intent. setupSlide reads
 * the selection before the base setup runs, and each page change syncs the box. A tap toggles the
 * shown picture, and any back exit finishes with RESULT_OK and the whole list.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weibo.freshcity.data.entity.Image;

import java.util.ArrayList;

/**
 * Full-size preview of gallery pictures while picking: the check box marks the shown picture, and
 * leaving returns the marked ones in "key_result".
 */
public class ImageSelectSlideActivity extends ImageSlideActivity {
    private ArrayList<Image> selected;

    public static void startForResult(Activity activity, ArrayList<Image> images, ArrayList<Image> selected, int pos, int requestCode) {
        Intent i = new Intent(activity, ImageSelectSlideActivity.class);
        i.putParcelableArrayListExtra("key_images", images);
        i.putParcelableArrayListExtra("key_selected", selected);
        i.putExtra("key_position", pos);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void setupSlide() {
        // Read before super.setupSlide so the list exists when the base setup shows the first
        // page; a missing extra starts it empty.
        selected = getIntent().getParcelableArrayListExtra("key_selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        super.setupSlide();
        mCheckBox.setVisibility(View.VISIBLE);
        mCheckBox.setOnClickListener(ImageSelectSlideClickListener.create(this));
    }

    @Override
    protected void updatePageInfo() {
        super.updatePageInfo();
        if (selected != null) {
            mCheckBox.setSelected(selected.contains(images.get(currentPosition)));
        }
    }

    void onSlideClick(View view) {
        Image image = images.get(currentPosition);
        // remove returns false when the image was not marked, so one tap toggles it: with [A]
        // marked, tapping on A empties the list, and tapping on B gives [A, B].
        if (!selected.remove(image)) {
            selected.add(image);
        }
        mCheckBox.setSelected(selected.contains(image));
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
