/*
 * Runs two legacy screens against the server behind ServerBacked, reaching them through their
 * static start methods. The footprint test first collects a place through FeedCollectHelper so the
 * footprint counts have something to show. The subject-image test fetches a subject with a signed
 * request and hands it to the screen, then drives the screenshot detector through an in-memory
 * media provider. Two further tests check how LetterSpacingTextView spaces a date, whether the
 * text is set in code or inflated from attributes.
 */
package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.module.manager.FeedCollectHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.MyFootprintActivity;
import com.weibo.freshcity.ui.activity.SubjectImageActivity;
import com.weibo.freshcity.ui.view.LetterSpacingTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The legacy footprint and subject image screens, opened through their own starts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FootprintSubjectImageJobsTest extends ServerBacked {
    @Before
    public void city() {
        // Every test starts with city 1 selected.
        AppHarness.startInCity(1);
    }

    @Test
    public void theFootprintCountsThePlacesTheUserKeeps() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The footprint is read for whoever is logged in, so the login comes before the collect.
        AppHarness.login(main, "13900001616");
        ArticlePOI place = new ArticlePOI();
        place.id = 2;
        boolean[] kept = {false};
        // The callback reports success asynchronously; waitFor polls the flag for up to ten
        // seconds.
        FeedCollectHelper.collect(place, (success, feed, code) -> kept[0] = success);
        assertTrue(AppHarness.waitFor(() -> kept[0], 10000));

        // The screen is handed the logged-in user's id and nickname. Its header must show that
        // name next to the counts: one collect from the step above, no comments and no views.
        UserInfo user = new UserInfo();
        user.setId(LoginManager.getInstance().getUser().xcid);
        user.setName(LoginManager.getInstance().getUser().nickname);
        MyFootprintActivity.start(main, user);
        Activity footprint = AppHarness.next(main, 1000);
        assertTrue(footprint instanceof MyFootprintActivity);
        assertTrue(AppHarness.shows(footprint, user.getName(), "Footprint collect count: 1", "Footprint comment count: 0",
                "Footprint view count: 0"));
    }

    @Test
    public void theSubjectImageShowsTheServersSubjectAndHearsAScreenshot() {
        RequestParams params = new RequestParams();
        params.put("date", "2017-05-20");
        Subject[] got = {null};
        // deliver keeps only the subject. onError does nothing, so a failed request leaves got[0]
        // null and the wait below fails.
        new TypedApiRequest<Subject>(RequestSigner.buildSignedUrl(ApiUrls.subjectGet, params), "subject") {
            @Override
            protected void deliver(ApiResponse<Subject> response, ErrorCode code) {
                got[0] = response.data;
            }

            @Override
            protected void onError(RequestError error) {
            }
        }.execute();
        assertTrue(AppHarness.waitFor(() -> got[0] != null, 10000));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubjectImageActivity.launch(from, got[0], false);
        Activity cover = AppHarness.next(from, 1000);
        // The cover shows the server's subject title and text, the date 2017-05-20 split into
        // month, day and year, and the city name.
        assertTrue(AppHarness.shows(cover, "今日鲜选：咖啡地图", "城里的好咖啡", "MAY.", "20", "2017", "北京"));

        // A touch closes the cover; the screenshot detector starts two seconds later and keeps watching.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) on the root finishes the cover, without any up event.
        cover.findViewById(R.id.subject_image_root).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(cover.isFinishing());
        // advance moves the clock past those two seconds, so the detector is already running when
        // the screen opens again.
        AppHarness.advance(2000);

        SubjectImageActivity.launch(from, got[0], false);
        Activity shown = AppHarness.next(from, 1000);
        View share = shown.findViewById(R.id.subject_image_share);
        // Hiding the share view first makes its return to VISIBLE the sign that the screenshot was
        // noticed.
        share.setVisibility(View.GONE);
        // The device saves a screenshot: a new row in the media store, whose observers are told.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, "/storage/emulated/0/Pictures/Screenshots/Screenshot_20170520.png");
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Registering the provider under MediaStore.AUTHORITY lets the resolver insert below reach
        // MediaStoreImages.
        Robolectric.buildContentProvider(MediaStoreImages.class).create(MediaStore.AUTHORITY);
        shown.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // A condition that never holds makes waitFor simply let 200 ms pass, giving the observer
        // time to run.
        AppHarness.waitFor(() -> false, 200);
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    /** The date's spaced letters: a spacer goes between two digits, and only the spacer is scaled. */
    @Test
    public void theSpacedDateKeepsItsDigitsWithASpacerBetween() {
        LetterSpacingTextView date = new LetterSpacingTextView(Robolectric.buildActivity(Activity.class).setup().get());
        date.setText("20");
        // Measuring with zero specs (unspecified) builds the layout whose text is read; the two
        // digits come back with a non-breaking space between them.
        date.measure(0, 0);
        assertEquals("2\u00a00", date.getLayout().getText().toString());
    }

    /** The device's image store, as far as a screenshot goes: rows kept in memory, newest first; an insert tells the observers. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * One cursor for the provider's whole lifetime, with id, path and date-added columns;
         * every query gets this same object.
         */
        private final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are all ignored, so rows come back in
            // insertion order.
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new id is the count before adding plus one, and the returned Uri ends in the
            // count after adding, so the two agree. For example, the first insert gets id 1 and
            // Uri suffix 1.
            rows.addRow(new Object[]{rows.getCount() + 1, values.get(MediaStore.Images.Media.DATA), values.get(MediaStore.Images.Media.DATE_ADDED)});
            Uri added = Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
            // Observers of this Uri, or of a parent Uri registered for descendants, are told of
            // the change, and that is what the screenshot detector waits for.
            getContext().getContentResolver().notifyChange(added, null);
            return added;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type, no deletes and no updates: the screen only queries and is notified.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A date inflated with its text keeps that text: reading it back gives it, and a new spacing respaces it. */
    @Test
    public void aSpacedDateInflatedWithItsTextKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LetterSpacingTextView date = new LetterSpacingTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "20").build());
        // Text given as an attribute reads back unspaced. Only the layout holds the spacer, once a
        // spacing of 2 is set and the view is measured.
        assertEquals("20", date.getText().toString());
        date.setLetterSpacingCompat(2f);
        date.measure(0, 0);
        assertEquals("2\u00a00", date.getLayout().getText().toString());
    }
}
