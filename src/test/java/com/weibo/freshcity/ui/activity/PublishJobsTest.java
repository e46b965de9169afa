/*
 * Drives publishing through the app's screens against the backing server: a short post with a
 * picture and a place, refusals for missing parts, the offline draft box, the long-article editor,
 * and the credit check for applying to write articles. Services do not run by themselves under
 * Robolectric, so after each Publish tap runPublishService binds ImageUploadService and runs the
 * PublishService the app started. forgetUploadService first clears ImageUploadManager's static
 * binding, so no service from an earlier test is reused. Pictures come from picked(), which writes
 * a 64×48 PNG to the cache and wraps it as the gallery's result. answer and addText hand results
 * back to the screen that asked for them. Checks read toasts, screen texts and the server's stored
 * articles.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.service.ImageUploadService;
import com.weibo.freshcity.module.service.PublishService;
import com.weibo.freshcity.module.user.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of group 7: publish a fresh post (text, image, place) through PublishService and ImageUploadService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublishJobsTest extends ServerBacked {
    /**
     * A bare Activity used only as the starting point for the screens each test opens.
     */
    private Activity host;

    @Before
    public void start() {
        AppHarness.startInCity(1);
        // Logging out makes every test begin without a user; each test logs in as it needs.
        LoginManager.getInstance().logout();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        forgetUploadService();
    }

    /** Each test starts with no upload service bound, as after an app restart (statics outlive Robolectric's app). */
    public static void forgetUploadService() {
        // serviceBinding is reset to false and the other two fields to null. They are static, so
        // set takes a null owner.
        for (String field : new String[]{"imageUploadService", "resultReceiver", "serviceBinding"}) {
            try {
                java.lang.reflect.Field f = com.weibo.freshcity.module.manager.ImageUploadManager.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(null, field.equals("serviceBinding") ? (Object) false : null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the "add image" cell; the gallery picker the app starts answers with one picture. */
    public static void pickImage(Activity publish) throws Exception {
        ListView images = publish.findViewById(R.id.lv_imgs);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        // The picker is the latest activity started for a result; it must be ImageSelectActivity.
        Intent picker = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is returned with RESULT_OK and a single picture.
        Shadows.shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked());
    }

    /** Runs what the system would: binds ImageUploadService on request and runs the PublishService the app started. */
    public static void runPublishService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ImageUploadService upload = Robolectric.buildService(ImageUploadService.class).create().get();
        // Registers the created service's binder, so a later bindService for ImageUploadService
        // from the app connects to it.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ImageUploadService.class), upload.onBind(new Intent()));
        // Waits up to 5000 ms for the app to start PublishService.
        assertTrue(AppHarness.waitFor(() -> Shadows.shadowOf(app).peekNextStartedService() != null, 5000));
        // The service the app started is run once, with flags 0 and start id 1.
        Robolectric.buildService(PublishService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void freshWithImageAndPlaceIsPublishedAndShowsInMyPublish() throws Exception {
        ArticlePOI poi = new ArticlePOI();
        poi.id = 1;
        poi.name = "慢时光咖啡";
        // Type 3 with a place opens the publish screen with that shop already chosen.
        PublishManager.startFresh(host, 3, poi); // a shop's "publish here"
        Activity publish = AppHarness.next(host, 0);
        // Logging in with no phone uses the harness's default account.
        AppHarness.login(publish);
        ((EditText) publish.findViewById(R.id.et_content)).setText("新开的书店很安静");
        pickImage(publish);
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Publish"));
        runPublishService();
        // The success toast comes at the end of the upload and publish chain, so up to 10 seconds
        // are allowed.
        assertTrue(AppHarness.waitFor(() -> "Publish to Weibo success".equals(ShadowToast.getTextOfLatestToast()), 10000));

        host.startActivity(new Intent(host, MyPublishActivity.class)); // Me -> my posts
        Activity mine = AppHarness.next(host, 0);
        AppHarness.advance(500);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(mine.getWindow().getDecorView()).contains("新开的书店很安静"), 5000));
        Activity feed = Robolectric.buildActivity(MainActivity.class, new Intent(host, MainActivity.class).putExtra("tab", "1")).setup().get();
        // Held in an array so the lambda below can advance it.
        int[] row = {0};
        assertTrue(AppHarness.waitFor(() -> { // the Fresh tab: the newest post after the essence ones
            AppHarness.advance(500);
            for (android.support.v4.app.Fragment f : ((MainActivity) feed).getSupportFragmentManager().getFragments()) {
                // Each round scrolls every FeedListFragment's list to the next of positions 0 to
                // 7, so rows below the essence posts are bound and their texts can be found.
                if (f instanceof com.weibo.freshcity.ui.fragment.FeedListFragment) ((android.support.v7.widget.RecyclerView) f.getView().findViewById(R.id.recycler_view)).scrollToPosition(row[0]++ % 8);
            }
            return AppHarness.texts(feed.getWindow().getDecorView()).contains("新开的书店很安静");
        }, 8000));
    }

    @Test
    public void aPostWithoutImageOrPlaceIsRefused() throws Exception {
        // Type 1 with no place, so the post has no place unless one is chosen on the screen.
        PublishManager.startFresh(host, 1, null); // the Fresh tab's camera
        Activity publish = AppHarness.next(host, 0);
        ((EditText) publish.findViewById(R.id.et_content)).setText("只有文字");
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Publish"));
        // Text alone is refused first for the missing image.
        assertEquals("Publish error image empty", ShadowToast.getTextOfLatestToast());
        pickImage(publish);
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Publish"));
        // With an image added, the post is refused for the missing place.
        assertEquals("Publish error site", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the publish service.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);
    }

    @Test
    public void aPostMadeOfflineWaitsInTheDraftBoxAndIsPublishedFromThere() throws Exception {
        ArticlePOI poi = new ArticlePOI();
        poi.id = 2;
        poi.name = "老灶火锅";
        PublishManager.startFresh(host, 3, poi);
        Activity publish = AppHarness.next(host, 0);
        AppHarness.login(publish, "13800000002");
        ((EditText) publish.findViewById(R.id.et_content)).setText("草稿里的鲜事");
        pickImage(publish);
        android.net.ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the previous info is kept so it
        // can be put back.
        Shadows.shadowOf(net).setActiveNetworkInfo(null);
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Publish"));
        assertTrue(AppHarness.waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The network is restored after the error toast, so the draft can be published from the
        // box.
        Shadows.shadowOf(net).setActiveNetworkInfo(online);

        host.startActivity(new Intent(host, DraftBoxActivity.class)); // Me -> drafts
        Activity box = AppHarness.next(host, 0);
        AppHarness.advance(500);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(box.getWindow().getDecorView()).contains("草稿里的鲜事"), 5000));
        // Tapping the draft reopens it on a publish screen.
        assertTrue(AppHarness.clickText(box.getWindow().getDecorView(), "草稿里的鲜事"));
        Activity again = AppHarness.next(box, 0);
        assertTrue(AppHarness.clickText(again.getWindow().getDecorView(), "Publish"));
        runPublishService();
        // Once the service has run, the draft must leave the box.
        assertTrue(AppHarness.waitFor(() -> !AppHarness.texts(box.getWindow().getDecorView()).contains("草稿里的鲜事"), 10000));

        host.startActivity(new Intent(host, MyPublishActivity.class));
        Activity mine = AppHarness.next(host, 0);
        AppHarness.advance(500);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(mine.getWindow().getDecorView()).contains("草稿里的鲜事"), 5000));
    }

    @Test
    public void aUserWithTooFewCreditsCannotApplyToWriteLongArticles() {
        PublishManager.startFresh(host, 1, null);
        Activity publish = AppHarness.next(host, 0);
        // The dialog must show the 100 credits the server asks for.
        AppHarness.login(publish, "13800000002"); // 60 credits, the server asks 100
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Article"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.screenTexts().contains("Apply article credit need text: 100"), 5000));
        android.support.v4.app.Fragment dialog = null;
        // Finds the ApplyForExpertDialog among the activity's fragments; its apply button must
        // then give the credit limit toast.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) publish).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.weibo.freshcity.ui.view.ApplyForExpertDialog) dialog = f;
        }
        dialog.getView().findViewById(R.id.apply_article_button).performClick();
        assertTrue(AppHarness.waitFor(() -> "Credit limit toast".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Answers the screen's last request for a result (a picker, the cropper, the text editor) as that screen would. */
    static void answer(Activity from, Intent result) {
        // Takes the latest request started for a result and returns RESULT_OK with the given data
        // for it.
        Shadows.shadowOf(from).receiveResult(Shadows.shadowOf(from).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** The gallery's answer: one picture. */
    static Intent picked() throws Exception {
        // Each call rewrites pick.png. Its height of 48 later tells the paragraph picture apart on
        // the server.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(png.getPath()));
        return new Intent().putParcelableArrayListExtra("key_result", picked);
    }

    /** Group 7's long article: type, cover, title, intro, shop, text, image and text; previewed, published, held by the server, opened from My publish. */
    @Test
    public void aLongArticleIsPreviewedThenPublishedAndShowsInMyPublish() throws Exception {
        // With this check on, starting an activity the manifest does not declare fails the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // each screen it starts, the crop one too, is declared
        PublishManager.startFresh(host, 1, null);
        Activity publish = AppHarness.next(host, 0);
        AppHarness.login(publish); // an author with article rights and a bound Weibo
        assertTrue(AppHarness.clickText(publish.getWindow().getDecorView(), "Article"));
        Activity article = AppHarness.next(publish, 5000);
        View root = article.getWindow().getDecorView();
        article.findViewById(R.id.publish).performClick();
        // Publishing before anything is chosen is refused for the missing type. Later attempts
        // show the checks run in this order: type, then text, then image.
        assertEquals("Please select type", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.clickText(root, "Travel name"));
        // The cover tap first asks for a picture, then for a crop.
        article.findViewById(R.id.cover_image).performClick();
        answer(article, picked());
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) { // the crop's square, told apart from the paragraph's picture
            Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper's answer points EXTRA_OUTPUT at the 72×72 square, which becomes the cover.
        answer(article, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(crop)));
        ((EditText) article.findViewById(R.id.title_edit)).setText("胡同深处的私房菜");
        ((EditText) article.findViewById(R.id.recommend_edit)).setText("六张桌子，要提前一天订");
        article.findViewById(R.id.shop_layout).performClick();
        Activity shops = AppHarness.next(article, 0);
        ((EditText) shops.findViewById(R.id.site_search_site)).setText("胡同");
        // Search results arrive asynchronously, so the tap on the shop is retried until it finds
        // the name.
        assertTrue(AppHarness.waitFor(() -> AppHarness.clickText(shops.getWindow().getDecorView(), "胡同小馆"), 5000));
        article.findViewById(R.id.publish).performClick();
        assertEquals("Please add text", ShadowToast.getTextOfLatestToast());

        addText(article, "红烧肉肥而不腻，米饭要多盛一碗。");
        article.findViewById(R.id.publish).performClick();
        assertEquals("Please add image", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.clickText(root, "Image"));
        answer(article, picked());
        // The article's body is now text, picture, text.
        addText(article, "饭后去后海走走。"); // text, picture, text

        article.findViewById(R.id.preview).performClick();
        Activity preview = AppHarness.next(article, 0);
        assertTrue(AppHarness.texts(preview.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("胡同深处的私房菜", "六张桌子，要提前一天订")));

        article.findViewById(R.id.publish).performClick();
        // The OK tap confirms publishing in a dialog.
        assertTrue(AppHarness.clickText("OK"));
        Activity fresh = AppHarness.next(article, 0); // the Fresh tab, where its draft shows while it is published
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(fresh.getWindow().getDecorView()).contains("胡同深处的私房菜"), 5000));
        runPublishService();
        // Drafts for the site empty out only after the service has uploaded and published the
        // article.
        assertTrue(AppHarness.waitFor(() -> PublishManager.getDraftsForSite().isEmpty(), 10000));
        host.startActivity(new Intent(host, MyPublishActivity.class)); // now from the server
        Activity mine = AppHarness.next(host, 0);
        assertTrue(AppHarness.waitFor(() -> { AppHarness.advance(500); return AppHarness.texts(mine.getWindow().getDecorView()).contains("胡同深处的私房菜"); }, 10000));
        // Matches the stored article's body: a type 2 text paragraph, then a type 3 picture whose
        // url is an uploaded $IMG file name, and later the second text.
        java.util.regex.Matcher held = java.util.regex.Pattern.compile("\\[\\[\\{\"type\":2,\"object\":\\[\"红烧肉肥而不腻，米饭要多盛一碗。\"]},"
                + "\\{\"type\":3,\"object\":\\[\\{\"type\":3,\"url\":\"\\$IMG/(\\w+\\.png)\".*\"饭后去后海走走。\"").matcher(stub.server.Main.stored("articles"));
        assertTrue(held.find()); // the server holds the paragraphs, the picture as the upload it served
        // The served upload's height of 48 shows it is the picked picture, not the 72-high cover.
        assertEquals(48, javax.imageio.ImageIO.read(new java.net.URL(System.getProperty("freshcity.server") + "img/" + held.group(1))).getHeight());
        // The cover's file name must appear in full_image, list_image and thumbnail alike; the
        // back reference \1 makes them the same upload.
        java.util.regex.Matcher cover = java.util.regex.Pattern.compile("\"full_image\":\"\\$IMG/(\\w+\\.png)\",\"list_image\":\"\\$IMG/\\1\",\"thumbnail\":\"\\$IMG/\\1\"")
                .matcher(stub.server.Main.stored("articles"));
        assertTrue(cover.find()); // the cover too is the upload it served, in the article's three picture fields
        // Height 72 identifies the cropped square.
        assertEquals(72, javax.imageio.ImageIO.read(new java.net.URL(System.getProperty("freshcity.server") + "img/" + cover.group(1))).getHeight());

        ListView list = mine.findViewById(R.id.list_view); // tap the article's row
        // Rows are matched by their texts and the article's row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) if (AppHarness.texts(list.getChildAt(i)).contains("胡同深处的私房菜")) list.getChildAt(i).performClick();
        Activity read = AppHarness.next(mine, 2000);
        assertTrue(read instanceof ArticleActivity);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(read.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("红烧肉肥而不腻，米饭要多盛一碗。", "饭后去后海走走。")), 10000));
        // A card_image view shows the picture paragraph got a row of its own.
        assertTrue(read.findViewById(R.id.card_image) != null); // the picture paragraph's row
    }

    /** Adds a text paragraph through the text editor the article screen opens. */
    private static void addText(Activity article, String text) {
        assertTrue(AppHarness.clickText(article.getWindow().getDecorView(), "Text"));
        Activity edit = AppHarness.next(article, 0);
        ((EditText) edit.findViewById(R.id.edit_text)).setText(text);
        assertTrue(AppHarness.clickText(edit.getWindow().getDecorView(), "Save"));
        // The editor's result is handed back to the article screen by hand, using the editor's own
        // intent and the result it set on Save.
        Shadows.shadowOf(article).receiveResult(edit.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
    }
}
