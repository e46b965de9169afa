/*
 * Tests that PermissionHelper reports at once through its callback when everything asked for is
 * already granted, and otherwise starts ShadowActivity asking only for the missing permissions and
 * turns that activity's result into a callback. The helper singleton is reset by reflection so it
 * binds to this test's Application, whose shadow grants permissions and records started
 * activities.
 */
package com.weibo.freshcity.module.permission;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runtime permissions: only missing ones are asked for (through ShadowActivity), the rest reported. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Callback outcomes in arrival order; the test reads the first and second entries by position.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Logs each outcome as text so a denial also records exactly which permissions were refused.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied(List<String> permissions) {
            results.add("denied " + permissions);
        }
    };

    @Test
    public void asksForMissingPermissionsAndReportsTheOutcome() throws Exception {
        Field instance = PermissionHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Only READ_PHONE_STATE is granted; the other two stay missing.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        PermissionHelper helper = PermissionHelper.getInstance(app);

        // All already granted: onGranted runs before request returns and no activity is started.
        helper.request(callback, READ_PHONE_STATE);
        assertEquals("[granted]", results.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // READ_PHONE_STATE is left out of the request, and the two missing ones keep the order
        // they were passed in.
        helper.request(callback, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, READ_PHONE_STATE);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ShadowActivity.class.getName(), ask.getComponent().getClassName());
        String[] missing = {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
        ShadowActivity dialog = Robolectric.buildActivity(ShadowActivity.class, ask).create().get();
        assertArrayEquals(missing, shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
        // One granted and one denied: onDenied receives just the denied permission, and the asking
        // activity finishes.
        dialog.onRequestPermissionsResult(42, missing, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("denied [" + ACCESS_FINE_LOCATION + "]", results.get(1));
        assertTrue(dialog.isFinishing());
    }
}
