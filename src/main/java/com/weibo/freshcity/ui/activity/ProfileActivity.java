/*
 * Shows and edits the logged-in user's profile: photo, nickname, intro, address count, bound phone
 * and Weibo account, and weixin and QQ ids. onCreate wraps each row in a small view holder and
 * fills it from LoginManager. onResume refreshes the address count and bind status, which other
 * screens change. Text edits go through one shared dialog; its confirm button passes the trimmed
 * value to a save method, which checks it and calls updateUserInfo or updateSocialAccount. A
 * successful response replaces the stored user and refills the rows. A new photo goes from camera
 * or album to cropping, then to EXIF rotation, then to upload. imagePath is kept in the saved
 * instance state so that this chain survives the activity being recreated.
 */
package com.weibo.freshcity.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.bind.WeiboBindResultHandler;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ParamsApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.CircleImageView;
import com.weibo.image.ImageLoaderFacade;

import java.io.File;
import java.util.regex.Pattern;

public class ProfileActivity extends BaseActivity {

    private static final String TAG = "ProfileActivity";
    /**
     * Request codes routed by the switch in onActivityResult; they must differ from
     * Crop.REQUEST_CROP, which is handled in the same switch.
     */
    private static final int REQUEST_CODE_GET_FROM_ALBUM = 1000;
    private static final int REQUEST_CODE_GET_FROM_CAMERA = 1001;
    /**
     * Bundle key under which imagePath survives the activity being destroyed while the camera app
     * is in front.
     */
    private static final String SAVE_IMAGE_PATH = "save_image_path";

    @BindView(R.id.view_profile_id)
    View mIdView;
    @BindView(R.id.view_profile_photo)
    View mPhotoView;
    @BindView(R.id.view_profile_name)
    View mNameView;
    @BindView(R.id.view_profile_address)
    View mAddressView;
    @BindView(R.id.view_profile_intro)
    View mIntroView;
    @BindView(R.id.view_profile_phone)
    View mPhoneView;
    @BindView(R.id.view_profile_weibo)
    View mWeiboView;
    @BindView(R.id.view_profile_weixin)
    View mWeixinView;
    @BindView(R.id.view_profile_qq)
    View mQQView;
    /**
     * Holders wrapping each profile row; they are created in initViews and written by the refresh
     * methods, so those methods must run after initViews.
     */
    private ImageItemViewHolder photoItem;
    private TextItemViewHolder nameItem;
    private TextItemViewHolder addressItem;
    private TextItemViewHolder introItem;
    private TextItemViewHolder phoneItem;
    private TextItemViewHolder weiboItem;
    private TextItemViewHolder weixinItem;
    private TextItemViewHolder qqItem;
    private TextItemViewHolder idItem;
    /**
     * Replaced on every refreshUserInfo call, and that call also runs after each successful
     * profile update; the Weibo row's click handlers use whichever instance is current.
     */
    private AccountBindManager weiboBinder;
    private WeiboBindResultHandler bindCallback;
    /**
     * Absolute path of the file the camera is asked to write. It is set before the camera starts
     * and read when REQUEST_CODE_GET_FROM_CAMERA returns.
     */
    private String imagePath;

