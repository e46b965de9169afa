/*
 * Lets the signed-in user change their avatar and nickname. The show_type extra, stored in
 * showType, decides whether the tip and the finish button appear and whether closing the screen
 * opens LoginActivity. An avatar change goes from the camera or gallery to the crop screen and
 * then to an upload; a nickname change goes through an input dialog. Both end in updateProfile,
 * which sends only the fields it is given.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soundcloud.android.crop.Crop;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.freshcity.ui.view.SimpleAlertDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.freshcity.utils.DimenUtils;
import com.weibo.freshcity.utils.PhoneValidator;
import com.weibo.freshcity.utils.ResourceUtils;
import com.weibo.freshcity.utils.StringUtils;
import com.weibo.freshcity.utils.TimestampUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.ImageLoader;

import java.io.File;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.profile_tip) TextView mTip;
    @Bind(R.id.profile_photo) View mPhotoView;
    @Bind(R.id.profile_name) View mNicknameView;
    @Bind(R.id.profile_button) TextView mFinishButton;

    private ViewHolder photoHolder;
    private ViewHolder nicknameHolder;
    /**
     * 0 is the default when the extra is missing. A value of 2 also shows the tip, and any
     * non-zero value shows the finish button and opens LoginActivity from onDestroy. For example,
     * start(ctx, 2) shows both the tip and the button.
     */
    private int showType = 0;
    /**
     * The target file of a camera capture, kept across the round trip because the camera writes to
     * EXTRA_OUTPUT and case 1001 crops from this URI rather than from the result intent.
     */
    private Uri cameraImageUri;

    public static void start(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt("show_type", type);
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setToolbarTitle(R.string.profile);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            showType = args.getInt("show_type", 0);
        }
        // Order matters here: bindViews must create photoHolder and nicknameHolder before
        // refreshUserInfo loads data into them.
        bindViews();
        setClickListeners();
        refreshUserInfo();
    }

    private void bindViews() {
        ButterKnife.bind(this);
        setupPhotoItem();
        setupNicknameItem();
        mTip.setVisibility(2 == showType ? View.VISIBLE : View.GONE);
        mFinishButton.setVisibility(showType != 0 ? View.VISIBLE : View.GONE);
    }

    private void setupPhotoItem() {
        // The two rows use the same ViewHolder views. The photo row hides the text and shows the
        // image, and setupNicknameItem does the reverse.
        photoHolder = new ViewHolder(mPhotoView);
        photoHolder.label.setText(R.string.profile_photo);
        photoHolder.name.setVisibility(View.GONE);
        photoHolder.photo.setVisibility(View.VISIBLE);
    }

    private void setupNicknameItem() {
        nicknameHolder = new ViewHolder(mNicknameView);
        nicknameHolder.label.setText(R.string.profile_name);
        nicknameHolder.photo.setVisibility(View.GONE);
        nicknameHolder.name.setVisibility(View.VISIBLE);
    }

    private void setClickListeners() {
        mPhotoView.setOnClickListener(this);
        mNicknameView.setOnClickListener(this);
        mFinishButton.setOnClickListener(this);
    }

    final void refreshUserInfo() {
        // With no current user, both rows keep whatever the layout shows.
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            ImageLoader.load(userInfo.getImage())
                    .placeholder(R.color.image_default_color)
                    .into(photoHolder.photo);
            nicknameHolder.name.setText(userInfo.getName());
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_photo:
                showPhotoMenu();
                break;
            case R.id.profile_name:
                showNicknameDialog();
                break;
            case R.id.profile_button:
                // Only finishes the screen; when showType is non-zero, onDestroy then opens
                // LoginActivity.
                finish();
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three cases need RESULT_OK, so a cancelled pick, capture or crop does nothing.
        switch (requestCode) {
            // picked from the gallery
            case 1000:
                if (resultCode == RESULT_OK && data != null) {
                    startCrop(data.getData());
                }
                break;
            // taken with the camera
            case 1001:
                if (resultCode == RESULT_OK && cameraImageUri != null) {
                    startCrop(cameraImageUri);
                }
                break;
            // returned from the crop screen
            case 6709:
                if (resultCode == RESULT_OK && data != null) {
                    Uri croppedImageUri = Crop.getOutput(data);
                    if (croppedImageUri != null) {
                        uploadImage(croppedImageUri.getPath());
                    }
                }
                break;
        }
    }

    private void startCrop(Uri inputUri) {
        // The input is the picked or captured image. The output goes to a new file from
        // createImageFile, with a square aspect.
        Crop.of(inputUri, Uri.fromFile(createImageFile())).asSquare().a(400, 400).start(this);
    }

    private File createImageFile() {
        // Builds the name from the directory given by StringUtils.getDirPath(7), then the current
        // timestamp, then ".jpg". It is called once for the camera target and again for each crop
        // output.
        String filename = StringUtils.getDirPath(7) + TimestampUtils.now() + ".jpg";
        return new File(filename);
    }

    private void uploadImage(String imagePath) {
        // The network is checked first, so an offline upload toasts even when the path is bad. An
        // empty path or a missing file is dropped silently. Only the image is passed on, so
        // updateProfile sends no nickname or intro.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(imagePath)) {
                File imageToBeUploaded = new File(imagePath);
                if (imageToBeUploaded.exists()) {
                    updateProfile(null, null, imageToBeUploaded);
                }
            }
        } else {
            showToast(R.string.network_error);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // With a non-zero showType, any destroy of this screen opens LoginActivity, whether it
        // comes from the finish button, back navigation or the system.
        EventBusHelper.unregister(this);
        if (showType != 0) {
            LoginActivity.start(this, -100);
        }
    }

    private void showPhotoMenu() {
        String[] items = ResourceUtils.getStringArray(R.array.PhotoMenu);
        SimpleAlertDialog dialog = SimpleAlertDialog.newBuilder(this)
                .setItems(items, this::onPhotoSourceSelected)
                .create();
        dialog.show();
    }

    private void onPhotoSourceSelected(AdapterView<?> v, View view, int position, long id) {
        // Any exception from either branch, such as no app handling the intent, ends in the
        // no_camera_or_photo_app toast.
        try {
            // first item: camera, otherwise: gallery
            if (position == 0) {
                cameraImageUri = Uri.fromFile(createImageFile());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Gallery results come back under 1000 and camera results under 1001, the codes
                // that onActivityResult switches on.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photo)), 1000);
            }
        } catch (Exception e) {
            showToast(R.string.no_camera_or_photo_app);
        }
    }

    private void showNicknameDialog() {
        final String nickname = UserManager.getInstance().getCurrentUser().getName();
        View content = LayoutInflater.from(this).inflate(R.layout.vw_input, new FrameLayout(this));
        EditText editText = ((LoginInputItem) content.findViewById(R.id.input_view)).getEditText();
        editText.setText(nickname);
        editText.setHint(R.string.input_nickname);
        // Puts the cursor at the end of the current name.
        editText.setSelection(nickname.length());

        SimpleAlertDialog dialog = SimpleAlertDialog.newBuilder(this)
                .setView(content, DimenUtils.dpToPx(15.0F))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok,
                        (dialogInterface, which) -> onNicknameConfirmed(editText, nickname, dialogInterface, which))
                .create();
        // Focus and the soft keyboard are requested only after the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> focusAndShowKeyboard(editText, dialogInterface));
        dialog.show();
    }

    private void onNicknameConfirmed(EditText editText, String nickname, DialogInterface dialog, int which) {
        Editable editable = editText.getText();
        if (editable != null) {
            // The trimmed text must pass isLengthInRange with 1 and 20. A different, valid name
            // closes the dialog and, if the device is online, is sent on its own through
            // updateProfile. An unchanged name only shows a toast, and dismiss is not called for
            // it or for an invalid name.
            String name = editable.toString().trim();
            if (PhoneValidator.isLengthInRange(name, 1, 20)) {
                if (name.equals(nickname)) {
                    showToast(R.string.nickname_not_changed);
                } else {
                    dialog.dismiss();
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        updateProfile(name, null, null);
                    } else {
                        showToast(R.string.network_error);
                    }
                }
            } else {
                showToast(R.string.nickname_invalid);
            }
        }
    }

    static void focusAndShowKeyboard(EditText editText, DialogInterface dialog) {
        editText.requestFocus();
        ToastUtils.showSoftInput(editText);
    }

    public void updateProfile(String name, String intro, File imageToBeUploaded) {
        // When no user is logged in, nothing is sent and no progress dialog appears.
        if (UserManager.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams();

            // Each value is added only when present, so a nickname change sends just "nickname"
            // and an avatar upload sends just "image". The existence check here repeats the one in
            // uploadImage.
            if (!TextUtils.isEmpty(name)) {
                params.put("nickname", name);
            }

            if (!TextUtils.isEmpty(intro)) {
                params.put("intro", intro);
            }

            if (imageToBeUploaded != null && imageToBeUploaded.exists()) {
                params.put("image", imageToBeUploaded);
            }

            // The progress dialog opens before the task is executed.
            showProgressDialog(R.string.updating_user_info, false);
            new ProfileUpdateTask(this, ApiUrls.UPDATE_USER_INFO, "account", params, true, false, imageToBeUploaded).execute();
        }
    }

    /**
     * Wraps one profile row: a label, a circular image and a text view, bound within the given row
     * view. Each row view must contain all three ids.
     */
    class ViewHolder {

        @Bind(R.id.item_label) TextView label;
        @Bind(R.id.item_image) CircleImageView photo;
        @Bind(R.id.item_text) TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
