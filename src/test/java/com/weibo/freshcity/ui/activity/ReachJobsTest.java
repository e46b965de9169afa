/*
 * Drives the app's screens under Robolectric against the server that ServerBacked provides, so the
 * lists, topics and articles the screens show come from that server's data. Each test launches a
 * screen from a bare host activity and clicks through it by visible text using AppHarness. It
 * follows each screen the current one starts with AppHarness.next. Where a picker hands its choice
 * back as an activity result, the test replays that result into the opener with receiveResult.
 * Every test begins in city 1 with no user logged in, and tests that need a user log in
 * themselves.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.widget.wheel.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens and pickers the other job tests step around: the publish screen's place and topic pickers, the address region wheels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReachJobsTest extends ServerBacked {
    /**
     * Rebuilt before each test and used only as the context that launches a test's first screen.
     */
    private Activity host;

    @Before
    public void start() {
        // The city is set first and the user is then logged out, so tests that need an account
        // must call AppHarness.login.
        AppHarness.startInCity(1);
        LoginManager.getInstance().logout();
        // setup() takes the plain Activity through create, start and resume so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean shows(Activity activity, String... texts) {
        // Polls the activity's whole view tree for up to 5000 ms; containsAll ignores order and
        // duplicates, and on timeout this returns false instead of throwing.
        return AppHarness.waitFor(() -> AppHarness.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts)), 5000);
    }

    /** The device's location fix, once the stand-in's own "no fix" has come (the pickers list what is near it). */
    private static void locate(double lon, double lat, String address) {
        // A condition that is never true turns waitFor into a fixed 100 ms pause that lets queued
        // looper work run before the fix is delivered.
        AppHarness.waitFor(() -> false, 100);
        AMapLocation fix = new AMapLocation("gps");
        fix.setAddress(address);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        // The fix goes straight to LocationManager's listener method, so no location client is
        // involved; only the provider, address, longitude and latitude are set on it.
        LocationManager.getInstance().onLocationChanged(fix);
    }

    @Test
    public void aPostsPlaceIsPickedFromTheServersPlacesOrTheMapSearchAndItsTopicFromTheHotTopics() {
        PublishManager.startFresh(host, 1, null); // the Fresh tab's camera
        // The publish screen is whatever the host started, and the test drives it directly from
        // here on.
        Activity publish = AppHarness.next(host, 0);
        publish.findViewById(R.id.site_layout).performClick();
        Activity places = AppHarness.next(publish, 0);
        assertTrue(places instanceof SiteSearchActivity);
        // The coordinates are given after the search screen is open, so the nearby search it makes
        // uses this fix.
        locate(116.404, 39.938, "北京市朝阳区三里屯路");
        ((EditText) places.findViewById(R.id.site_search_site)).setText("火锅");
        assertTrue(shows(places, "老灶火锅"));
        // Picking a place fills publish's tv_site and finishes the search screen without any
        // receiveResult call, so this choice reaches publish without an activity result.
        assertTrue(AppHarness.clickText(places.getWindow().getDecorView(), "老灶火锅"));
        assertEquals("老灶火锅", ((TextView) publish.findViewById(R.id.tv_site)).getText().toString());
        assertTrue(places.isFinishing());

        // A place the app's server lacks is searched on the map (AMap) of the city.
        AppHarness.selectSite(4);
        publish.findViewById(R.id.site_layout).performClick();
        Activity again = AppHarness.next(publish, 0);
        locate(104.08, 30.66, "成都市锦江区春熙路");
        ((EditText) again.findViewById(R.id.site_search_site)).setText("春熙路");
        // The row label is a formatted string holding the typed query; clicking it opens the map
        // search screen.
        assertTrue(AppHarness.clickText(again.getWindow().getDecorView(), "Map search: 春熙路"));
        Activity map = AppHarness.next(again, 0);
        assertTrue(map instanceof SiteSearchGaoDeActivity);
        assertTrue(shows(map, "春熙路"));
        // The click is limited to the map results list because the same text also sits in the
        // search field.
        assertTrue(AppHarness.clickText(map.findViewById(R.id.site_search_list_gao_de), "春熙路"));
        assertEquals("春熙路", ((TextView) publish.findViewById(R.id.tv_site)).getText().toString());

        publish.findViewById(R.id.rlt_topic_layout).performClick();
        Activity topics = AppHarness.next(publish, 0);
        assertTrue(topics instanceof SelectTopicActivity);
        assertTrue(shows(topics, "Topic title: 吃货日记", "Topic title: 撸猫"));
        assertTrue(AppHarness.clickText(topics.findViewById(R.id.recycler_view), "Topic title: 撸猫"));
        // The submit button's label is a formatted string carrying counts, so it is matched by its
        // full text.
        assertTrue(AppHarness.clickText(topics.getWindow().getDecorView(), "Choose picture submit: 1 3"));
        // receiveResult finds the request code from the intent that started the topic screen and
        // delivers that screen's result code and data to publish.
        Shadows.shadowOf(publish).receiveResult(topics.getIntent(), Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
        // The chosen topic appears in publish wrapped in # marks.
        assertEquals("#撸猫#", ((TextView) publish.findViewById(R.id.tv_topic)).getText().toString());
    }

    @Test
    public void aPostsScoreOpensTheServersPraiseRules() {
        FreshActivity.startById(host, 4);
        Activity fresh = AppHarness.next(host, 0);
        assertTrue(shows(fresh, "咖啡馆的猫又胖了"));
        TextView score = fresh.findViewById(R.id.tv_score);
        // The click is made on whatever view shows the score's own text, not on the tv_score view
        // itself.
        assertTrue(AppHarness.clickText(fresh.getWindow().getDecorView(), score.getText().toString()));
        // The rules open in a separate window, so screenTexts, which reads all windows, is used;
        // each rule contributes a praise count line and a credit line.
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().containsAll(Arrays.asList(
                "Article score dialog need praise: 10", "Author credit add: 5", "Article score dialog need praise: 50", "Author credit add: 20")), 5000));
    }

    @Test
    public void aStartPushOpensTheAppAtItsSplash() throws Exception {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // Clearing first makes the push's notification the only one, which get(0) relies on.
        manager.cancelAll();
        String json = "{\"mps\":{\"title\":\"鲜城\",\"content\":\"周末好去处\"},\"acts\":[\"1,freshcity://start\"]}";
        // The broadcast carries the push action code 10001 and a PushDataPacket whose JSON holds
        // the notification title and content plus an acts list with a start link.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.weibo.freshcity.action.SINA_PUSH").putExtra("action", 10001)
                .putExtra("KEY_MSG_MPS_PUSH_DATA", new com.sina.push.response.PushDataPacket("m21", json)));
        // The pause lets the receiver handle the broadcast and post its notification.
        AppHarness.waitFor(() -> false, 100);
        // Sending the contentIntent acts as a tap on the notification, and the activity it starts
        // is recorded on the application's shadow.
        Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // TransparentActivity is built from the recorded intent; it must start SplashActivity and
        // finish itself.
        Activity bridge = Robolectric.buildActivity(TransparentActivity.class, started).setup().get();
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void anArticlesErrorReportNeedsFiveChineseCharactersToDescribeIt() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity serves as host because ErrReportActivity.start takes a BaseActivity.
        ErrReportActivity.start((BaseActivity) main, 1, 4); // an article's menu, "Report an error"
        Activity report = AppHarness.next(main, 0);
        report.findViewById(R.id.err_article_desc).performClick(); // "the description is wrong"
        EditText text = report.findViewById(R.id.err_edit);
        // Two characters are below the five-character rule, so the click below only shows the
        // toast and sends nothing.
        text.setText("不对");
        assertTrue(AppHarness.clickText(report.getWindow().getDecorView(), "Err"));
        assertEquals("Input 5 chinese", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Seven characters pass the check, so this click sends the report.
        text.setText("营业时间写错了");
        AppHarness.waitFor(() -> false, 100);
        assertTrue(AppHarness.clickText(report.getWindow().getDecorView(), "Err"));
        assertTrue(AppHarness.waitFor(() -> "Error report succeed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // Reading the server's stored reports confirms that the description reached the backend.
        assertTrue(stub.server.Main.stored("reports").contains("营业时间写错了"));
    }

    /** The device's gallery: MediaStore's images are the pictures written here. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so the paths outlive any one provider instance; the picture test fills the list
         * before registering the provider.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded and usable.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // The uri, selection, arguments and sort order are ignored: every query gets one row
            // per path, in insertion order, with the path as the row's only value, so it lands in
            // the first requested column.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only query is served; type, insert, delete and update change nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPostsPicturesArePickedFromTheDevicesGalleryPreviewedAndDescribed() throws Exception {
        for (String name : new String[]{"a.png", "b.png"}) {
            java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                // a.png is 64 pixels wide and b.png 40, both 48 high, so later width checks can
                // tell the two pictures apart.
                android.graphics.Bitmap.createBitmap(name.equals("a.png") ? 64 : 40, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.paths.add(png.getPath());
        }
        // Registering Gallery under the "media" authority routes the app's MediaStore image
        // queries to the paths above.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, no row selection
        PublishManager.startFresh(host, 1, null);
        Activity publish = AppHarness.next(host, 0);
        android.widget.ListView images = publish.findViewById(R.id.lv_imgs);
        ((android.view.ViewGroup) images.getChildAt(0)).getChildAt(0).performClick(); // the "add image" cell
        Activity picker = AppHarness.next(publish, 0);
        assertTrue(picker instanceof ImageSelectActivity);
        android.view.ViewGroup grid = picker.findViewById(R.id.list_view);
        // The pause gives the grid time to load its pictures from the provider.
        AppHarness.waitFor(() -> false, 200);
        assertTrue(grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.image_check).performClick(); // the newest picture's check box
        ((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick(); // the other picture, seen full size
        Activity slide = AppHarness.next(picker, 0);
        assertTrue(slide instanceof ImageSelectSlideActivity);
        // "2/2" shows that the slide opened on the second of the two pictures; both widths are
        // found once loaded.
        assertTrue(shows(slide, "2/2"));
        assertEquals(Arrays.asList(40, 64), pictures(slide));
        View check = slide.findViewById(R.id.image_select_check);
        // This picture was not the one checked in the grid, so it starts unselected.
        assertTrue(!check.isSelected());
        check.performClick(); // picked there too
        slide.onBackPressed();
        // Back press sets the slide's result, and replaying it into the picker records the second
        // pick there.
        Shadows.shadowOf(picker).receiveResult(slide.getIntent(), Shadows.shadowOf(slide).getResultCode(), Shadows.shadowOf(slide).getResultIntent());
        assertTrue(AppHarness.clickText(picker.getWindow().getDecorView(), "Done"));
        Shadows.shadowOf(publish).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        // The picker returns its picks as Image parcelables under "key_result"; the first is
        // a.png, the 64-pixel picture.
        java.util.ArrayList<android.os.Parcelable> picked = Shadows.shadowOf(picker).getResultIntent().getParcelableArrayListExtra("key_result");
        assertEquals(2, picked.size());
        assertEquals(Gallery.paths.get(0), ((com.weibo.freshcity.data.entity.Image) picked.get(0)).url);

        AppHarness.waitFor(() -> false, 100); // the list shows them
        ((android.view.ViewGroup) images.getChildAt(0)).getChildAt(1).performClick(); // a picked picture, seen full size
        Activity preview = AppHarness.next(publish, 0);
        assertTrue(preview instanceof ImagePublishSlideActivity);
        assertTrue(shows(preview, "2/2"));
        assertEquals(Arrays.asList(40, 64), pictures(preview));
        ((android.view.ViewGroup) preview.findViewById(R.id.toolbar_menu_layout)).getChildAt(0).performClick(); // delete
        assertTrue(AppHarness.clickText("Delete"));
        assertTrue(shows(preview, "1/1"));
        // The adapter's list is read back after the deletion to show that only a.png is kept.
        java.util.List<com.weibo.freshcity.data.entity.Image> kept = ((com.weibo.freshcity.ui.adapter.FreshPublishImageAdapter) images.getAdapter()).getImages();
        assertEquals(1, kept.size());
        assertEquals(Gallery.paths.get(0), kept.get(0).url);

        AppHarness.waitFor(() -> false, 100);
        ((android.view.ViewGroup) images.getChildAt(0)).getChildAt(0).findViewById(R.id.btn_text).performClick(); // its description
        Activity des = AppHarness.next(publish, 0);
        assertTrue(des instanceof ImageDesActivity);
        assertEquals(Arrays.asList(64), pictures(des));
        ((EditText) des.findViewById(R.id.et_des)).setText("窗边的座位");
        assertTrue(AppHarness.clickText(des.getWindow().getDecorView(), "Done"));
        // The text shows up through kept, the list read earlier, so Done updates the Image object
        // that the adapter holds.
        assertEquals("窗边的座位", kept.get(0).describe);
    }

    /** The widths of the pictures the screen shows (once loaded), smallest first. */
    private static java.util.List<Integer> pictures(Activity activity) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        // A fixed one-second pause lets the pictures finish loading before the tree is read.
        AppHarness.waitFor(() -> false, 1000);
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.Collections.singleton(activity.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            // Breadth-first walk over every view under the decor view.
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            // Only page_image or img views holding a BitmapDrawable count, so placeholders and
            // other drawables are skipped.
            if ((v.getId() == R.id.page_image || v.getId() == R.id.img) && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
                out.add(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap().getWidth());
        }
        // Sorting makes the result independent of page order: pages 64 and 40 wide give [40, 64].
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void anAddresssRegionIsPickedOnTheRegionWheels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
        // The profile and address screens need a logged-in user.
        AppHarness.login(main);
        main.findViewById(R.id.me_image).performClick();
        Activity profile = AppHarness.next(main, 3000);
        profile.findViewById(R.id.profile_address).performClick();
        Activity list = AppHarness.next(profile, 3000);
        AppHarness.clickText(list.getWindow().getDecorView(), "Add");
        Activity edit = AppHarness.next(list, 3000);
        View region = edit.findViewById(R.id.address_edit_region);
        // The region field opens its dialog on a touch-down, so a DOWN event at (5, 5) inside the
        // view is dispatched instead of a click.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        region.dispatchTouchEvent(down);
        AppHarness.waitFor(() -> false, 200);
        View dialog = null;
        // The dialog is a separate window, so all window roots are searched for the province
        // wheel; if none has it, dialog stays null.
        for (View root : AppHarness.windows()) {
            if (root.findViewById(R.id.choose_region_province) != null) dialog = root;
        }
        WheelView provinces = dialog.findViewById(R.id.choose_region_province);
        // Index 1 is the second province; the assertion below expects the text to start with that
        // province and end with its first district.
        provinces.setCurrentItem(1); // a finger's turn of the province wheel
        assertTrue(AppHarness.clickText(dialog, "Ok"));
        AppHarness.waitFor(() -> false, 100); // ButterKnife takes clicks again once the main looper runs
        String picked = ((TextView) region).getText().toString();
        // The picked text serves as the failure message.
        assertTrue(picked, picked.startsWith("上海市") && picked.endsWith("黄浦区"));
    }

    @Test
    public void anEditorsSettingsTestRowOpensAnArticleOrAProductById() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
        AppHarness.login(main); // the seed's editor
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Setting"));
        Activity setting = AppHarness.next(main, 3000);
        assertTrue(AppHarness.clickText(setting.getWindow().getDecorView(), "Test"));
        Activity test = AppHarness.next(setting, 3000);
        assertTrue(test instanceof TestActivity);
        ((EditText) test.findViewById(R.id.test_article_edit)).setText("4");
        assertTrue(AppHarness.clickText(test.getWindow().getDecorView(), "Article"));
        assertTrue(shows(AppHarness.next(test, 0), "藏在胡同里的私房菜"));
        ((EditText) test.findViewById(R.id.test_activity_edit)).setText("11");
        assertTrue(AppHarness.clickText(test.getWindow().getDecorView(), "Activity"));
        assertTrue(shows(AppHarness.next(test, 0), "双人下午茶套餐"));
    }
}
