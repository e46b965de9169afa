/*
 * Tests account screens reached from the Me tab's avatar: editing profile fields, changing the
 * bound phone through two SMS verifications, and adding, editing and deleting shipping addresses.
 * Each test logs in on the MainActivity built before it and opens ProfileActivity through
 * openProfile. The helpers edit, verify and fill drive dialogs and forms, then wait a fixed time
 * so server replies have landed before assertions read toasts, views or LoginManager. SMS codes
 * are read from the stub server through stub.server.Main.smsCode.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ServerBacked;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.view.LoginInputItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of group 14: profile and social ids, phone and Weibo binding, shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerBacked {
    /**
     * Rebuilt before each test. openProfile taps its avatar, and the bind-phone test starts
     * BindPhoneWeiboActivity from it.
     */
    private MainActivity main;

    @Before
    public void start() {
        AppHarness.startInCity(1);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "3")).setup().get();
    }

    @Test
    public void profileFromMeAvatarEditsNicknameAndQqAndKeepsThem() {
        AppHarness.login(main, "13900000011");
        Activity profile = openProfile();
        assertTrue(AppHarness.texts(profile.getWindow().getDecorView()).contains("鲜城用户0011"));

        edit(profile, R.id.profile_name, "周末探店王");
        edit(profile, R.id.profile_qq, "123456789");
        // Finishing and reopening makes the check read a newly built profile, so the values must
        // have come back from storage rather than from the edited screen.
        profile.finish();
        Activity again = openProfile();
        assertTrue(AppHarness.texts(again.getWindow().getDecorView()).containsAll(List.of("周末探店王", "123456789")));

        // A nickname another user has, and a too short QQ number, are refused.
        edit(again, R.id.profile_name, "吃货阿花");
        // The toast is read directly, without a wait, because edit already waited 1500 ms after
        // tapping Save.
        assertEquals("Error nickname exists", ShadowToast.getTextOfLatestToast());
        edit(again, R.id.profile_qq, "123");
        assertEquals("QQ error", ShadowToast.getTextOfLatestToast());
        // The local user still holds the accepted nickname, so the refused edit did not change it.
        assertEquals("周末探店王", LoginManager.getInstance().getUser().nickname);
    }

    @Test
    public void profilePhoneRowChangesTheBoundPhoneBySmsCodes() {
        AppHarness.login(main, "13900000022");
        Activity profile = openProfile();
        profile.findViewById(R.id.profile_phone).performClick();
        Activity bind = AppHarness.next(profile, 3000);
        assertTrue(bind instanceof BindPhoneActivity);

        // First the old number's code (unbind), then the new number's code (bind).
        verify(bind, null);
        // After the unbind step for the shown number, the new number is typed and verified;
        // success finishes the bind screen.
        verify(bind, "13900000033");
        assertTrue(AppHarness.waitFor(bind::isFinishing, 5000));
        assertEquals("13900000033", LoginManager.getInstance().getBindPhone());
        profile.finish();
        // shows matches substrings, so the masked number only has to appear inside some text on
        // the new profile.
        assertTrue(shows(openProfile(), "139****0033"));
        // The phone and Weibo binding screen shows the new number too.
        BindPhoneWeiboActivity.start(main);
        assertTrue(shows(AppHarness.next(main, 3000), "139****0033"));
    }

    @Test
    public void addressesAreListedAddedKeptAndDeleted() {
        // Logging in without a phone uses whatever user AppHarness picks by default; that user's
        // list already holds the address checked next.
        AppHarness.login(main);
        Activity profile = openProfile();
        Activity list = openAddresses(profile);
        // The list fills asynchronously, so the check is polled for up to 5 s.
        assertTrue(AppHarness.waitFor(() -> shows(list, "北京 朝阳区三里屯路19号"), 5000));

        AppHarness.clickText(list.getWindow().getDecorView(), "Add");
        Activity edit = AppHarness.next(list, 3000);
        // An empty region is refused before anything is sent.
        fill(edit, "李小城", "13800000009", "", "", "望京街10号");
        // Postcode and region are both empty here, yet only the region message is expected. The
        // next fill also leaves the postcode empty and is accepted, so an empty postcode is
        // allowed.
        assertEquals("Region null", ShadowToast.getTextOfLatestToast());
        fill(edit, "李小城", "13800000009", "", "北京 朝阳区", "望京街10号");
        assertEquals("Add address OK", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Finishing the list makes the reopen below build a new one that loads the address again.
        list.finish();

        // Reopened, the list holds both; a tap edits the new one, a long press deletes it.
        Activity again = openAddresses(profile);
        assertTrue(AppHarness.waitFor(() -> shows(again, "北京 朝阳区望京街10号") && shows(again, "三里屯路19号"), 5000));
        // Tapping the row's name text opens the editor for that address.
        AppHarness.clickText(again.getWindow().getDecorView(), "李小城");
        Activity edit2 = AppHarness.next(again, 3000);
        fill(edit2, "李小城", "13800000009", "100102", "北京 朝阳区", "望京街12号");
        assertEquals("Update address OK", ShadowToast.getTextOfLatestToast());
        // The editor's result reaches the list, which loads again.
        Shadows.shadowOf(again).receiveResult(edit2.getIntent(), Shadows.shadowOf(edit2).getResultCode(), null);
        assertTrue(AppHarness.waitFor(() -> shows(again, "北京 朝阳区望京街12号"), 5000));
        ListView rows = again.findViewById(R.id.address_list);
        // The child index i is passed as the adapter position. That holds only while the first
        // visible row is position 0, as in a short list that has not been scrolled.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHarness.texts(rows.getChildAt(i)).contains("李小城")) {
                rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(i), i, rows.getItemIdAtPosition(i));
            }
        }
        // The Delete choice appears after the long press, outside the list's own view tree, so the
        // view-less form of clickText is used.
        assertTrue(AppHarness.clickText("Delete"));
        assertTrue(AppHarness.waitFor(() -> "Del address OK".equals(ShadowToast.getTextOfLatestToast()), 5000));
        again.finish();
        Activity third = openAddresses(profile);
        // The label and the address form one text with no space between them.
        assertTrue(AppHarness.waitFor(() -> shows(third, "Address default北京 朝阳区三里屯路19号"), 5000));
        assertFalse(shows(third, "望京街12号"));
    }

    private static Activity openAddresses(Activity profile) {
        profile.findViewById(R.id.profile_address).performClick();
        return AppHarness.next(profile, 3000);
    }

    /**
     * Matches a part of any text in the screen's view tree, not only whole texts.
     */
    private static boolean shows(Activity activity, String part) {
        return AppHarness.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part));
    }

    private Activity openProfile() {
        main.findViewById(R.id.me_image).performClick();
        Activity profile = AppHarness.next(main, 3000);
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }

    /** Taps a profile row, types into its edit dialog and taps save. */
    static void edit(Activity profile, int row, String text) {
        profile.findViewById(row).performClick();
        // The 100 ms wait gives the tapped row time to show its dialog before the windows are
        // searched.
        AppHarness.waitFor(() -> false, 100);
        for (View root : AppHarness.windows()) {
            EditText field = root.findViewById(R.id.profile_dialog_edit);
            if (field != null) {
                field.setText(text);
                AppHarness.clickText(root, "Save");
            }
        }
        // The 1500 ms lets the save reach the server and its toast appear before the caller
        // asserts on it.
        AppHarness.waitFor(() -> false, 1500);
    }

    /** Sends an SMS code to the given phone (null: the one shown) and verifies with it. */
    private static void verify(Activity bind, String phone) {
        LoginInputItem phoneItem = bind.findViewById(R.id.login_phone_item);
        if (phone != null) {
            phoneItem.getEditText().setText(phone);
        }
        // The number is read after the optional typing, so with null it is the number the screen
        // already showed.
        String number = phoneItem.getEditText().getText().toString();
        phoneItem.getRightView().performClick();
        // Waits up to 5 s for the stub server to hold a code for that number, which shows the send
        // request arrived.
        assertTrue(AppHarness.waitFor(() -> stub.server.Main.smsCode(number) != null, 5000));
        ((LoginInputItem) bind.findViewById(R.id.login_code_item)).getEditText().setText(stub.server.Main.smsCode(number));
        bind.findViewById(R.id.verify_button).performClick();
        // The cleared code is taken as the sign that verification was handled. The result is not
        // asserted, so a timeout just moves on.
        AppHarness.waitFor(() -> stub.server.Main.smsCode(number) == null, 5000);
        AppHarness.waitFor(() -> false, 500);
    }

    /**
     * Values go in the order name, phone, postcode, region, detail. Fewer than five values throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity edit, String... values) {
        int[] ids = {R.id.address_edit_name, R.id.address_edit_phone, R.id.address_edit_postcode, R.id.address_edit_region,
                R.id.address_edit_detail};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) edit.findViewById(ids[i])).setText(values[i]);
        }
        AppHarness.clickText(edit.getWindow().getDecorView(), "Save");
        // The 1000 ms lets the save's toast and any finish of the editor happen before the caller
        // checks them.
        AppHarness.waitFor(() -> false, 1000);
    }
}