    public static void start(Context from) {
        Intent intent = new Intent(from, ProfileActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitleRes(R.string.profile);
        initViews();
        // Runs after initViews because it writes into the holders. It also creates weiboBinder,
        // which the Weibo row's click needs even when no user is stored.
        refreshUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so changes made in AddressListActivity,
        // BindPhoneActivity or the Weibo bind flow show when the user comes back.
        refreshAddressCount();
        refreshBindStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo chain: an album or camera result starts the crop, and the crop result is uploaded.
        // Example: an album pick returns a content Uri, startCrop writes a square copy of at most
        // 400x400 to a temp file, and that file's path reaches processPickedImage.
        switch (requestCode) {
            case REQUEST_CODE_GET_FROM_ALBUM:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }
                break;
            case REQUEST_CODE_GET_FROM_CAMERA:
                // The camera returns no Uri here. The picture is looked for at imagePath, which
                // may have been restored from the saved state, and is cropped only if the camera
                // actually wrote the file.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        startCrop(uri);
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = Crop.getOutput(data);
                    if (uri != null) {
                        processPickedImage(uri.getPath());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(SAVE_IMAGE_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_IMAGE_PATH, imagePath);
    }

    private void initViews() {
        // Must bind first, since each init method below wraps one of the @BindView row views.
        ButterKnife.bind(this);
        initIdItem();
        initPhotoItem();
        initNameItem();
        initAddressItem();
        initIntroItem();
        initPhoneItems();
        initSocialItems();
    }

    private void initIdItem() {
        idItem = new TextItemViewHolder(mIdView);
        idItem.label.setText(R.string.profile_id);
        // INVISIBLE rather than GONE keeps the arrow's space, so the id text lines up with the
        // rows that show one; the id row has no click handler.
        idItem.enter.setVisibility(View.INVISIBLE);
    }

    private void initPhotoItem() {
        photoItem = new ImageItemViewHolder(mPhotoView);
        photoItem.label.setText(R.string.profile_photo);
    }

    private void initNameItem() {
        nameItem = new TextItemViewHolder(mNameView);
        nameItem.label.setText(R.string.profile_name);
    }

    private void initAddressItem() {
        addressItem = new TextItemViewHolder(mAddressView);
        addressItem.label.setText(R.string.profile_address);
    }

    private void initIntroItem() {
        introItem = new TextItemViewHolder(mIntroView);
        introItem.label.setText(R.string.user_intro);
    }

    private void initPhoneItems() {
        phoneItem = new TextItemViewHolder(mPhoneView);
        phoneItem.label.setText(R.string.phone_number);
        // The hint stays visible until refreshBindStatus writes a bound number; if nothing is
        // bound, the text is never set.
        phoneItem.name.setHint(R.string.profile_bind_hint);

        weiboItem = new TextItemViewHolder(mWeiboView);
        weiboItem.label.setText(R.string.profile_bind_label);
        weiboItem.name.setHint(R.string.profile_bind_hint);
    }

    private void initSocialItems() {
        weixinItem = new TextItemViewHolder(mWeixinView);
        weixinItem.label.setText(R.string.wechat);
        weixinItem.name.setHint(R.string.to_add);

        qqItem = new TextItemViewHolder(mQQView);
        qqItem.label.setText(R.string.qq);
        qqItem.name.setHint(R.string.to_add);
    }

    private void refreshUserInfo() {
        UserInfo info = LoginManager.getInstance().getUser();
        if (info != null) {
            // Rows are filled only when a user is stored; otherwise they keep their hints and
            // empty text.
            ImageLoaderFacade.displayOptions(info.image)
                    .placeholder(R.drawable.shape_user_header)
                    .circle(true)
                    .into(photoItem.photo);
            nameItem.name.setText(info.nickname);
            idItem.name.setText(String.valueOf(info.fake_id));
            introItem.name.setText(info.intro);
            weixinItem.name.setText(info.weixin);
            qqItem.name.setText(info.qq);
        }

        // A fresh binder and callback are made on each call. After a successful Weibo bind, the
        // callback shows a toast and refreshes the phone and Weibo rows.
        weiboBinder = new AccountBindManager();
        bindCallback = new WeiboBindResultHandler(this, weiboBinder) {
            @Override
            public void onSuccess() {
                showToastRes(R.string.profile_bind_ok);
                refreshBindStatus();
            }
        };
    }

    @OnClick(R.id.view_profile_photo)
    public void onPhotoClick(View view) {
        String[] items = ResourceHelper.getStringArray(R.array.PhotoMenu);
        ListDialog dialog = ListDialog.builder(this)
                .setItems(items, this::onPhotoMenuItemSelected).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 个人照片选项菜单点击
     */
    void onPhotoMenuItemSelected(AdapterView parent, View view, int position, long id) {
        try {
            // Position 0 is the camera entry; any other position opens the system chooser for
            // images.
            if (position == 0) {
                // The path is stored before the camera starts, so the result can still be found
                // when the camera returns, even after the activity is recreated.
                File file = StorageUtils.createThreadImageFile();
                imagePath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Before Android N, a file Uri is handed to the camera directly. From N on, file
                // Uris passed to other apps are rejected, so a MediaStore entry pointing at the
                // same path supplies a content Uri instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, REQUEST_CODE_GET_FROM_CAMERA);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, imagePath);
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_GET_FROM_CAMERA);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent wrapIntent = Intent.createChooser(intent, getString(R.string.select_photo));
                startActivityForResult(wrapIntent, REQUEST_CODE_GET_FROM_ALBUM);
            }
        } catch (Exception e) {
            showToastRes(R.string.no_camera_or_photo_app);
        }
    }

    @OnClick(R.id.view_profile_address)
    public void onAddressClick(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_profile_name)
    public void onNameClick(View v) {
        if (LoginManager.getInstance().isLoggedIn()) {
            String name = LoginManager.getInstance().getUser().nickname;
            // The editor allows at most 20 characters of plain text and is prefilled with the
            // current nickname.
            showEditDialog(this::saveNickname, R.string.nickname_hint,
                    name, 20, InputType.TYPE_CLASS_TEXT, null);
        }
    }

    /**
     * 用户昵称修改对话框确定按钮点击
     */
    void saveNickname(String nickname) {
        // An empty nickname is rejected here, because updateUserInfo would silently drop it from
        // the request.
        if (!TextUtils.isEmpty(nickname)) {
            updateUserInfo(nickname, null, null);
        } else {
            showToastRes(R.string.nickname_invalid);
        }
    }

    @OnClick(R.id.view_profile_intro)
    public void onIntroClick(View view) {
        if (LoginManager.getInstance().isLoggedIn()) {
            String intro = LoginManager.getInstance().getUser().intro;
            showEditDialog(this::saveIntro, R.string.no_intro,
                    intro, 70, InputType.TYPE_TEXT_FLAG_MULTI_LINE, null);
        }
    }

    /**
     * 用户简介修改对话框确定按钮点击
     */
    void saveIntro(String text) {
        // updateUserInfo drops empty values, so clearing the intro sends this literal marker
        // instead of an empty string; non-empty text is sent as typed.
        updateUserInfo(null, TextUtils.isEmpty(text) ? "##CLEAR##" : text, null);
    }

    @OnClick(R.id.view_profile_phone)
    public void onPhoneClick(View v) {
        String phone = LoginManager.getInstance().getBindPhone();
        // The current bound phone is passed on and may be empty; the new value shows through
        // refreshBindStatus in onResume.
        BindPhoneActivity.start(this, phone);
    }

    /**
     * 微博帐号点击，需要绑定
     */
    @OnClick(R.id.view_profile_weibo)
    public void onWeiboClick(View v) {
        // An account that is already bound needs a confirmation before rebinding; an unbound one
        // starts the bind flow at once.
        if (LoginManager.getInstance().hasBindWeibo()) {
            ListDialog.builder(this)
                    .setTitle(R.string.change_weibo)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.change,
                            this::onWeiboRebindConfirmed).create().show();
        } else {
            weiboBinder.startWeiboBind(this, bindCallback);
        }
    }

    /**
     * 重新绑定微博按钮点击
     */
    void onWeiboRebindConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        weiboBinder.startWeiboBind(this, bindCallback);
    }

