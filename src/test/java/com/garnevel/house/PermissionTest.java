/*
 * Checks that PermissionManager routes a permission result back to the callback of the request
 * that produced it. Each request registers its own callback. The test reads back the request code
 * Robolectric recorded, then hands a result to the activity's onRequestPermissionsResult as the
 * system would. The calls builder records each callback with its tag, so the final string shows
 * both which callback ran and in what order.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garnevel.house.common.utils.PermissionManager;
import com.garnevel.house.modules.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /** A result with one denial reaches onDenied, an all-granted one onGranted, via the activity. */
    @Test
    public void resultReachesTheRequestsCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int ok = PackageManager.PERMISSION_GRANTED;
        StringBuilder calls = new StringBuilder();
        request(activity, perms, calls, "1");
        // The request code is read per request rather than assumed fixed, so each request's result
        // goes to the code that request used.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A single denial among the two permissions must be enough to reach onDenied.
        activity.onRequestPermissionsResult(code, perms, new int[]{ok, PackageManager.PERMISSION_DENIED});
        request(activity, perms, calls, "2");
        code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, perms, new int[]{ok, ok});
        // Each append ends with a space, hence the trailing space in the expected text.
        assertEquals("denied1 granted2 ", calls.toString());
    }

    private static void request(MainActivity activity, String[] perms, StringBuilder calls, String tag) {
        PermissionManager.requestPermissions(activity, perms, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                calls.append("granted").append(tag).append(' ');
            }

            @Override
            public void onDenied() {
                calls.append("denied").append(tag).append(' ');
            }
        });
    }
}
