/*
 * Runs the screen where a user composes a post with up to nine images, text, a required place,
 * optional topics and a sync option, then publishes it or keeps it as a draft. onCreate fills the
 * form from the first source present: saved instance state, then a draft in the intent, then plain
 * intent extras. buildDraft turns the current form back into a FreshDraft, which is used for state
 * saving, draft comparison, draft saving and publishing. Other screens feed results back through
 * onActivityResult (images, topics) and EventBus events (place, image removal or description,
 * certification label), and a certification request decides whether the user may go on to the
 * article page.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.CertificationState;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.event.ArticlePoiHolder;
import com.weibo.freshcity.data.event.EmptyHolder;
import com.weibo.freshcity.data.event.ImageHolder;
import com.weibo.freshcity.data.event.ImageIndexHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.bind.WeiboBindResultHandler;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FreshPublishImageAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ApplyForExpertDialog;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.NoScrollListView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* PublishFreshActivity 用户发现发布页
 */
@MLinkRouter(keys = {"fresh_publish"})
public class PublishFreshActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // Set on every publish attempt, even one rejected by validation, and read only in onDestroy to
    // choose which analytics message to log.
    private boolean publishClicked = false;
    @BindView(R.id.scroll_view) ScrollView mScroll;
    @BindView(R.id.layout_view) LinearLayout mLayout;
    @BindView(R.id.et_content) EditText mContent;
    @BindView(R.id.lv_imgs) NoScrollListView mImgListView;
    @BindView(R.id.rlt_topic_layout) View mTopicLayout;
    @BindView(R.id.site_layout) View mSiteLayout;
    @BindView(R.id.tv_site) TextView mTvSite;
    @BindView(R.id.enter) View mSiteEnter;
    @BindView(R.id.publish_weibo_check) CheckBox mToWeiboCb;
    @BindView(R.id.tv_check_rule) View mTvCheckRule;
    @BindView(R.id.publish_article_button) TextView mTvPublishArticle;
    @BindView(R.id.publish_article_certification) TextView mTvCertification;
    @BindView(R.id.tv_topic) TextView mTvTopics;

    private FreshPublishImageAdapter imageAdapter;
    // 0 when the intent carries no type; fillFromDraft forces it to 5; publish skips opening the
    // user's publish list when it is 4.
    private int publishType;
    // Required for publishing; set from the intent, from a draft, or by an ArticlePoiHolder event.
    private ArticlePOI articlePoi;   // 发布地点
    // Shared by the topic picker (passed to SelectTopicActivity), the label built in
    // updateTopicsText and buildDraft.
    private ArrayList<Topic> selectedTopics = new ArrayList<>();

    // The draft this screen was opened with. onBackPressed compares the form against it, and
    // buildDraft copies its id, creation time, site, user and status so a rebuilt draft keeps
    // them.
    private FreshDraft draft;

    // Images are put in only when non-empty and the place only when non-null, so loadFromIntent
    // reads missing extras as null; the publish type is always set.
    public static void start(Context context, ArrayList<Image> images, ArticlePOI articlePoi, int publishType) {
        Intent it = new Intent(context, PublishFreshActivity.class);
        if (!ParseUtils.isEmpty(images)) {
            it.putParcelableArrayListExtra("key_images", images);
        }
        if (articlePoi != null) {
            it.putExtra("key_fresh_poi", articlePoi);
        }
        it.putExtra("key_publish_type", publishType);
        context.startActivity(it);
    }

    /**
     * 以草稿内容打开发布页
     */
    public static void startWithDraft(Context context, FreshDraft draft) {
        // A null context is ignored here, unlike in start.
        if (context != null) {
            Intent it = new Intent(context, PublishFreshActivity.class);
            it.putExtra("key_draft", draft);
            context.startActivity(it);
        }
    }

    // onCreate adds this topic to the selection after the rest of the form has been filled.
    public static void startWithTopic(Context context, Topic topic, int publishType) {
        if (context != null) {
            Intent it = new Intent(context, PublishFreshActivity.class);
            it.putExtra("key_topic", topic);
            it.putExtra("key_publish_type", publishType);
            context.startActivity(it);
        }
    }

    //初始化页面内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before any filling, because fillFromDraft and loadFromIntent use the
        // bound views and the image adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_fresh);
        setSwipeGestureEnabled(false);
        setTitleRes(R.string.fresh);    //设置标题

        initViews();
        EventBusHelper.register(this);

        // Passing false only updates the certification label and the cached authority flag; no
        // dialog or loading view appears at startup.
        fetchCertification(false);
        showRuleDialog();

        FreshDraft freshDraft = getIntent().getParcelableExtra("key_draft");
        FreshDraft saveDraft = null;
        if (savedInstanceState != null) {
            saveDraft = savedInstanceState.getParcelable("key_saved_state");
        }

        // State saved by onSaveInstanceState wins over the intent draft, so a recreated screen
        // keeps the user's unsaved edits.
        if (saveDraft != null) {
            fillFromDraft(saveDraft);
        } else if (freshDraft != null) {
            fillFromDraft(freshDraft);
        } else {
            loadFromIntent();
        }

        // Whichever branch ran, the reference draft is reset to the intent draft. After a restore
        // from saved state, the back-press comparison and the kept identity fields therefore refer
        // to the draft the screen was opened with, or to none.
        draft = freshDraft;

        // Added after filling, so the topic is appended to whatever topics the draft held rather
        // than being cleared by fillFromDraft.
        Topic topic = getIntent().getParcelableExtra("key_topic");
        if (topic != null) {
            selectedTopics.add(topic);
            updateTopicsText();
        }
    }

    //保存页面状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole form is stored as a FreshDraft, which onCreate reads back before any intent
        // draft.
        outState.putParcelable("key_saved_state", buildDraft());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New images are appended to the existing list rather than replacing it, then the text box
        // height is recomputed because the list may have grown.
        loadImagesFromIntent(intent);

        disablePermanentMenuKey();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs the height adjustment once the first layout can have produced measured sizes.
        disablePermanentMenuKey();
    }

    private void disablePermanentMenuKey() {
        // Posting defers adjustContentHeight until the scroll view has been laid out; this only
        // resizes the text box.
        mScroll.post(this::adjustContentHeight);
    }

    // Stretches the text box so the form fills the scroll view: with a 1200 px scroll view and 900
    // px of content, the text box grows by 300 px. A zero content height (not yet laid out) or
    // content already as tall as the view leaves it unchanged.
    void adjustContentHeight() {
        int height = mScroll.getHeight();

        int contentHeight = mLayout.getHeight();
        if (contentHeight > 0 && contentHeight < height) {
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.height += (height - contentHeight);
            mContent.setLayoutParams(params);
        }
    }

    private void loadImagesFromIntent(Intent intent) {
        //读取传入的图片并加入列表
        ArrayList<Image> images = intent.getParcelableArrayListExtra("key_images");
        // Images come from the "key_images" extra; when that extra is absent the adapter receives
        // null.
        imageAdapter.addImages(images);
    }

    /**
     * 显示规则对话框
     */
    private void showRuleDialog() {
        // 仅在首次进入时显示发布规则
        if(PrefsHelper.getBoolean("key_show_rule", true)){
            PrefsHelper.putBoolean("key_show_rule", false);
            //生成功能窗口
            View view = View.inflate(this, R.layout.vw_fresh_publish_rule, null);  //读入发布规则窗口的定义
            // 0.窗口
            view.setOnClickListener(PublishFreshActivity::onRuleViewClick);

            // 1.好的按钮
            view.findViewById(R.id.btn_ok).setOnClickListener(v -> hideRuleView(view, v));

            // 获取父layout
            final ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            // Deferred to a later pass of the message loop instead of being added directly during
            // onCreate.
            contentView.post(() -> addRuleView(contentView, view));

        }
    }

    // 空监听，使规则层拦截点击
    static void onRuleViewClick(View view) {}

    static void hideRuleView(View ruleView, View clicked) {
        ruleView.setVisibility(View.GONE);
    }

    // Adding to the decor view makes the overlay cover the whole window, toolbar included.
    static void addRuleView(ViewGroup decorView, View ruleView) {
        decorView.addView(ruleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //初始化页面view，包括所有的按钮和监听
    private void initViews() {
        ButterKnife.bind(this);

        // The publish menu item is a text view added to the toolbar; tapping it runs publish.
        TextView textView = addTextMenuRes(R.string.publish);
        textView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
        textView.setOnClickListener(this::onPublishClick);

        mTopicLayout.setOnClickListener(this::onTopicClick);      //打开话题选择界面监听设定
        mSiteLayout.setOnClickListener(this::onSiteClick);        //打开位置选择界面监听设定

        imageAdapter = new FreshPublishImageAdapter(this, mImgListView);
        mImgListView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);

        //内容输入长度限制
        InputFilter filter = new InputFilter.LengthFilter(1000) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
                if (cs != null) {
                    UiUtils.showToast(R.string.publish_text_limit);
                }
                return cs;
            }
        };
        mContent.setFilters(new InputFilter[]{filter});

        // This touch handling lets the text box scroll its own text inside the outer scroll view.
        mContent.setOnTouchListener(this::onContentTouch);

        //绑定微博选项，仅在已绑定的时候展示，否则不展示
        if (LoginManager.getInstance().hasBindWeibo()) {
            mToWeiboCb.setVisibility(View.VISIBLE);
        } else {
            mToWeiboCb.setVisibility(View.GONE);
        }

        // Opens the user's publish list through PublishManager.
        mTvCheckRule.setOnClickListener(this::wrapWithErrorView);
        // Re-checks certification with dialogs enabled, which may lead on to the article page.
        mTvPublishArticle.setOnClickListener(this::setupContentView);
    }


    //发布
    void onPublishClick(View v) {
        publish();
    }

    //选择话题
    void onTopicClick(View v) {
        SelectTopicActivity.start(this, selectedTopics);
        AnalyticsLog.logMessage("", "");
    }

    //选择地点
    void onSiteClick(View v) {
        // Passes the current place name, or an empty string when none is set, and 1 as the last
        // argument. That is the same value the ArticlePoiHolder handler requires before it accepts
        // a place.
        SiteSearchActivity.start(this, articlePoi == null ? "" : articlePoi.name, true, 1);
        AnalyticsLog.logMessage("", "");
    }

    //点击文本框
    boolean onContentTouch(View view, MotionEvent motionEvent) {
        // On touch down, the ancestors are asked not to intercept the rest of the gesture, so
        // dragging inside the text box scrolls the text instead of the page. Returning false keeps
        // EditText's own touch handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = mContent.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    void wrapWithErrorView(View contentView) {
        PublishManager.openMyPublish(this);

        AnalyticsLog.logMessage("", "");

    }

    void setupContentView(View view) {
        // Only logged-in users are re-checked; for logged-out users a tap does nothing beyond
        // logging.
        refreshCertification();
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void onBackPressed() {
        // With no opened draft and no images, the screen closes at once, even if text was typed.
        if (draft != null || !imageAdapter.getImages().isEmpty()) {
            FreshDraft freshDraft = buildDraft();
            // The prompt is skipped only when an opened draft exists and compareContent reports
            // the form unchanged; a new post with images always prompts.
            if (draft == null || !draft.compareContent(freshDraft)) {
                ListDialog.builder(this)
                        .setMessage(R.string.publish_save_draft, 17)
                        .setNegativeButton(R.string.publish_save_no, this::onDiscardConfirm)
                        .setPositiveButton(R.string.publish_save_yes, this::onSaveDraftConfirm)
                        .create()
                        .show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    void onDiscardConfirm(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        // Closes through the base back behaviour, bypassing the draft check in onBackPressed.
        super.onBackPressed();
    }

    void onSaveDraftConfirm(DialogInterface dialogInterface, int whichButton) {
        // A logged-out user is sent to login and the dialog stays open. For a logged-in user, a
        // draft without images is refused with a toast after the dialog closes.
        if (LoginManager.getInstance().isLoggedIn()) {
            dialogInterface.dismiss();
            if (imageAdapter.getImages().isEmpty()) {
                showToastRes(R.string.please_add_image);
            } else {
                // The screen is finished before saving, but buildDraft can still read the views
                // because they are not yet destroyed.
                super.onBackPressed();
                saveDraft();
            }
        } else {
            LoginFragment.showLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the closed screen.
        EventBusHelper.unregister(this);
        if (publishClicked) {
            AnalyticsLog.logMessage("", "");
        } else {
            AnalyticsLog.logMessage("", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Image picker result (request code 1000, see openImagePicker): the selected images are
        // appended to the list.
        if (requestCode == 1000 && Activity.RESULT_OK == resultCode) {
            // ImageSelectActivity 的回调
            ArrayList<Image> images = data.getParcelableArrayListExtra("key_result");
            imageAdapter.addImages(images);
        } else if (requestCode == 0 && Activity.RESULT_OK == resultCode && data != null) {
            // 话题选择的回调
            ArrayList<Topic> cachedResult = data.getParcelableArrayListExtra("activity_result");
            // A successful topic result replaces the whole selection; an empty or missing list
            // clears it, and the label falls back to the add-topic text.
            selectedTopics.clear();
            if (!ParseUtils.isEmpty(cachedResult)) {
                selectedTopics.addAll(cachedResult);
            }
            updateTopicsText();
        }
    }

    private void updateTopicsText() {
        // For example, topics "Food" and "Park" become "#Food#,#Park#", with no comma before the
        // first.
        if (ParseUtils.isEmpty(selectedTopics)) {
            mTvTopics.setText(getString(R.string.add_topic));
        } else {
            StringBuilder text = new StringBuilder();
            text.append("#");
            text.append(selectedTopics.get(0).title);
            text.append("#");
            for (int i = 1, size = selectedTopics.size(); i < size; i++) {
                text.append(",");
                text.append("#");
                text.append(selectedTopics.get(i).title);
                text.append("#");
            }
            mTvTopics.setText(text.toString());
        }
    }

    private void openImagePicker() {
        // Limits the picker to the free slots out of nine, so with 3 images it allows 6 more. The
        // result comes back to onActivityResult under request code 1000.
        ImageSelectActivity.builder()
                .maxCount(9 - imageAdapter.getImages().size())
                .multiple()
                .startForResult(this, 1000);
    }

    private void loadFromIntent() {
        // Used only when the screen starts without any draft.
        this.publishType = getIntent().getIntExtra("key_publish_type", 0);
        articlePoi = getIntent().getParcelableExtra("key_fresh_poi");

        //位置按钮
        if (articlePoi != null) {
            mSiteLayout.setClickable(false);
            mSiteLayout.setOnClickListener(null);
            mSiteEnter.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(articlePoi.name)) {
                mTvSite.setText(R.string.fresh_address);
            } else {
                mTvSite.setText(articlePoi.name);
            }
        }
        loadImagesFromIntent(getIntent());
    }

    private void fillFromDraft(FreshDraft draft) {
        this.draft = draft;
        // This changes the passed draft itself, so any draft opened here carries and publishes
        // type 5 whatever its stored type was.
        this.draft.publishType = 5;
        this.publishType = draft.publishType;
        mContent.setText(draft.content);
        setSite(draft.poi);
        mToWeiboCb.setChecked(draft.syncWeibo);
        ArrayList<Image> images = new ArrayList<>();
        for (FreshImage image : draft.images) {
            images.add(new Image(image.localPath, image.text));
        }
        // The list is emptied first so that refilling, for example on restore, does not duplicate
        // images.
        imageAdapter.setImages(new ArrayList<Image>());
        imageAdapter.addImages(images);

        selectedTopics.clear();
        // With no topics, the label is left as it was rather than reset.
        if (!ParseUtils.isEmpty(draft.topics)) {
            selectedTopics.addAll(draft.topics);
            updateTopicsText();
        }
    }

    private FreshDraft buildDraft() {
        FreshDraft cachedDraft = new FreshDraft();
        // Identity fields come from the opened draft so a re-saved draft keeps the same id; for a
        // new post they stay at their defaults.
        if (this.draft != null) {
            cachedDraft.createTime = this.draft.createTime;
            cachedDraft.id = this.draft.id;
            cachedDraft.siteId = this.draft.siteId;
            cachedDraft.userId = this.draft.userId;
            cachedDraft.status = this.draft.status;
        }
        if (selectedTopics != null) {
            cachedDraft.topics.clear();
            cachedDraft.topics.addAll(selectedTopics);
        }
        // The content is trimmed, so whitespace-only text is stored as empty.
        cachedDraft.content = mContent.getText().toString().trim();
        cachedDraft.poi = articlePoi;

        List<FreshImage> freshImages = new ArrayList<>();
        for (Image image : imageAdapter.getImages()) {
            FreshImage freshImage = new FreshImage();
            freshImage.localPath = image.url;
            freshImage.text = image.describe;
            freshImages.add(freshImage);
        }
        cachedDraft.images = freshImages;
        // Sync is true when the checkbox is hidden (no bound account) or checked; only a visible,
        // unchecked box gives false.
        cachedDraft.syncWeibo = mToWeiboCb.getVisibility() != View.VISIBLE || mToWeiboCb.isChecked();
        cachedDraft.publishType = publishType;
        return cachedDraft;
    }

    private void saveDraft() {
        // Saving runs asynchronously, and the success toast is shown at once without waiting for
        // it.
        DraftManager.saveDraftAsync(buildDraft());
        showToastRes(R.string.save_success);
    }

    private void publish() {
        publishClicked = true;
        // Validation checks images first, then the place, and shows only the first failure.
        if (imageAdapter.getImages().isEmpty()) {
            UiUtils.showToast(R.string.publish_error_img_empty);
        } else if (articlePoi == null) {
            UiUtils.showToast(R.string.publish_error_site);
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                // The screen is finished before the draft is built; its views stay readable until
                // it is destroyed.
                finish();
                PublishManager.setSiteFromPoi(articlePoi);
                Draft draft = buildDraft();
                PublishManager.publishDraft(draft);
                if (!draft.isSyncWeibo()) {
                    AnalyticsLog.logMessage("", "");
                }

                // For publish type 4, the user's publish list is not opened.
                if (publishType != 4) {
                    PublishManager.openMyPublish(this);
                }

            } else {
                // After a successful login, publish runs again and repeats validation against the
                // current form.
                LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
                    @Override
                    public void onLoginSuccess() {
                        publish();
                    }
                });
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's add cell opens the picker; any other position opens the slide view of all
        // images at that position.
        if (imageAdapter.isAddItem(position)) {
            openImagePicker();
            AnalyticsLog.logMessage("", "");
        } else {
            ImagePublishSlideActivity.start(this, imageAdapter.getImages(), position);
            AnalyticsLog.logMessage("", "");
        }
    }


    //设置发布地点
    private void setSite(ArticlePOI poi) {
        articlePoi = poi;
        // A null place, or one with no name, shows the default address text.
        if (articlePoi != null && !TextUtils.isEmpty(articlePoi.name)) {
            mTvSite.setText(articlePoi.name);
        } else {
            mTvSite.setText(R.string.fresh_address);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticlePoiHolder holder) {
        // Place events whose endIndex is not 1, the value onSiteClick passes, are ignored.
        if (holder.endIndex == 1) {
            setSite(holder.poi);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageHolder holder) {
        // Removes the matching image from the adapter's list by equality and redraws; an image not
        // in the list changes nothing.
        imageAdapter.getImages().remove(holder.image);
        imageAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageIndexHolder holder) {
        // Only the description is copied from the event, looked up by index; a null lookup is
        // ignored.
        Image image = imageAdapter.getImage(holder.index);
        if (image != null) {
            image.describe = holder.image.describe;
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void refreshCertification() {
        if (LoginManager.getInstance().isLoggedIn()) {
            fetchCertification(true);
        }
    }

    private void checkExpertAuthority() {
        // The article page needs a bound account. Without one, a dialog offers to bind, and a
        // successful bind opens the page.
        if (LoginManager.getInstance().hasBindWeibo()) {
            openPublishArticle();
        } else {
            ListDialog.builder(this)
                    .setTitle(R.string.publish_pgc_bind_weibo_notice)
                    .setNegativeButton(R.string.cancel, PublishFreshActivity::onBindWeiboCancel)
                    .setPositiveButton(R.string.profile_bind_hint, this::onBindWeiboConfirm)
                    .create()
                    .show();
        }
    }

    static void onBindWeiboCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsLog.logMessage("", "");
    }

    void onBindWeiboConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountBindManager accountBindManager = new AccountBindManager();
        accountBindManager.startWeiboBind(this, new WeiboBindResultHandler(this, accountBindManager) {
            @Override
            public void onSuccess() {
                openPublishArticle();
            }
        });

        AnalyticsLog.logMessage("", "");
    }

    private void openPublishArticle() {
        startActivity(new Intent(this, PublishArticleActivity.class));
    }

    private void showApplyExpertDialog(CertificationState state) {
        Bundle data = new Bundle();
        // The certification state reaches the dialog as its "state" argument.
        data.putParcelable("state", state);
        ApplyForExpertDialog dialog = new ApplyForExpertDialog();
        dialog.setArguments(data);
        dialog.showDialog(getSupportFragmentManager());
    }

    // With showDialog true, a loading view is shown and the result may open the apply dialog or
    // the article page; with false, only the label and the user's authority flag change. With no
    // network, a failed request, a non-success code or empty data, promptExpertCheck falls back to
    // the cached flag.
    private void fetchCertification(final boolean showDialog) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            promptExpertCheck(showDialog);
            return;
        }
        if (showDialog) {
            showLoading(R.string.check_publish_article_now, false);
        }
        RequestParams params = new RequestParams();
        String signedUrl = RequestSigner.buildSignedUrl(ApiUrls.authorityArticle, params);
        new TypedApiRequest<CertificationState>(signedUrl, "") {
            @Override
            protected void deliver(ApiResponse<CertificationState> response, ErrorCode code) {
                dismissLoadingDialog();
                switch (code) {
                    case SUCCESS:
                        //获得用户信息
                        UserInfo info = LoginManager.getInstance().getUser();
                        if (response.data == null) {
                            promptExpertCheck(showDialog);
                            return;
                        }

                        // Each handled status sets the cached has_article_authority flag and the
                        // label's visibility. LoginHelper.refreshUserInfo is called only when the
                        // cached flag disagrees with the new status. Statuses 0 and 3 deny and
                        // hide the label, 1 denies and shows it, 2 grants and hides it, and any
                        // other value changes nothing.
                        switch (response.data.status) {
                            case 0:
                            case 3:
                                if (info.has_article_authority) {
                                    new LoginHelper().refreshUserInfo();
                                }
                                info.has_article_authority = false;
                                mTvCertification.setVisibility(View.GONE);
                                if (showDialog) {
                                    showApplyExpertDialog(response.data);
                                }
                                break;
                            case 1:
                                if (info.has_article_authority) {
                                    new LoginHelper().refreshUserInfo();
                                }
                                info.has_article_authority = false;
                                mTvCertification.setVisibility(View.VISIBLE);
                                if (showDialog) {
                                    showApplyExpertDialog(response.data);
                                }
                                break;
                            case 2:
                                if (!info.has_article_authority) {
                                    new LoginHelper().refreshUserInfo();
                                }
                                info.has_article_authority = true;
                                mTvCertification.setVisibility(View.GONE);
                                if (showDialog) {
                                    // When access is granted and showDialog is true, control goes
                                    // straight to the bound-account check and then the article
                                    // page.
                                    checkExpertAuthority();
                                }
                                break;
                        }
                        break;
                    default:
                        promptExpertCheck(showDialog);
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                // Loading is dismissed on every result path, including when it was never shown.
                dismissLoadingDialog();
                promptExpertCheck(showDialog);
            }
        }.executeWithTag(this);
    }

    // Used as the fallback when offline or on failure. When dialogs are wanted, a cached authority
    // flag still lets the user continue; otherwise a long toast reports that the check failed.
    // Without showDialog nothing happens.
    private void promptExpertCheck(boolean showDialog) {
        if (showDialog) {
            if (LoginManager.getInstance().getUser().has_article_authority) {
                checkExpertAuthority();
            } else {
                UiUtils.showLongToast(R.string.check_expert_failed);
            }
        }
    }

    @Subscribe
    public void onEvent(EmptyHolder holder) {
        // Shows the certification label; this subscriber sets no main-thread mode, so EventBus
        // runs it on the posting thread.
        if (mTvCertification != null) {
            mTvCertification.setVisibility(View.VISIBLE);
        }
    }
}
