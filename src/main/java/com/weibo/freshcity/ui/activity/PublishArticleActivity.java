/*
 * Runs the screen where a user composes an article. It has a header for category, cover, title,
 * intro and shop, a three-column grid of reorderable text and image cards, and a footer with save,
 * preview and publish. The editable state lives in the views, the two adapters, coverPath and
 * shopPoi. buildDraft snapshots that state into an ArticleDraft, and loadDraft writes a draft back
 * into it. draft is the persisted baseline, compared with buildDraft's output to decide whether
 * saving or leaving needs to write. Child screens return text, images and cover crops through
 * onActivityResult, while shop picks and image changes arrive as main-thread EventBus events.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.ArticleModel;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Paragraph;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.event.ImageHolder;
import com.weibo.freshcity.data.event.ImageIndexHolder;
import com.weibo.freshcity.data.event.ArticlePoiHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.StatisticsEvent;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.adapter.PublishArticleContentAdapter;
import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;
import com.weibo.freshcity.ui.adapter.base.HeaderFooterSpanSizeLookup;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.widget.ItemTouchHelperCallback;
import android.support.v7.widget.helper.ItemTouchHelper;
import com.weibo.image.ImageLoaderFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishArticleActivity extends BaseActivity implements PublishArticleContentAdapter.OnParagraphActionListener {

    /**
     * Request codes for onActivityResult. The crop result arrives separately under Crop.REQUEST_CROP.
     */
    static final int REQUEST_COMMIT_TEXT = 100;
    static final int REQUEST_ADD_IMAGE = 101;
    static final int REQUEST_SELECT_COVER = 102;

    RecyclerView recyclerView;
    PublishArticleContentAdapter contentAdapter;
    PublishArticleActivity$HeaderHolder headerHolder;
    private PublishArticleActivity$FooterHolder footerHolder;

    ShopFilterAdapter typeAdapter;

    /**
     * File path of the chosen cover, taken from the crop output or resolved from a draft's stored
     * image URI. When it is empty, checkCover rejects the article and buildDraft leaves the image
     * fields unset.
     */
    String coverPath;
    /**
     * Only loadDraft and onEvent(ArticlePoiHolder) assign this field. Preview and buildDraft each
     * wrap it as a one-element pois list.
     */
    ArticlePOI shopPoi;

    /**
     * Last draft known to be persisted, or null. buildDraft copies its identity fields into each
     * snapshot. The save button and onBackPressed skip writing when compareContent finds the
     * snapshot unchanged against it.
     */
    ArticleDraft draft;

    /**
     * KEY_SAVED_STATE carries the unsaved on-screen snapshot, and KEY_SAVED_DRAFT carries the
     * baseline; onCreate needs both to rebuild the screen and the change detection.
     */
    private static final String KEY_SAVED_STATE = "key_saved_state";
    private static final String KEY_SAVED_DRAFT = "key_saved_draft";

    /**
     * The draft travels under key_draft, which onCreate reads back. A null draft opens an empty
     * editor, because nothing is loaded.
     */
    public static void start(Context context, ArticleDraft draft) {
        Intent intent = new Intent(context, PublishArticleActivity.class);
        intent.putExtra("key_draft", draft);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        setTitleRes(R.string.publish_article);
        setBackVisible(false);
        TextView help = addTextMenuRes(R.string.help);
        help.setTextColor(Color.BLACK);
        // Sharing touchListener means a press on help also ends card edit mode. When edit mode was
        // active, that press does not open the help page.
        help.setOnTouchListener(touchListener);
        help.setOnClickListener(v -> {
            WebViewActivity.startWithOptions(this, ApiUrls.articlePublishHelpH5, "", true, true);
            AnalyticsLog.logEvent(StatisticsEvent.HELP);
        });
        // Paired with the unregister in onDestroy. Shop selections and image removal or
        // description updates from other screens reach the onEvent methods through this
        // registration.
        EventBusHelper.register(this);

        // The two button paragraphs are always the last items: the adapter adds real paragraphs
        // from drafts or results before them, so index 0 is the first real paragraph.
        ArrayList<Paragraph> paragraphList = new ArrayList<>();
        // 加文字
        {
            Paragraph paragraph = new Paragraph();
            // Because these two button entries are always present, onBackPressed treats an item
            // count of 2 or less as an empty body.
            paragraph.type = 0;
            paragraph.text = getString(R.string.text);
            paragraph.drawable = R.drawable.icon_addtxt;
            paragraphList.add(paragraph);
        }
        // 加图片
        {
            Paragraph paragraph = new Paragraph();
            paragraph.type = 1;
            paragraph.text = getString(R.string.image);
            paragraph.drawable = R.drawable.icon_addpic;
            paragraphList.add(paragraph);
        }
        contentAdapter = new PublishArticleContentAdapter(this, this);
        headerHolder = new PublishArticleActivity$HeaderHolder(this, this);
        footerHolder = new PublishArticleActivity$FooterHolder(this, this);

        contentAdapter.addHeader(headerHolder.rootView);
        contentAdapter.addFooter(footerHolder.rootView);

        // 加载数据
        contentAdapter.replaceItems(paragraphList);

        // 类型
        ArrayList<Tag> tagList = new ArrayList<>();
        {
            Tag tag = new Tag();
            tag.id = ArticleModel.TYPE_FOOD;
            tag.name = getString(R.string.food_name);
            tagList.add(tag);
        }
        {
            Tag tag = new Tag();
            tag.id = ArticleModel.TYPE_ENTERTAINMENT;
            tag.name = getString(R.string.fun_name);
            tagList.add(tag);
        }
        {
            Tag tag = new Tag();
            tag.id = ArticleModel.TYPE_TRAVEL_SCENIC;
            tag.name = getString(R.string.travel_name);
            tagList.add(tag);
        }
        {
            Tag tag = new Tag();
            tag.id = ArticleModel.TYPE_SHOP;
            tag.name = getString(R.string.shopping_name);
            tagList.add(tag);
        }
        {
            Tag tag = new Tag();
            tag.id = ArticleModel.TYPE_FAMILY;
            tag.name = getString(R.string.family_name);
            tagList.add(tag);
        }
        // The selected tag id becomes the article type in buildDraft. Publishing accepts any id of
        // 0 or more, while onBackPressed counts an id of 0 or less as no selection.
        typeAdapter = new ShopFilterAdapter(this);
        typeAdapter.setTags(tagList);
        // The listener only records analytics. An id outside the five tags above logs nothing.
        typeAdapter.setOnFilterSelectListener(type -> {
            switch (type) {
                case ArticleModel.TYPE_FOOD:
                    AnalyticsLog.logEvent(StatisticsEvent.CLASSIC_FOOD);
                    break;
                case ArticleModel.TYPE_SHOP:
                    AnalyticsLog.logEvent(StatisticsEvent.CLASSIC_SHOP);
                    break;
                case ArticleModel.TYPE_ENTERTAINMENT:
                    AnalyticsLog.logEvent(StatisticsEvent.CLASSIC_ENTERTAINMENT);
                    break;
                case ArticleModel.TYPE_FAMILY:
                    AnalyticsLog.logEvent(StatisticsEvent.CLASSIC_FAMILY);
                    break;
                case ArticleModel.TYPE_TRAVEL_SCENIC:
                    AnalyticsLog.logEvent(StatisticsEvent.CLASSIC_TRAVEL);
                    break;
                default:
                    break;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Cards sit in a three-column grid. HeaderFooterSpanSizeLookup receives the adapter and
        // the span count so it can size header and footer rows differently from cards.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(contentAdapter, manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(contentAdapter);

        // 内容排序
        ItemTouchHelperCallback touchHelperCallback = new ItemTouchHelperCallback(contentAdapter);
        // Dragging reorders contentAdapter's items directly, so buildDraft, preview,
        // checkContentLimit and openImageSlide all see the new order.
        ItemTouchHelper reorderHelper = new ItemTouchHelper(touchHelperCallback);
        reorderHelper.attachToRecyclerView(recyclerView);

        // 标题限制12个字，导语限制300个字
        UiUtils.blockEmoji(headerHolder.titleEdit);
        UiUtils.setMaxLength(headerHolder.titleEdit, 12, getString(R.string.title_length_limit));
        UiUtils.blockEmoji(headerHolder.recommendEdit);
        UiUtils.setMaxLength(headerHolder.recommendEdit, 300, getString(R.string.recommend_length_limit));

        // 按下时退出卡片编辑状态
        recyclerView.setOnTouchListener(touchListener);
        headerHolder.typeRecycle.setOnTouchListener(touchListener);
        headerHolder.cover.setOnTouchListener(touchListener);
        headerHolder.titleEdit.setOnTouchListener(touchListener);
        headerHolder.recommendEdit.setOnTouchListener(touchListener);
        headerHolder.shopLayout.setOnTouchListener(touchListener);
        footerHolder.checkBox.setOnTouchListener(touchListener);
        footerHolder.save.setOnTouchListener(touchListener);
        footerHolder.publish.setOnTouchListener(touchListener);
        footerHolder.preview.setOnTouchListener(touchListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headerHolder.typeRecycle.setLayoutManager(layoutManager);
        headerHolder.typeRecycle.setHasFixedSize(true);
        headerHolder.typeRecycle.setAdapter(typeAdapter);

        // Cover selection runs in three steps: a single non-GIF image with the camera allowed,
        // then a square crop in onActivityResult, then coverPath set from the crop output.
        headerHolder.cover.setOnClickListener(view -> {
            ImageSelectActivity.builder().showCamera().single().excludeFormats(new String[]{"gif"})
                    .startForResult(PublishArticleActivity.this, REQUEST_SELECT_COVER);
            AnalyticsLog.logEvent(StatisticsEvent.SET_COVER);
        });

        // Request code 0 must match the check in onEvent(ArticlePoiHolder). The current shop name is
        // passed as the initial query.
        headerHolder.shopLayout
                .setOnClickListener(view -> SiteSearchActivity.start(PublishArticleActivity.this,
                        shopPoi == null ? "" : shopPoi.name, false, 0));

        footerHolder.save.setOnClickListener(view -> {
            // The checks are chained with &&, so only the first failure shows a toast. Type, intro
            // and shop are not required for saving. The save-success toast appears even when
            // compareContent found nothing to write.
            if (checkCover() && checkTitle() && checkContentLimit(false)) {
                ArticleDraft model = buildDraft();
                if (draft == null || !draft.compareContent(model)) {
                    draft = (ArticleDraft) DraftManager.saveDraft(model);
                }
                showToastRes(R.string.save_success);
                AnalyticsLog.logEvent(StatisticsEvent.SAVE_DRAFT);
            }
        });

        footerHolder.preview.setOnClickListener(view -> {
            if (checkCover() && checkTitle() && checkContentLimit(false)) {
                Article article = new Article();
                article.id = 0L;
                if (!TextUtils.isEmpty(coverPath)) {
                    article.fullImage = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(coverPath);
                    article.listImage = article.fullImage;
                    article.thumbnail = article.fullImage;
                }
                article.title = UiUtils.getTrimmedText(headerHolder.titleEdit);
                article.intro = UiUtils.getTrimmedText(headerHolder.recommendEdit);
                if (shopPoi != null) {
                    article.pois = new ArrayList<>();
                    article.pois.add(shopPoi);
                }
                List<Paragraph> list = contentAdapter.getItems();
                article.bodyList = new ArrayList<>();
                List<ArticleElement> bodyList = new ArrayList<>();
                // 店铺名作为小标题
                if (shopPoi != null) {
                    ArticleTitle title = new ArticleTitle();
                    title.title1 = shopPoi.name;
                    bodyList.add(title);
                }
                for (Paragraph p : list) {
                    if (Paragraph.TYPE_TEXT == p.type) {
                        ArticleText text = new ArticleText();
                        text.content = p.text;
                        bodyList.add(text);
                    } else if (Paragraph.TYPE_IMAGE == p.type) {
                        ArticleImage image = new ArticleImage();
                        image.text = p.image.describe;
                        image.url = p.image.url;
                        image.width = p.image.width;
                        image.height = p.image.height;
                        bodyList.add(image);
                    }
                }
                // Every element goes in as a single group, matching the shape that buildDraft
                // produces.
                article.addBody(bodyList);
                article.authorAccount = LoginManager.getInstance().getUser();
                ArticlePreviewActivity.start(PublishArticleActivity.this, article);
                AnalyticsLog.logEvent(StatisticsEvent.PREVIEW);
            }
        });

        footerHolder.publish.setOnClickListener(view -> {
            // The checks run in a fixed order and stop at the first failure: category, cover,
            // title, intro, shop, at least one text, at least one image, then the text limit. With
            // nothing filled in, only the category toast appears, because the || short-circuits
            // before checkCover runs.
            boolean typeSelected = typeAdapter.getSelectedId() >= 0;
            if (!typeSelected) {
                showToastRes(R.string.please_select_type);
            }
            if (!typeSelected || !checkCover() || !checkTitle()) {
                return;
            }
            if (TextUtils.isEmpty(UiUtils.getTrimmedText(headerHolder.recommendEdit))) {
                showToastRes(R.string.please_add_recommend);
                return;
            }
            if (shopPoi == null) {
                showToastRes(R.string.please_select_poi);
                return;
            }
            boolean hasText = false;
            for (Paragraph p : contentAdapter.getItems()) {
                if (Paragraph.TYPE_TEXT == p.type) {
                    hasText = true;
                    break;
                }
            }
            if (!hasText) {
                showToastRes(R.string.please_add_text);
                return;
            }
            boolean hasImage = false;
            for (Paragraph p : contentAdapter.getItems()) {
                if (Paragraph.TYPE_IMAGE == p.type) {
                    hasImage = true;
                    break;
                }
            }
            if (!hasImage) {
                showToastRes(R.string.please_add_image);
                return;
            }
            if (checkContentLimit(false)) {
                ListDialog.builder(PublishArticleActivity.this).setMessage(R.string.publish_sure)
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            // The draft is built when OK is pressed, not when publish is tapped,
                            // so edits made while the dialog is open cannot slip in. Publishing
                            // does not update the draft baseline.
                            PublishManager.publishDraft(buildDraft());
                            PublishManager.openMyPublish(PublishArticleActivity.this);
                        }).create().show();
                // The event is logged when the confirmation dialog opens, whether or not the user
                // confirms.
                AnalyticsLog.logEvent(StatisticsEvent.PUBLISH);
            }
        });

        // 加载草稿
        ArticleDraft savedDraft = getIntent().getParcelableExtra("key_draft");
        // Restored state overrides the intent draft: the unsaved edits are loaded into the views,
        // and the persisted baseline becomes savedDraft.
        ArticleDraft editedDraft = null;
        // When state is restored, the intent draft is replaced even if the bundle holds null for
        // the baseline.
        if (savedInstanceState != null) {
            savedDraft = savedInstanceState.getParcelable(KEY_SAVED_DRAFT);
            editedDraft = savedInstanceState.getParcelable(KEY_SAVED_STATE);
        }
        if (editedDraft != null) {
            loadDraft(editedDraft);
        } else if (savedDraft != null) {
            loadDraft(savedDraft);
        }
        // This must come after loadDraft, because loadDraft sets this.draft to whatever it loaded.
        // Leaving the edited snapshot as the baseline would make compareContent report no changes,
        // and back would exit without offering to save.
        draft = savedDraft;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SAVED_STATE, buildDraft());
        outState.putParcelable(KEY_SAVED_DRAFT, draft);
    }

    /**
     * Applies only the fields that are non-empty, so empty ones leave the current views as they
     * are. Body paragraphs go to addItems without clearing the existing ones. It also sets
     * this.draft, which callers such as onCreate may overwrite afterwards.
     */
    private void loadDraft(ArticleDraft draft) {
        this.draft = draft;
        if (null == this.draft) {
            return;
        }

        // 加载类型
        typeAdapter.setSelectedId(this.draft.type);

        // 加载图片
        if (!TextUtils.isEmpty(this.draft.fullImage)) {
            // buildDraft stored the cover as a wrapped URI. resolveImageUri turns it back into a
            // path for coverPath, while the image loader is given the URI itself.
            coverPath = ImageUtil.resolveImageUri(this.draft.fullImage);
            ImageLoaderFacade.displayOptions(this.draft.fullImage).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(headerHolder.cover);
            headerHolder.addCover.setText(R.string.change_cover);
        }

        // 加载标题
        if (!TextUtils.isEmpty(this.draft.title)) {
            headerHolder.titleEdit.setText(this.draft.title);
        }

        // 加载导语
        if (!TextUtils.isEmpty(this.draft.intro)) {
            headerHolder.recommendEdit.setText(this.draft.intro);
        }

        // 加载POI
        ArticlePOI articlePOI = ContentUtil.getFirstPoi(this.draft);
        // Only the first POI of the draft is used, since the screen holds a single shop.
        if (articlePOI != null) {
            shopPoi = articlePOI;
            headerHolder.shopText.setText(shopPoi.name);
        }

        // 加载正文
        List<List<ArticleElement>> bodyList = this.draft.bodyList;
        if (!ParseUtils.isEmpty(bodyList)) {
            ArrayList<Paragraph> paragraphList = new ArrayList<>();
            // Groups are flattened in order and their boundaries are lost. Elements other than
            // text and image, such as an ArticleTitle, are dropped.
            for (List<ArticleElement> elements : bodyList) {
                for (ArticleElement element : elements) {
                    if (element instanceof ArticleText) {
                        Paragraph paragraph = new Paragraph();
                        paragraph.type = 2;
                        paragraph.createTime = System.nanoTime();
                        paragraph.text = ((ArticleText) element).content;
                        paragraphList.add(paragraph);
                    } else if (element instanceof ArticleImage) {
                        ArticleImage articleImage = (ArticleImage) element;
                        Image image = new Image();
                        image.describe = articleImage.text;
                        image.url = articleImage.url;
                        image.width = articleImage.width;
                        image.height = articleImage.height;
                        Paragraph paragraph = new Paragraph();
                        paragraph.type = 3;
                        paragraph.image = image;
                        paragraphList.add(paragraph);
                    }
                }
            }
            contentAdapter.addItems(paragraphList);
        }

        // 是否同步微博
        footerHolder.checkBox.setChecked(this.draft.syncWeibo);
    }

    /**
     * Removal goes through the adapter after confirmation.
     */
    @Override
    public final void onParagraphDelete(Paragraph paragraph) {
        ListDialog.builder(this).setMessage(R.string.delete_tips).setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    contentAdapter.remove(paragraph);
                }).create().show();
    }

    @Override
    public final void onParagraphEdit(Paragraph paragraph) {
        switch (paragraph.type) {
            case Paragraph.TYPE_ADD_TEXT: // 添加文字
            {
                if (!cancelEditMode()) {
                    // beforeAdd is true here because the limit must still allow one more text:
                    // with 10 texts already present, 10 < 10 fails and the toast is shown. Without
                    // key_extra, the result arrives as a new paragraph.
                    if (checkContentLimit(true)) {
                        startActivityForResult(new Intent(this, EditActivity.class), REQUEST_COMMIT_TEXT);
                        AnalyticsLog.logEvent(StatisticsEvent.CONTENT_TEXT);
                    }
                }
            }
            break;
            case Paragraph.TYPE_ADD_IMAGE: // 添加图片
            {
                if (!cancelEditMode()) {
                    ImageSelectActivity.builder().maxCount(9).showCamera().multiple()
                            .startForResult(PublishArticleActivity.this, REQUEST_ADD_IMAGE);
                    AnalyticsLog.logEvent(StatisticsEvent.CONTENT_IMAGE);
                }
            }
            break;
            case Paragraph.TYPE_TEXT: // 编辑文字
            {
                List<Paragraph> list = contentAdapter.getItems();
                Intent intent = new Intent(this, EditActivity.class);
                // key_extra is the index in getItems(), without the header offset.
                // onActivityResult reads it back to find the paragraph to replace.
                intent.putExtra("key_extra", list.indexOf(paragraph));
                intent.putExtra("key_content", paragraph.text);
                startActivityForResult(intent, REQUEST_COMMIT_TEXT);
            }
            break;
            case Paragraph.TYPE_IMAGE: // 查看图片
                openImageSlide(paragraph);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onParagraphDescribe(Paragraph paragraph) {
        ImageDesActivity.start(this, paragraph.image, 0);
    }

    @Override
    public final void onEditModeStarted() {
        // cancelEditMode puts the normal tip back when edit mode ends.
        footerHolder.tip.setText(R.string.cancel_edit_card_tips);
        AnalyticsLog.logEvent(StatisticsEvent.LONG_PRESS);
    }

    @Override
    public void onBackPressed() {
        UiUtils.hideSoftInput(recyclerView);
        if (cancelEditMode()) {
            return;
        }
        // Despite its name, saved is true when anything has been entered. That means a cover,
        // title, intro, more than the two button entries, a shop, or a type id above 0. Typing
        // only a title makes it true.
        boolean saved = !(TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(UiUtils.getTrimmedText(headerHolder.titleEdit)) &&
                TextUtils.isEmpty(UiUtils.getTrimmedText(headerHolder.recommendEdit)) && contentAdapter.getSize() <= 2 &&
                null == shopPoi && typeAdapter.getSelectedId() <= 0);
        if (null == draft && !saved) {
            super.onBackPressed();
        } else {
            ArticleDraft currentDraft = buildDraft();
            // A loaded or saved draft that matches the current snapshot exits silently. Otherwise
            // the user chooses between discarding and saving.
            if (draft != null && draft.compareContent(currentDraft)) {
                super.onBackPressed();
            } else {
                ListDialog.builder(this).setMessage(R.string.publish_save_draft).setNegativeButton(R.string.publish_save_no, (dialog, which) -> {
                    dialog.dismiss();
                    super.onBackPressed();
                    AnalyticsLog.logEvent(StatisticsEvent.BACK_NOT_SAVE);
                }).setPositiveButton(R.string.publish_save_yes, (dialog, which) -> {
                    // A logged-out user gets the login screen while this dialog stays open. A
                    // logged-in user whose checks fail sees the check's toast and stays on the
                    // screen after the dialog closes. BACK_SAVE is logged in both cases.
                    if (LoginManager.getInstance().isLoggedIn()) {
                        dialog.dismiss();
                        if (checkCover() && checkTitle() && checkContentLimit(false)) {
                            super.onBackPressed();
                            DraftManager.saveDraftAsync(buildDraft());
                            showToastRes(R.string.save_success);
                        }
                    } else {
                        LoginFragment.showLogin(this);
                    }
                    AnalyticsLog.logEvent(StatisticsEvent.BACK_SAVE);
                }).create().show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COMMIT_TEXT:
                if (Activity.RESULT_OK == resultCode) {
                    String text = data.getStringExtra("key_result");
                    // A null item, or an item that is not text at this index, creates a new text
                    // paragraph through add; a matching text paragraph is edited in place. The
                    // add-text path sends no key_extra, so it arrives here as -1.
                    int index = data.getIntExtra("key_extra", -1);
                    Paragraph p = contentAdapter.getItem(index);
                    if (null == p || Paragraph.TYPE_TEXT != p.type) {
                        p = new Paragraph();
                        p.type = 2;
                        p.createTime = System.nanoTime();
                        p.text = text;
                        contentAdapter.add(p);
                    } else {
                        p.text = text;
                        // Adapter positions include the header rows, so with one header, list
                        // index 2 is redrawn at position 3.
                        contentAdapter.notifyItemChanged(contentAdapter.getHeaderCount() + index);
                    }
                }
                break;

            case REQUEST_ADD_IMAGE:
                if (Activity.RESULT_OK == resultCode) {
                    ArrayList<Image> imageList = data.getParcelableArrayListExtra("key_result");
                    ArrayList<Paragraph> paragraphList = new ArrayList<>();
                    for (Image image : imageList) {
                        BitmapFactory.Options options = ImageUtil.getImageBounds(image.url);
                        image.width = options.outWidth;
                        image.height = options.outHeight;

                        image.url = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(image.url);

                        Paragraph paragraph = new Paragraph();
                        paragraph.type = 3;
                        paragraph.image = image;
                        paragraphList.add(paragraph);
                    }
                    contentAdapter.addItems(paragraphList);
                }
                break;

            case REQUEST_SELECT_COVER:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    ArrayList<Image> imageList = data.getParcelableArrayListExtra("key_result");
                    if (!ParseUtils.isEmpty(imageList)) {
                        // Only the first picked image is used. It is cropped square into a fresh
                        // temp file, and the result comes back under Crop.REQUEST_CROP.
                        Crop.of(Uri.fromFile(new File(imageList.get(0).url)), Uri.fromFile(StorageUtils.createTempImageFile())).asSquare().start(this);
                    }
                }
                break;

            case Crop.REQUEST_CROP: // 裁剪结果
                // An OK result with no output URI changes nothing. Any other result reopens the
                // cover picker. Cancelling the picker ends this loop, because the
                // REQUEST_SELECT_COVER case needs RESULT_OK.
                if (Activity.RESULT_OK == resultCode) {
                    Uri uri = Crop.getOutput(data);
                    if (null != uri) {
                        coverPath = uri.getPath();
                        ImageLoaderFacade.displayOptions(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(coverPath)).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(headerHolder.cover);
                        headerHolder.addCover.setText(R.string.change_cover);
                    }
                    break;
                }
                // 取消裁剪后重新选择封面
                ImageSelectActivity.builder().showCamera().single().excludeFormats(new String[]{"gif"})
                        .startForResult(this, REQUEST_SELECT_COVER);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A focused title or intro input would otherwise bring the keyboard back on return. The
        // hide is posted so that it runs after the resume pass.
        View focused = getWindow().getDecorView().findFocus();
        if (focused != null && focused instanceof EditText) {
            focused.post(() -> UiUtils.hideSoftInput(focused));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticlePoiHolder event) {
        // Only results tagged 0 belong to this screen's shop row; other values are ignored.
        if (event.endIndex == 0) {
            shopPoi = event.poi;
            headerHolder.shopText.setText(shopPoi.name);
            // A positive POI id and a non-positive one log different events.
            if (shopPoi.id > 0) {
                AnalyticsLog.logEvent(StatisticsEvent.POI_OUR);
            } else {
                AnalyticsLog.logEvent(StatisticsEvent.POI_AMAP);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageHolder event) {
        Paragraph paragraph = new Paragraph();
        paragraph.type = 3;
        paragraph.image = event.image;
        // The adapter receives a new Paragraph, so removal depends on how the adapter and
        // Paragraph match entries, not on object identity.
        contentAdapter.remove(paragraph);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageIndexHolder event) {
        List<Paragraph> list = contentAdapter.getItems();
        for (Paragraph p : list) {
            // Matching needs both equals and the same createTime. Every matching card gets the new
            // description and is redrawn at its list index plus the header offset.
            if (p.type == Paragraph.TYPE_IMAGE && p.image.equals(event.image) && p.image.createTime == event.image.createTime) {
                p.image.describe = event.image.describe;
                contentAdapter.notifyItemChanged(list.indexOf(p) + contentAdapter.getHeaderCount());
            }
        }
    }

    /**
     * The slide index counts only image cards. For items [text, image A, text, image B], tapping B
     * gives imageList [A, B] and index 1. A paragraph that is not found opens at index 0.
     */
    private void openImageSlide(Paragraph paragraph) {
        List<Paragraph> list = contentAdapter.getItems();
        ArrayList<Image> imageList = new ArrayList<>();
        int index = 0;
        for (Paragraph p : list) {
            if (p.type == Paragraph.TYPE_IMAGE) {
                if (p.equals(paragraph)) {
                    index = imageList.size();
                }
                imageList.add(p.image);
            }
        }
        ImagePublishSlideActivity.start(this, imageList, index);
    }

    /*
     * 构建草稿
     */
    final ArticleDraft buildDraft() {
        // The snapshot carries the baseline's id, createTime, siteId, userId and status, so
        // compareContent and later saves refer to the same draft.
        ArticleDraft draft = new ArticleDraft();
        if (this.draft != null) {
            draft.createTime = this.draft.createTime;
            draft.id = this.draft.id;
            draft.siteId = this.draft.siteId;
            draft.userId = this.draft.userId;
            draft.status = this.draft.status;
        }
        // 文章类型
        draft.type = typeAdapter.getSelectedId();
        // 处理图片
        if (!TextUtils.isEmpty(coverPath)) {
            // Without a cover path the three image fields keep their defaults.
            draft.fullImage = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(coverPath);
            draft.listImage = draft.fullImage;
            draft.thumbnail = draft.fullImage;
        }
        draft.title = UiUtils.getTrimmedText(headerHolder.titleEdit);
        // 导语
        draft.intro = UiUtils.getTrimmedText(headerHolder.recommendEdit);
        // POI
        if (shopPoi != null) {
            draft.pois = new ArrayList<>();
            draft.pois.add(shopPoi);
        }
        // 正文
        List<Paragraph> paragraphList = contentAdapter.getItems();
        // The body is one group of text and image elements in card order. Unlike the preview, it
        // has no shop title, which keeps round trips through loadDraft unchanged.
        draft.bodyList = new ArrayList<>();
        List<ArticleElement> bodyList = new ArrayList<>();
        for (Paragraph p : paragraphList) {
            if (Paragraph.TYPE_TEXT == p.type) {
                ArticleText text = new ArticleText();
                text.content = p.text;
                bodyList.add(text);
            } else if (Paragraph.TYPE_IMAGE == p.type) {
                ArticleImage image = new ArticleImage();
                image.text = p.image.describe;
                image.url = p.image.url;
                image.width = p.image.width;
                image.height = p.image.height;
                bodyList.add(image);
            }
        }
        draft.addBody(bodyList);
        // 是否同步微博
        draft.syncWeibo = footerHolder.checkBox.isChecked();

        return draft;
    }

    /**
     * 检查封面
     */
    final boolean checkCover() {
        // Callers chain checkCover, checkTitle and checkContentLimit with &&, so only the first
        // failing check shows its toast.
        boolean pass = !TextUtils.isEmpty(coverPath);
        if (!pass) {
            showToastRes(R.string.please_select_cover);
        }
        return pass;
    }

    /**
     * 检查标题
     */
    final boolean checkTitle() {
        boolean pass = !TextUtils.isEmpty(UiUtils.getTrimmedText(headerHolder.titleEdit));
        if (!pass) {
            showToastRes(R.string.please_add_title);
        }
        return pass;
    }

    /**
     * 取消编辑状态
     */
    final boolean cancelEditMode() {
        // The return value tells callers such as touchListener and onBackPressed whether the
        // gesture was used to leave edit mode. notifyDataSetChanged redraws every card out of the
        // edit state.
        if (contentAdapter.isEditMode()) {
            contentAdapter.exitEditMode();
            footerHolder.tip.setText(R.string.edit_card_tips);
            contentAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 检查内容限制
     */
    private boolean checkContentLimit(boolean beforeAdd) {
        boolean pass;
        // Only text cards are counted. The limit is 10, or 9 when the first item is an image. With
        // a leading image and 9 texts, adding another fails (9 < 9) while saving passes (9 <= 9).
        // beforeAdd is true only when a new text is about to be added.
        int l = 10;// 允许编写的文字的数量
        int t = 0;// 编写的文字的真实数量
        List<Paragraph> list = contentAdapter.getItems();
        for (int i = 0, j = list.size(); i < j; i++) {
            Paragraph p = list.get(i);
            if (i == 0 && p.type == Paragraph.TYPE_IMAGE) {
                // 首段为图片时只允许9段文字
                l = 9;
            }
            if (Paragraph.TYPE_TEXT == p.type) {
                ++t;
            }
        }
        if (beforeAdd) {
            pass = t < l;
        } else {
            pass = t <= l;
        }
        if (!pass) {
            showToastRes(R.string.article_text_limit);
        }
        return pass;
    }

    /**
     * 按下时退出卡片编辑状态
     */
    private View.OnTouchListener touchListener = (v, event) ->
            event.getAction() == MotionEvent.ACTION_DOWN && cancelEditMode();

}