    @OnClick(R.id.view_profile_weixin)
    public void onWeixinClick(View view) {
        if (LoginManager.getInstance().isLoggedIn()) {
            String weixin = LoginManager.getInstance().getUser().weixin;
            // TYPE_NULL keeps the default input type. The character list makes the filter in
            // showEditDialog drop anything but ASCII letters, digits, '-' and '_', with at most 20
            // characters.
            showEditDialog(this::saveWeixin, R.string.weixin_hint, weixin,
                    20, InputType.TYPE_NULL, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_");
        }
    }

    /**
     * 微信修改对话框确定按钮点击
     */
    void saveWeixin(String text) {
        // Empty text is accepted and clears the account. Otherwise the whole string must match one
        // pattern: a letter followed by at least five letters, digits, '_' or '-', such as
        // "wx_abc1", or 5 to 11 digits, such as "12345". "a1" matches neither and shows
        // weixin_err.
        String weixinPattern = "^[a-zA-Z][a-zA-Z0-9_-]{5,}$";
        String phonePattern = "[0-9]{5,11}$";
        if (TextUtils.isEmpty(text) || Pattern.matches(weixinPattern, text) || Pattern.matches(phonePattern, text)) {
            updateSocialAccount(2, text);
        } else {
            showToastRes(R.string.weixin_err);
        }
    }

    @OnClick(R.id.view_profile_qq)
    public void onQQClick(View view) {
        if(LoginManager.getInstance().isLoggedIn()) {
            showEditDialog(this::saveQq, R.string.qq_hint, LoginManager.getInstance().getUser().qq,
                    11, InputType.TYPE_CLASS_NUMBER, null);
        }
    }

    /**
     * QQ 修改对话框确定按钮点击
     */
    void saveQq(String text) {
        // Empty text clears the QQ id; otherwise at least 5 digits are needed, and the dialog caps
        // input at 11. Example: "1234" shows qq_err, while "12345" is sent.
        if (text.length() == 0 || text.length() >= 5) {
            updateSocialAccount(1, text);
        } else {
            showToastRes(R.string.qq_err);
        }
    }

    private void startCrop(Uri source) {
        // The crop result comes back to onActivityResult under Crop.REQUEST_CROP, holding the Uri
        // of this new temp file.
        Crop.of(source, Uri.fromFile(StorageUtils.createTempImageFile()))
                .asSquare()
                .withMaxSize(400, 400)
                .start(this);
    }

    private void processPickedImage(String filePath) {
        // Checked before any decoding, so no temp file is written when the upload could not start.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToastRes(R.string.network_error);
            return;
        }

        if (!TextUtils.isEmpty(filePath)) {
            File file = null;
            // A non-zero EXIF rotation is applied to the pixels and saved to a new temp file, so
            // the uploaded image is upright. Example: with rotation 90 the image is decoded,
            // rotated by 90, and the rotated copy is uploaded. With rotation 0 the cropped file is
            // uploaded as it is.
            int rotate = ImageUtil.readExifRotation(filePath);
            if (rotate != 0) {
                Bitmap bitmap = ImageUtil.decodeBitmap(filePath);
                if (bitmap != null) {
                    bitmap = ImageUtil.rotateBitmap(bitmap, rotate);
                    if (bitmap != null) {
                        file = StorageUtils.createTempImageFile();
                        ImageUtil.saveBitmapToFile(bitmap, file);
                    }
                }
            } else {
                file = new File(filePath);
            }

            // file stays null when decoding or rotating returned null, and then nothing is
            // uploaded.
            if (file != null && file.exists()) {
                updateUserInfo(null, null, file);
            }
        }
    }

