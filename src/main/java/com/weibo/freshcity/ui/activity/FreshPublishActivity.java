/*
 * Composes a new post from picked images, optional text and a place, and hands it to
 * FreshPublishManager. Images arrive as a KEY_IMGS path list both at creation and in later
 * intents. The place comes either from the launching intent or from a SiteSearchResultEvent. The
 * image adapter and this screen are registered on the event bus in onCreate and unregistered in
 * onDestroy, and the slide screen reports deletions through FreshPublishDeleteImgEvent. A user who
 * is not logged in is sent to login and this screen closes.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.FreshPublishDeleteImgEvent;
import com.weibo.freshcity.data.event.SiteSearchResultEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.FreshPublishManager;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.StatsType;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter$ImgWrapper;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.NoScrollListView;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreshPublishActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.publish_weibo_check)
    CheckBox mToWeiboCb;

    @Bind(R.id.et_content)
    EditText mContent;
    @Bind(R.id.lv_imgs)
    NoScrollListView mImgListView;
    @Bind(R.id.site_layout)
    View mSiteLayout;
    @Bind(R.id.tv_site)
    TextView mTvSite;
    @Bind(R.id.enter)
    View mSiteEnter;

    /**
     * Place the post is tied to; publish refuses to submit while it is null.
     */
    public ArticlePOI poi;
    /**
     * 1 when the place came with the launching intent, otherwise the type carried by the last site
     * search result.
     */
    public int siteType;
    FreshPublishImgListAdapter imgAdapter;

    public int publishType;

    /**
     * Set as soon as the publish button is tapped, before any validation; onDestroy uses it to
     * choose between the PUBLISH and BACK events.
     */
    boolean published = false;

    /**
     * An empty image list and a null place are left out of the intent, so onCreate treats them
     * exactly like a launch without them.
     */
    public static void startPublish(Context context, ArrayList<String> imgs, ArticlePOI poi, int type) {
        if (context != null) {
            Intent intent = new Intent(context, FreshPublishActivity.class);
            if (imgs != null && !imgs.isEmpty()) {
                intent.putStringArrayListExtra("KEY_IMGS", imgs);
            }
            if (poi != null) {
                intent.putExtra("poi", (Parcelable) poi);
            }
            intent.putExtra("publish_type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any view binding or event bus registration, so none of the later setup
        // runs for a logged-out user.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().logout();
            LoginFragment.showLogin(this);
            finish();
            return;
        }

        publishType = getIntent().getIntExtra("publish_type", 0);
        setContentView(R.layout.activity_fresh_publish);
        setSwipeGestureEnabled(false);
        ButterKnife.bind(this);

        getToolbar().inflateMenu(R.menu.menu_ok);
        MenuItem item = getToolbar().getMenu().findItem(R.id.action_ok);
        TextView btn = (TextView) item.getActionView().findViewById(R.id.btn_ok);
        btn.setOnClickListener(v -> publish());
        btn.setText(R.string.publish);

        // A place passed in fixes the site: the arrow is hidden and the row gets no click
        // listener. Without one, the row opens site search, and the chosen place arrives later
        // through onEventMainThread(SiteSearchResultEvent).
        poi = getIntent().getParcelableExtra("poi");
        if (poi == null) {
            mSiteLayout.setOnClickListener(v -> {
                // poi is read at click time, so once a search result has set it, reopening the
                // search starts from that place's name.
                SiteSearchActivity.start(this, poi == null ? "" : poi.name, true, 1);
                AnalyticsLog.logEvent(StatsType.SITE);
            });
        } else {
            siteType = 1;
            mSiteEnter.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(poi.name)) {
                mTvSite.setText(R.string.fresh_address);
            } else {
                mTvSite.setText(poi.name);
            }
        }

        imgAdapter = new FreshPublishImgListAdapter(this, mImgListView);
        mImgListView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

        InputFilter[] filters = {new InputFilter.LengthFilter(1000)};
        mContent.setFilters(filters);

        // The sync checkbox appears only for users with a bound Weibo account; publish reads its
        // visibility as well as its checked state.
        if (LoginManager.getInstance().hasBindWeibo()) {
            mToWeiboCb.setVisibility(View.VISIBLE);
        } else {
            mToWeiboCb.setVisibility(View.GONE);
        }

        loadImages(getIntent());
        EventBusHelper.register(imgAdapter);
        EventBusHelper.register(this);
    }

    private void publish() {
        published = true;
        // The checks run in order, images first and then the place, so when both are missing only
        // the image toast appears.
        if (imgAdapter.getWrappers().isEmpty()) {
            UiUtils.showToast(R.string.publish_error_img_empty);
        } else if (poi == null) {
            UiUtils.showToast(R.string.publish_error_site);
        } else {
            // finish only schedules the close, so the views below can still be read to build the
            // model.
            finish();
            // With no user object the screen still closes, but nothing is submitted.
            if (LoginManager.getInstance().getUser() != null) {
                FreshDBModel model = new FreshDBModel();
                model.setContent(mContent.getText().toString().trim());
                model.setPoi(poi);
                List<FreshImageModel> images = new ArrayList<>();
                for (FreshPublishImgListAdapter$ImgWrapper wrapper : imgAdapter.getWrappers()) {
                    FreshImageModel image = new FreshImageModel();
                    image.localPath = wrapper.path;
                    image.text = wrapper.description;
                    images.add(image);
                }
                model.setImages(images);
                // 未显示同步选项时默认同步到微博
                model.setSyncWeibo(mToWeiboCb.getVisibility() != View.VISIBLE || mToWeiboCb.isChecked());
                model.setPublishType(publishType);
                FreshPublishManager.publish(model);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadImages(intent);
    }

    /**
     * Back always asks first; only the confirm button calls through to the default back handling
     * that closes the screen.
     */
    @Override
    public void onBackPressed() {
        ListDialog
                .builder(this)
                .setMessage(R.string.publish_cancel)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    super.onBackPressed();
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(imgAdapter);
        EventBusHelper.unregister(this);
        if (published) {
            AnalyticsLog.logEvent(StatsType.PUBLISH);
        } else {
            AnalyticsLog.logEvent(StatsType.BACK);
        }
    }

    /**
     * Does nothing when the intent carries no KEY_IMGS list.
     */
    private void loadImages(Intent intent) {
        ArrayList<String> imgs = intent.getStringArrayListExtra("KEY_IMGS");
        if (imgs != null) {
            imgAdapter.addImages(imgs);
        }
    }

    /**
     * The adapter decides which position is the add tile. That tile opens the picker with the
     * current paths; any other tile opens the slide view at that position with the current
     * wrappers.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 添加按钮
        if (imgAdapter.isAddButton(position)) {
            ChoosePicActivity.start(this, imgAdapter.getImagePaths());
            AnalyticsLog.logEvent(StatsType.ADD_IMAGE);
        } else {
            FreshPublishSlideActivity.start(this, imgAdapter.getWrappers(), position);
            AnalyticsLog.logEvent(StatsType.BIG_IMAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SiteSearchResultEvent event) {
        poi = event.articlePOI;
        siteType = event.type;
        if (TextUtils.isEmpty(poi.name)) {
            mTvSite.setText(R.string.fresh_address);
        } else {
            mTvSite.setText(poi.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreshPublishDeleteImgEvent event) {
        imgAdapter.setWrappers(event.mImgs);
    }
}
