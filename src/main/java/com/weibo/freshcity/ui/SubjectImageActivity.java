/*
 * Shows one subject full-screen as a poster: its image, title, subtitle, icon, date pieces and the
 * current city's name. The subject arrives as a parcelable through start, and onCreate finishes at
 * once if it is missing. Any touch on the root closes the screen with a slide-out animation. The
 * share button lazily builds a ShareMenu around a SubjectShareProvider that captures the root
 * view. A login event of type 7 opens the share dialog directly. The event bus registration made
 * in onCreate is undone in onDestroy.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.analytics.AnalyticsPage;
import com.weibo.freshcity.data.analytics.TrackingHelper;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.FontHelper;
import com.weibo.freshcity.data.manager.ProgressHelper;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.data.provider.SubjectShareProvider;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.ShareTextUtils;
import com.weibo.image.ImageLoader;

import java.util.Date;
import java.util.Locale;

public class SubjectImageActivity extends BaseActivity implements DialogInterface.OnCancelListener,
        View.OnClickListener {

    @Bind(R.id.subject_image_root) View mRootView;
    @Bind(R.id.subject_image_image) ImageView mSubjectImageView;
    @Bind(R.id.subject_image_title_layout) View mSubjectTitleLayout;
    @Bind(R.id.subject_image_icon) TextView mSubjectIcon;
    @Bind(R.id.subject_image_title_txt) TextView mSubjectTitleTv;
    @Bind(R.id.subject_image_second_title_txt) TextView mSubjectSubtitleTv;
    @Bind(R.id.subject_image_date_txt) LetterSpacingTextView mDateTv;
    @Bind(R.id.subject_image_month_txt) TextView mMonthTv;
    @Bind(R.id.subject_image_year_txt) TextView mYearTv;
    @Bind(R.id.subject_image_city_txt) TextView mCityTv;
    @Bind(R.id.subject_image_share) ImageView mShareImageView;

    /**
     * Created on the first share click and reused for every later click.
     */
    private ShareMenu shareMenu;

    /**
     * Never null once onCreate passes its check, and every bind method relies on this.
     */
    private SubjectModel subject;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every way of closing this screen uses the slide-out exit
        // animation.
        overridePendingTransition(0, R.anim.slide_top_out);
    }

    public static void start(Activity activity, SubjectModel subject, boolean transition) {
        // A null subject is a silent no-op, so callers cannot open this screen without one.
        if (subject == null) return;

        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_subject", subject);
        Intent intent = new Intent(activity, SubjectImageActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP removes activities above an existing instance of this screen in the task,
        // rather than stacking another one above them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (transition) {
            activity.overridePendingTransition(R.anim.slide_top_in, 0);
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_image);
        ButterKnife.bind(this);
        // Swipe-back is turned off because a touch on the root already closes the screen.
        setSwipeBackEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subject = bundle.getParcelable("bundle_subject");
        }

        // The toast and finish happen before any listener or binding is set up, and return stops
        // the rest of onCreate running against a null subject.
        if (subject == null) {
            showToast(R.string.no_subject);
            finish();
            return;
        }

        mRootView.setOnTouchListener(this::onRootTouch);
        mShareImageView.setOnClickListener(this);
        bindHeader();
        loadImage();
        bindCity();
        bindDate();
        EventBusHelper.register(this);
    }

    /**
     * Consumes the touch by returning true. isFinishing prevents a second finish when several
     * touch events arrive.
     */
    private boolean onRootTouch(View view, MotionEvent event) {
        // The Handler is tied to the current thread's looper and dismisses any progress dialog
        // 2000 ms after the touch.
        new Handler().postDelayed(this::hideProgress, 2000);

        if (!isFinishing()) {
            finish();
        }
        return true;
    }

    final void hideProgress() {
        ProgressHelper.from(this).dismiss();
    }

    /**
     * Passed to ImageLoader.load only when the subject image is not already cached.
     */
    private com.e.a.b.f.a_2 imageListener = new SubjectImageListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_image_share:
                // The provider captures mRootView as its share view and also serves as the share
                // callback.
                if (shareMenu == null) {
                    shareMenu = new ShareMenu(this);
                    SubjectShareProvider provider = new SubjectShareProvider(this, subject);
                    provider.setShareView(mRootView);
                    shareMenu.setContentProvider(provider);
                    shareMenu.setShareCallback(provider);
                }

                // Shows the menu with the current share text, then records the share event for the
                // subject page.
                shareMenu.show(ShareTextUtils.getShareText(this));
                TrackingHelper.trackShare(AnalyticsPage.SUBJECT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and releases both share dialogs before the base class
        // tears down.
        EventBusHelper.unregister(this);
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        super.onDestroy();
    }

    public void onEvent(LoginEvent event) {
        // Only type 7 reacts. It builds a fresh provider instead of reusing the menu's, so it
        // works even if the share button was never pressed.
        if (7 == event.type) {
            SubjectShareProvider provider = new SubjectShareProvider(this, subject);
            provider.setShareView(mRootView);
            ShareWeiboDialog.create(this, provider.getShareContent(), provider).show();
        }
    };

    private void bindHeader() {
        // icon
        ImageLoader.display(subject.getIcon1(), mSubjectIcon, R.drawable.default_small);

        // title
        mSubjectTitleTv.setText(subject.getTitle());
        mSubjectSubtitleTv.setText(subject.getSubTitle());

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The check
        // here only skips empty values.
        if (!TextUtils.isEmpty(subject.getColor2())) {
            mSubjectTitleLayout.setBackgroundColor(Color.parseColor(subject.getColor2()));
        }
    }

    private void loadImage() {
        String imageUrl = subject.getImage();
        // A cached bitmap is shown straight away, and only a cache miss goes to the asynchronous
        // load.
        Bitmap cachedBitmap = ImageLoader.getCachedBitmap(imageUrl, null);
        if (cachedBitmap != null) {
            mSubjectImageView.setImageBitmap(cachedBitmap);
        } else {
            ImageLoader.load(imageUrl, imageListener);
        }
    }

    private void bindDate() {
        // The null second argument is passed along with the subject's date string. The month, day
        // and year are all formatted from the same parsed Date.
        Date date = DateUtils.parseDate(subject.getDate(), null);
        // Uppercasing with a fixed locale keeps the result from changing with the device's default
        // locale.
        String month = DateUtils.formatMonth(date).toUpperCase(Locale.CHINA);
        mMonthTv.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/RTWSYueGoTrial-UltLight.otf"));
        mMonthTv.setText(month);

        String day = DateUtils.formatDay(date);
        mDateTv.setTypeface(FontHelper.getTypeface(getAssets(), "fonts/RTWSYueGoTrial-UltLight.otf"));
        // A negative letter spacing draws the day digits closer together.
        mDateTv.setLetterSpacing(-5);
        mDateTv.setText(day);

        String year = DateUtils.format(date, getString(R.string.date_format));
        mYearTv.setText(year);
    }

    private void bindCity() {
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        // The city text is left unchanged when there is no current site.
        if (site != null) {
            mCityTv.setText(site.getSiteName());
        }
    }

}
