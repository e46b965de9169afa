/*
 * Lists gallery images newest first, optionally headed by a camera cell, and returns the chosen
 * ones as the activity result. The selected list is the shared state: check boxes reach it through
 * onCheckChanged, the slide screen replaces it when it returns, and the camera appends its photo.
 * In single mode any pick ends the screen at once. In multiple mode the done button returns the
 * list, which is capped at maxCount. When the camera cell is shown, adapter positions are shifted
 * by one: position 0 is the camera and position 1 is the first path.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.ui.adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks pictures from the device gallery (and optionally the camera) and returns them as
 * ArrayList&lt;Image&gt; in "key_result". Set up with builder().
 */
public class ImageSelectActivity extends BaseActivity implements ImageSelectAdapter.SelectListener {
    /**
     * The two request codes tell the camera result apart from the slide-screen result in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_SLIDE = 2;

    private ImageSelectAdapter adapter;
    /**
     * remove and contains compare entries with Image.equals, so a freshly built Image for the same
     * path must match a stored one.
     */
    private final ArrayList<Image> selected = new ArrayList<>();
    private int maxCount;
    private boolean multiple;
    /**
     * Set when the camera is started and read when its result comes back.
     */
    private File cameraFile;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        /**
         * Defaults to 9 images. key_multiple is left unset, which onCreate reads as single mode.
         */
        Builder() {
            extras.putInt("key_max_count", 9);
        }

        public Builder maxCount(int count) {
            extras.putInt("key_max_count", count);
            return this;
        }

        public Builder showCamera() {
            extras.putBoolean("key_show_camera", true);
            return this;
        }

        public Builder single() {
            extras.putBoolean("key_multiple", false);
            return this;
        }

        public Builder multiple() {
            extras.putBoolean("key_multiple", true);
            return this;
        }

        /**
         * Each entry is matched against the lower-cased end of a path after a dot. For example,
         * "gif" excludes photo.GIF, while an upper-case entry never matches.
         */
        public Builder excludeFormats(String[] formats) {
            extras.putStringArray("key_exclude", formats);
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectActivity.class);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        setTitleRes(R.string.select_image);
        Intent intent = getIntent();
        // The fallback values match the Builder defaults: 9 images, single mode, no camera.
        maxCount = intent.getIntExtra("key_max_count", 9);
        multiple = intent.getBooleanExtra("key_multiple", false);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ImageSelectAdapter(this, listView, intent.getBooleanExtra("key_show_camera", false));
        adapter.setOnSelectListener(this);
        adapter.setOnItemClickListener(this::onImageClick);
        listView.setAdapter(adapter);
        adapter.setPaths(queryImages(intent.getStringArrayExtra("key_exclude")));
        // Only multiple mode gets a done button; in single mode a pick itself finishes the screen.
        if (multiple) {
            addTextMenuRes(R.string.done).setOnClickListener(v -> finishWithResult());
        }
    }

    // Newest first; files whose extension is in exclude are left out.
    private ArrayList<String> queryImages(String[] exclude) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list rather than an error.
        if (cursor == null) {
            return paths;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && !isExcluded(path, exclude)) {
                paths.add(path);
            }
        }
        cursor.close();
        return paths;
    }

    private static boolean isExcluded(String path, String[] exclude) {
        if (exclude != null) {
            for (String format : exclude) {
                if (path.toLowerCase(Locale.US).endsWith("." + format)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With the camera shown, position 3 maps to path 2. Without it, positions map to paths
     * directly.
     */
    void onImageClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.isShowCamera() && position == 0) {
            openCamera();
        } else if (!multiple) {
            selected.clear();
            selected.add(new Image(adapter.getPaths().get(adapter.isShowCamera() ? position - 1 : position)));
            finishWithResult();
        } else {
            ArrayList<Image> images = new ArrayList<>();
            for (String path : adapter.getPaths()) {
                images.add(new Image(path));
            }
            // All paths and a copy of the selection are passed on, so the slide screen cannot
            // change this list until its result replaces it.
            ImageSelectSlideActivity.startForResult(this, images, new ArrayList<>(selected), adapter.isShowCamera() ? position - 1 : position, REQUEST_SLIDE);
        }
    }

    private void openCamera() {
        // The cap applies only in multiple mode. In single mode the photo replaces the selection.
        if (multiple && selected.size() >= maxCount) {
            showToast(getString(R.string.select_image_limit, maxCount));
            return;
        }
        // The timestamp keeps each capture in its own file in the external cache directory.
        cameraFile = new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        try {
            // Launching throws when no app handles the capture intent, which leads to the toast.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            showToastRes(R.string.camera_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A taken photo ends the screen in both modes. In single mode it is the only result; in
        // multiple mode it is added to the earlier picks.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            if (!multiple) {
                selected.clear();
            }
            selected.add(new Image(cameraFile.getAbsolutePath()));
            finishWithResult();
        } else if (requestCode == REQUEST_SLIDE && resultCode == RESULT_OK) {
            selected.clear();
            // The slide screen's list replaces the selection whole, and notifyDataSetChanged
            // redraws the check marks from it.
            selected.addAll(data.<Image>getParcelableArrayListExtra("key_result"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckChanged(ImageView checkBox, boolean isChecked, int index) {
        // The same one-cell shift as in onImageClick maps the adapter index to a path.
        Image image = new Image(adapter.getPaths().get(adapter.isShowCamera() ? index - 1 : index));
        if (!isChecked) {
            selected.remove(image);
        } else if (!multiple) {
            selected.clear();
            selected.add(image);
            finishWithResult();
        } else if (selected.size() >= maxCount) {
            checkBox.setSelected(false);
            showToast(getString(R.string.select_image_limit, maxCount));
        } else {
            selected.add(image);
        }
    }

    @Override
    public boolean isImageSelected(Image image) {
        return selected.contains(image);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // In single mode the list holds exactly one image when it is returned.
        data.putParcelableArrayListExtra("key_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
