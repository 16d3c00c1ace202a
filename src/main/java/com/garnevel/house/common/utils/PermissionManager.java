/*
 * Pairs runtime permission requests with callbacks. Each request gets a fresh code starting at 1,
 * and the activity must forward its onRequestPermissionsResult here so the stored callback can be
 * found and run once.
 */
package com.garnevel.house.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {
    private static AtomicInteger requestCounter = new AtomicInteger(0);
    private static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * Keeps the callback under the next request code and asks the activity for the permissions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        int requestCode = requestCounter.incrementAndGet();
        pendingCallbacks.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        // Unknown codes are ignored; because the callback is removed before dispatch, a repeated
        // result for the same code is dropped.
        if (callback == null) {
            return;
        }
        pendingCallbacks.remove(requestCode);
        // A single refusal is enough for onDenied; an empty grantResults array reaches onGranted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