    private void refreshAddressCount() {
        int count = NotifyCountManager.getInstance().getExtraCount();
        // Zero has its own string; any other count is formatted into address_count, so 3 fills its
        // placeholder with 3.
        if (count == 0) {
            addressItem.name.setText(R.string.address_count_0);
        } else {
            addressItem.name.setText(getString(R.string.address_count, count));
        }
    }

    private void refreshBindStatus() {
        String phone = LoginManager.getInstance().getBindPhone();
        // Example: "13812345678" becomes "138****5678", keeping the first three characters and
        // everything from index 7 on. An empty phone leaves the row unchanged.
        if (!TextUtils.isEmpty(phone)) {
            // Mask the middle digits of the phone number
            String text = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            phoneItem.name.setText(text);
        }

        WeiboUserInfo weiboUser = LoginManager.getInstance().getBindWeiboUser();
        if (weiboUser != null) {
            weiboItem.name.setText(weiboUser.getScreenName());
        }
    }

    private void updateUserInfo(final String nickname, final String intro, final File image) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        // Only non-empty arguments go into the request, so null means the field is left as it is;
        // each caller passes exactly one of the three.
        final RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        } // nickname
        if (!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        } // intro
        // The image is added only if the file still exists on disk.
        if (image != null && image.exists()) {
            params.put("image", image);
        } // image
        RequestSigner.addCommonParams(params.toMap());

        // Both deliver and onError dismiss the loading dialog, so every finished request closes
        // it.
        showLoading(R.string.updating_user_info, false);
        new ParamsApiRequest<UserInfo>(ApiUrls.accountProfileSet, "account") {
            @Override
            public RequestParams getRequestParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<UserInfo> response, ErrorCode error) {
                dismissLoadingDialog();
                switch (error) {
                    case SUCCESS:
                        UserInfo user = response.data;
                        // A SUCCESS response with no user body is reported as a failed update.
                        if (user != null) {
                            try {
                                // Save user photo
                                if (image != null && image.exists()) {
                                    // The uploaded local file is decoded and cached under the new
                                    // image URL from the response, so refreshUserInfo can show the
                                    // photo without downloading it. Any failure here, including an
                                    // Error such as running out of memory, is ignored and the
                                    // update still completes.
                                    Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
                                    ImageLoaderFacade.cacheBitmap(user.image, bitmap);
                                }
                            } catch (Exception | Error e) {
                                // Whatever
                            }
                            // Save updated user info
                            LoginManager.getInstance().updateUser(user);
                            refreshUserInfo();
                            showToastRes(R.string.update_success);
                            LogUtil.logDebug(TAG, "Update user information：" + user);
                        } else {
                            showToastRes(R.string.update_failed);
                        }
                        break;
                    case NICKNAME_EXISTS:
                        showToast(error.getMessage());
                        LogUtil.logDebug(TAG, "Update user information：" + error.getMessage());
                        break;
                    // An invalid session logs the user out and opens the login screen. Logging in
                    // refreshes the rows, and cancelling closes this screen; the edit itself is
                    // not retried.
                    case INVALID_SESSION_ID:
                        showToast(error.getMessage());
                        LoginManager.getInstance().logout();
                        LoginFragment.showLogin(ProfileActivity.this, new LoginFragment.LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                refreshUserInfo();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        break;
                    default:
                        showToastRes(R.string.update_failed);
                        LogUtil.logDebug(TAG, "Update user information：" + error.getMessage());
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.update_failed);
                LogUtil.logError(TAG, error);
            }
        }.executeWithTag(this);
    }

    private void updateSocialAccount(int type, String account) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        // Unlike updateUserInfo, the parameters are signed after the common ones are added and
        // then appended to the URL as a query string. type is 2 from saveWeixin and 1 from saveQq.
        final ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("type", String.valueOf(type));
        parameters.put("ident", account);
        RequestSigner.addCommonParams(parameters);
        RequestSigner.addSignature(parameters);

        String parameterized = RequestSigner.appendQuery(ApiUrls.accountSocialSet, parameters);
        showLoading(R.string.updating_user_info, false);
        new TypedApiRequest<UserInfo>(parameterized, "account") {
            @Override
            protected void deliver(ApiResponse<UserInfo> response, ErrorCode error) {
                dismissLoadingDialog();
                // Only SUCCESS updates the stored user and the rows; other error codes just close
                // the loading dialog, with no message.
                if (error == ErrorCode.SUCCESS) {
                    UserInfo user = response.data;
                    LoginManager.getInstance().updateUser(user);
                    refreshUserInfo();
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.add_social_failed);
            }
        }.executeWithTag(this);
    }

    private void showEditDialog(final InputCallback callback, int hint, String content, final int maxLen,
                                final int inputType, final String chars) {
        FrameLayout parent = new FrameLayout(this);
        final View editView = UiUtils.inflate(this, R.layout.vw_profile_dialog_edit, parent);

        final EditText editText = (EditText) editView.findViewById(R.id.profile_dialog_edit);
        editView.findViewById(R.id.profile_dialog_clear).setOnClickListener(v -> editText.setText(""));
        editText.setHint(hint);
        // TYPE_NULL here means the EditText keeps its default input type.
        if (inputType != InputType.TYPE_NULL) {
            editText.setInputType(inputType);
        }
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // The cursor is placed after the prefilled text.
            editText.setSelection(content.length());
        }

        InputFilter[] filters;
        // Filters run in order: the length cap first, then the character filter on whatever the
        // cap let through. Example with the weixin list: pasting "ab#c d" keeps "abcd".
        if (!TextUtils.isEmpty(chars)) {
            // Only keep the characters contained in chars
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (chars.contains(String.valueOf(c))) {
                        builder.append(c);
                    }
                }
                // A Spanned source gets a SpannableString, so spans from the input are carried
                // over; plain input returns just the kept characters.
                if (source instanceof Spanned) {
                    SpannableString spannable = new SpannableString(builder.toString());
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, spannable, 0);
                    return spannable;
                } else {
                    return builder.subSequence(0, builder.length());
                }
            };
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLen), filter};
        } else {
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLen)};
        }
        editText.setFilters(filters);
        // 多行
        editText.setHorizontallyScrolling(false);
        // Together with the line above, this makes the text wrap inside a five-line box instead of
        // scrolling sideways.
        editText.setLines(5);

        // The starting value is kept so that onEditConfirmed can skip saving when nothing changed.
        final String originalValue = content;
        ListDialog dialog = ListDialog.builder(this)
                .setView(editView, DensityUtils.dpToPx(15.0F))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.save, (dialogInterface, which) ->
                        onEditConfirmed(editText, originalValue, callback, dialogInterface, which))
                .create();
        dialog.setOnShowListener(shownDialog -> {
            editText.requestFocus();
            // The keyboard is requested 10 ms after the dialog appears, following the focus
            // request above.
            new android.os.Handler().postDelayed(() -> UiUtils.showSoftInput(editText), 10L);
        });
        dialog.show();
    }

    /**
     * 用户自定义信息编辑对话框点击确定
     */
    void onEditConfirmed(EditText editText, String originalValue, InputCallback callback, DialogInterface dialog, int which) {
        // The trimmed text is compared with the original value. A null original equals no string,
        // so confirming an untouched empty field still calls the callback with "". An unchanged
        // value or a missing network sends no request, and the dialog closes in every case.
        String newValue = editText.getText().toString().trim();
        if (!newValue.equals(originalValue)) {
            if (NetworkUtils.isNetworkConnected(this)) {
                callback.onInput(newValue);
            } else {
                showToastRes(R.string.network_error);
            }
        }
        dialog.dismiss();
    }

    /**
     * Holder for one row with a label, text and arrow. The constructor binds the three views found
     * by id in the row, so each row layout it wraps must contain all three.
     */
    class TextItemViewHolder {

        @BindView(R.id.item_label)
        TextView label;
        @BindView(R.id.item_text)
        TextView name;
        @BindView(R.id.item_enter)
        View enter;

        public TextItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the photo row. It binds the label and the round image view, and refreshUserInfo
     * loads the avatar into that image view.
     */
    class ImageItemViewHolder {

        @BindView(R.id.item_label)
        TextView label;
        @BindView(R.id.item_image)
        CircleImageView photo;

        public ImageItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the trimmed, changed text from onEditConfirmed; the save methods implement it
     * through method references.
     */
    interface InputCallback {
        void onInput(String value);
    }
}
