/*
 * Shows one subject as a full-screen image card with a title, a style icon, a city and a date, and
 * offers sharing. launch passes the Subject as a parcelable extra. onCreate reads it back,
 * finishes with a toast if it is missing, and otherwise fills the views and registers for bus
 * events. Touching the root closes the page, and the share icon opens a ShareMenu that is built
 * once and reused. Bus events reopen the share dialog after a share login, show or hide the share
 * icon on ScreenshotEvent codes, or close the page on the "event_detect_city" string.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.event.ScreenshotEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.ScreenshotDetector;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.share.SubjectShare;
import com.weibo.freshcity.module.analytics.ActivitySource;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.utils.ReloadTaskFactory;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.utils.SubjectStyles;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectImageActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Stays null until onCreate reads the extra; when it is still null the page finishes at once.
     */
    private Subject subject;
    @Bind(R.id.subject_image_root) View mRootView;
    @Bind(R.id.subject_image_image)
    ImageView mSubjectImageView;
    @Bind(R.id.subject_image_title_layout)
    View mSubjectTitleLayout;
    @Bind(R.id.subject_image_icon)
    TextView mSubjectIcon;
    @Bind(R.id.subject_image_title_txt)
    TextView mSubjectTitleTv;
    @Bind(R.id.subject_image_second_title_txt)
    TextView mSubjectSubtitleTv;
    @Bind(R.id.subject_image_date_txt)
    LetterSpacingTextView mDateTv;
    @Bind(R.id.subject_image_month_txt)
    TextView mMonthTv;
    @Bind(R.id.subject_image_year_txt)
    TextView mYearTv;
    @Bind(R.id.subject_image_city_txt)
    TextView mCityTv;
    @Bind(R.id.subject_image_share)
    ImageView mShareImageView;
    /**
     * Built on the first share click and reused by every later click.
     */
    private ShareMenu shareMenu;

    /**
     * A null subject starts nothing. CLEAR_TOP removes activities above an existing instance in
     * the task, and the optional slide-in matches the slide-out in finish.
     */
    public static void launch(Activity activity, Subject subjectModel, boolean animation) {
        if(subjectModel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_subject", subjectModel);

            Intent intent = new Intent(activity, SubjectImageActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.startActivity(intent);

            if (animation) {
                activity.overridePendingTransition(R.anim.slide_top_in, 0);
            }
        }
    }

    @Override
    protected final boolean useToolbar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every close path, including touch, the missing-subject case and
        // the city event, use the slide-out exit.
        overridePendingTransition(0, R.anim.slide_top_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subject_image);
        ButterKnife.bind(this);
        setSwipeGestureEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            subject = bundle.getParcelable("bundle_subject");
        }

        if (subject == null) {
            showToastRes(R.string.no_subject);
            finish();
        } else {
            // closeOnTouch returns true, so the touch is consumed by the root view.
            mRootView.setOnTouchListener((v, event) -> closeOnTouch());
            mShareImageView.setOnClickListener(this);

            // The style chosen by subject.type supplies both the icon background resource and the
            // title bar colour.
            ReloadTaskFactory style = SubjectStyles.getStyle(subject.type);
            mSubjectTitleTv.setText(subject.title);
            mSubjectSubtitleTv.setText(subject.subTitle);
            mSubjectIcon.setBackgroundResource(style.id);
            mSubjectTitleLayout.setBackgroundColor(style.color);

            String imgUrl = subject.image;
            // A cached bitmap is shown right away; otherwise the image loads asynchronously
            // through imageLoadListener, which field initialisation sets before onCreate runs.
            Bitmap bitmap = ImageLoaderFacade.getCachedBitmap(imgUrl);
            if(bitmap != null) {
                mSubjectImageView.setImageBitmap(bitmap);
            } else {
                ImageLoaderFacade.loadImage(imgUrl, imageLoadListener);
            }

            // With no selected site, the city view keeps whatever text the layout gives it.
            Site site = SiteManager.getInstance().getSelectedSite();
            if(site != null) {
                mCityTv.setText(site.siteName);
            }

            Date date = DateUtils.parseDate(subject.date, null);

            // Upper-casing uses a fixed locale, so the result does not depend on the device's
            // locale. The month and the day below both use the same asset font.
            String month = DateUtils.formatMonth(date).toUpperCase(Locale.CHINA);
            mMonthTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RTWSYueGoTrial-UltLight.otf"));
            mMonthTv.setText(month);

            String day = DateUtils.formatDay(date);
            mDateTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RTWSYueGoTrial-UltLight.otf"));
            mDateTv.setLetterSpacing(-5);
            mDateTv.setText(day);

            // The year view is formatted with the pattern held in the date_format string resource.
            mYearTv.setText(DateUtils.formatDate(date, getString(R.string.date_format)));

            // Registration happens last and only when a subject exists, so every handler can rely
            // on subject and the bound views.
            EventBusHelper.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown and also dismisses any share dialog that is still
        // showing.
        EventBusHelper.unregister(this);
        ShareWeiboDialog.dismissCurrent();
        super.onDestroy();
    }

    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new SubjectImageLoadingListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_image_share:
                if(shareMenu == null) {
                    shareMenu = new ShareMenu(this);
                    SubjectShare shareProvider = new SubjectShare(this, subject);
                    shareProvider.setView(mRootView);
                    shareMenu.setShareDataSource(shareProvider);
                    shareMenu.setWeiboCallback(shareProvider);
                }
                // The menu title is the class name as returned by ParseUtils.getClassName.
                shareMenu.showWithTitle(ParseUtils.getClassName(this));
                AnalyticsLog.logEvent(ActivitySource.SUBJECT);
                break;
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Only TYPE_SHARE reacts. A new SubjectShare is built because shareMenu may not exist yet.
        if(LoginEvent.TYPE_SHARE == event.type) {
            SubjectShare shareProvider = new SubjectShare(this, subject);
            shareProvider.setView(mRootView);
            ShareWeiboDialog.show(this, shareProvider.weiboModel(), shareProvider);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenshotEvent event) {
        // Code 0 hides the share icon and 1 shows it; any other code leaves it unchanged.
        if(0 == event.code) {
            mShareImageView.setVisibility(View.GONE);
        } else if(1 == event.code) {
            mShareImageView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the bus, such as "event_go_feed_tag" from TCJHuodongActivity,
        // is ignored here.
        if ("event_detect_city".equals(event)) {
            finish();
        }
    }

    // Any touch closes the page; the screenshot detector runs two seconds later
    private boolean closeOnTouch() {
        // The delayed start is posted before finish and is never removed, so it runs after the
        // page has closed. Each touch posts one more start.
        new android.os.Handler().postDelayed(() -> startScreenshotDetector(), 2000L);
        // The guard keeps repeated touches during the exit animation from calling finish again.
        if (!isFinishing()) {
            finish();
        }
        return true;
    }

    private void startScreenshotDetector() {
        ScreenshotDetector.getInstance(this).start();
    }
}
