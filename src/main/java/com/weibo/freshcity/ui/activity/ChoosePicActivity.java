/*
 * Picture chooser. On creation it queries the media store for every image, groups the paths by
 * parent folder name, shows one folder's images and lets the user switch folders from a drop-down
 * list. The selection lives in PicSelection, which is reached through class methods. This screen
 * seeds it from the pic_list extra or clears it, the slide screen edits it, and onDestroy clears
 * it again. Bus events and activity results keep the submit button in step with the selection. The
 * first grid item opens the camera and every other item opens ChoosePicSlideActivity at that
 * picture. Submitting here, taking a photo or submitting from the slide screen each start
 * FreshPublishActivity with the selection and close this screen.
 */
package com.weibo.freshcity.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ChoosePicEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PicSelection;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.analytics.ChoosePicAction;
import com.weibo.freshcity.module.analytics.PhotoSource;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.adapter.ChoosePicDirAdapter;
import com.weibo.freshcity.ui.adapter.ChoosePicImageAdapter;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class ChoosePicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These fields are assigned directly by the view binder in the same package, so they must not
     * be private.
     */
    @Bind(R.id.choose_pic_dir_lv)
    ListView mDirLv;
    @Bind(R.id.choose_pic_image_lv)
    ListView mImageLv;
    @Bind(R.id.toolbar_title)
    TextView mDirTv;
    @Bind(R.id.toolbar_right)
    TextView mSubmitTv;
    @Bind(R.id.choose_pic_dir_lv_mask)
    View mDirLvMask;

    private ChoosePicDirAdapter dirAdapter;
    private ChoosePicImageAdapter imageAdapter;
    /**
     * Maps folder name to image paths in reverse query order; it stays null when the query
     * returned no rows.
     */
    private Map<String, ArrayList<String>> dirPicMap = null;
    /**
     * Set just before the camera launches and read when its result returns, because the result
     * intent is not used to find the photo.
     */
    private String cameraPath;
    private int publishType;
    private ArticlePOI poi;

    public static void start(Context context, ArrayList<String> selectedPics) {
        Intent intent = new Intent(context, ChoosePicActivity.class);
        // When given, these paths become the initial selection in onCreate.
        if (selectedPics != null) {
            intent.putExtra("pic_list", selectedPics);
        }
        context.startActivity(intent);
    }

    protected final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pic);
        setSwipeGestureEnabled(isSwipeEnabled());

        // Setup does not return early here, so the rest of the screen is still built behind the
        // login prompt.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this);
        }
        poi = getIntent().getParcelableExtra("poi");
        publishType = getIntent().getIntExtra("publish_type", 0);

        // Must run before the adapters below, because it fills the list view fields they use.
        ButterKnife.bind(this);

        dirAdapter = new ChoosePicDirAdapter(this);
        mDirLv.setAdapter(dirAdapter);
        mDirLv.setOnItemClickListener(this);

        imageAdapter = new ChoosePicImageAdapter(this, mImageLv);
        mImageLv.setAdapter(imageAdapter);
        // Both lists report to this activity; onItemClick tells them apart by the parent's id.
        imageAdapter.setOnItemClickListener(this);

        dirPicMap = scanPictureDirs();
        String imgDirName = null;
        ArrayList<String> imagePaths = null;
        if (dirPicMap != null && !dirPicMap.isEmpty()) {
            Set<String> dirNames = dirPicMap.keySet();
            dirAdapter.setDirImages(dirPicMap);

            // The screen opens on a folder named Camera, then camera, and otherwise on the first
            // key of the map. HashMap key order is unspecified, so that last fallback can be any
            // folder.
            if (dirNames.contains("Camera")) {
                imgDirName = "Camera";
            } else if (dirNames.contains("camera")) {
                imgDirName = "camera";
            } else {
                Object[] objs = dirNames.toArray();
                imgDirName = (String) objs[0];
            }
            mDirTv.setText(imgDirName);

            imagePaths = dirPicMap.get(imgDirName);
            imageAdapter.setImages(imagePaths);

            // Seeds the shared selection from the launch extra, or else clears it. Either way the
            // button then shows the resulting count.
            ArrayList<String> selectedPics = getIntent().getStringArrayListExtra("pic_list");
            if (selectedPics != null) {
                PicSelection.selectAll(selectedPics);
                updateSubmitButton();
            } else {
                PicSelection.clear();
                updateSubmitButton();
            }
        } else {
            // With no images at all, no folder is shown and submit stays disabled.
            disableSubmitButton();
        }
        // Registered last; onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    @OnClick(R.id.toolbar_left)
    protected void onBackClick() {
        finish();
        AnalyticsLog.logEvent(ChoosePicAction.CANCEL);
    }

    @OnClick(R.id.toolbar_middle)
    protected void onDirLayoutClick() {
        // With no folders in the adapter, a toast is shown instead of the list.
        if (dirAdapter.getCount() == 0) {
            showToastRes(R.string.no_picture_toast);
        } else {
            // The folder list and its mask are toggled together. When opening, the folder named in
            // the title is first passed to the adapter as the selected one.
            int visibility = mDirLv.getVisibility();
            if (visibility == View.VISIBLE) {
                mDirLv.setVisibility(View.GONE);
                mDirLvMask.setVisibility(View.GONE);
            } else {
                dirAdapter.setSelectedDir(mDirTv.getText().toString());
                dirAdapter.notifyDataSetChanged();
                mDirLv.setVisibility(View.VISIBLE);
                mDirLvMask.setVisibility(View.VISIBLE);
            }
        }
        AnalyticsLog.logEvent(ChoosePicAction.ALBUM);
    }

    @OnClick(R.id.toolbar_right)
    protected void onSubmitClick() {
        // finish() only marks the activity to close, so the analytics call below still runs.
        FreshPublishActivity.startPublish(this, PicSelection.getSelected(), poi, publishType);
        finish();
        AnalyticsLog.logEvent(ChoosePicAction.NEXT);
    }

    @OnClick(R.id.choose_pic_dir_lv_mask)
    protected void onDirLvMaskClick() {
        mDirLv.setVisibility(View.GONE);
        mDirLvMask.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(ChoosePicEvent event) {
        // Any selection change posted on the bus refreshes the button's count.
        updateSubmitButton();
    }

    @Subscribe
    public void onEvent(String event) {
        // The slide screen posts this string after it starts the publish screen, so the chooser
        // closes as well.
        if ("EVENT_CHOOSE_FINISH".equals(event)) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.choose_pic_dir_lv:
                // The title text doubles as the key into dirPicMap for the folder shown.
                String dirName = (String) dirAdapter.getItem(position);
                mDirTv.setText(dirName);
                mDirLv.setVisibility(View.GONE);
                mDirLvMask.setVisibility(View.GONE);

                imageAdapter.setImages(dirPicMap.get(dirName));
                imageAdapter.notifyDataSetChanged();
                break;
            case R.id.choose_pic_image_lv:
                // The first item is the camera entry
                if (position == 0) {
                    // A full selection blocks taking another photo.
                    if (PicSelection.isFull()) {
                        showToastRes(R.string.choose_pic_full);
                        return;
                    }

                    // EXTRA_OUTPUT tells the camera app to write the picture to this file, and its
                    // path is kept for the result. Request 1000 is handled in onActivityResult.
                    File cameraFile = createCameraFile();
                    cameraPath = cameraFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(cameraFile);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, 1000);
                } else {
                    // Grid positions are offset by one for the camera entry, so position 3 opens
                    // index 2 of the folder's image list. Request 1001 is handled in
                    // onActivityResult.
                    Intent intent = new Intent(this, ChoosePicSlideActivity.class);
                    intent.putStringArrayListExtra("KEY_IMAGES", imageAdapter.getImages());
                    intent.putExtra("KEY_POSITION", position - 1);
                    intent.putExtra("KEY_PUBLISH_TYPE", publishType);
                    if (poi != null) {
                        intent.putExtra("poi", (Parcelable) poi);
                    }
                    startActivityForResult(intent, 1001);

                    AnalyticsLog.logEvent(ChoosePicAction.BIG_IMAGE);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // The new photo is added to the selection and publishing starts at once. The
                    // media-store insert and the scan broadcast still run after finish() and make
                    // the file visible to other apps.
                    if (cameraPath != null) {
                        PicSelection.select(cameraPath);
                        FreshPublishActivity.startPublish(this, PicSelection.getSelected(), poi, publishType);
                        finish();

                        // A row with the JPEG type and the file path is added to the external
                        // images table.
                        ContentValues values = new ContentValues(2);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.Images.ImageColumns.DATA, cameraPath);
                        ContentResolver contentResolver = getContentResolver();
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        // The scan action is given as a literal string. It targets the same
                        // directory createCameraFile uses.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
                        intent.setData(Uri.fromFile(new File(StorageUtils.getDirectory(9))));
                        sendBroadcast(intent);
                        AnalyticsLog.logEvent(PhotoSource.USE_PHOTO);
                    }
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // Back from the slide screen, the selection may have changed there, so the
                    // button and the grid are both refreshed.
                    updateSubmitButton();
                    imageAdapter.notifyDataSetChanged();
                } else if (resultCode == -2) {
                    finish();
                }
                break;
            case 1002:
                // Request 1002 closes the chooser if the user is still not logged in.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared selection is cleared, so a new chooser starts empty unless it gets pic_list.
        PicSelection.clear();
        EventBusHelper.unregister(this);
    }

    private void updateSubmitButton() {
        // For three selected pictures, choose_pic_submit is formatted with the arguments (3, 9). A
        // count of 0 uses the disabled style instead.
        int count = PicSelection.getCount();
        if (count == 0) {
            disableSubmitButton();
        } else {
            mSubmitTv.setText(getString(R.string.choose_pic_submit, count, 9));
            mSubmitTv.setTextColor(getResources().getColor(R.color.white));
            mSubmitTv.setEnabled(true);
        }
    }

    private void disableSubmitButton() {
        mSubmitTv.setText(R.string.choose_pic_submit_disabled);
        mSubmitTv.setTextColor(getResources().getColor(R.color.pic_submit_text_gray));
        mSubmitTv.setEnabled(false);
    }

    /**
     * Reads only the DATA column, the file path, of every external image. The parent folder's last
     * name becomes the key, so /sdcard/DCIM/Camera/a.jpg goes under Camera. Each path is inserted
     * at index 0, which leaves every list in reverse cursor order. Returns null when the cursor is
     * null or empty.
     */
    private Map<String, ArrayList<String>> scanPictureDirs() {
        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = getContentResolver().query(imgUri, projection, null, null, null);
        Map<String, ArrayList<String>> mDirPicMap = null;
        if (cursor != null && cursor.getCount() > 0) {
            mDirPicMap = new HashMap<String, ArrayList<String>>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String imagePath = cursor.getString(0);
                File parentFile = new File(imagePath).getParentFile();
                String dirPath = parentFile.getAbsolutePath();
                // Only the last segment is used, so folders with the same name under different
                // parents share one list.
                String dirName = dirPath.substring(dirPath.lastIndexOf("/") + 1);
                ArrayList<String> imagePaths = mDirPicMap.get(dirName);
                if (imagePaths == null) {
                    imagePaths = new ArrayList<String>();
                    mDirPicMap.put(dirName, imagePaths);
                }
                imagePaths.add(0, imagePath);
                cursor.moveToNext();
            }
        }
        // The cursor is closed whether or not it had rows.
        if (cursor != null) {
            cursor.close();
        }
        return mDirPicMap;
    }

    private static File createCameraFile() {
        String dirName = StorageUtils.getDirectory(9);
        String fileName = ImageUtil.generateImageName() + ".jpg";
        // Directory and file name are joined with no separator, which relies on getDirectory
        // returning a path that ends in one.
        return new File(dirName + fileName);
    }

}
