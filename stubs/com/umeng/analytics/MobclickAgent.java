// Stand-in for the Umeng analytics SDK's MobclickAgent: sends nothing, only logs each call and
// its arguments under the tag "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Keeps no session, profile or crash-capture state, unlike the Umeng SDK;
 * setCatchUncaughtExceptions changes no uncaught-exception handler.
 */
public class MobclickAgent {

    private static final String TAG = "Umeng";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "MobclickAgent.onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "MobclickAgent.onPause(" + context + ")");
    }

    public static void onProfileSignIn(String id) {
        Log.d(TAG, "MobclickAgent.onProfileSignIn(" + id + ")");
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "MobclickAgent.onProfileSignOff()");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "MobclickAgent.onEvent(" + context + ", " + eventId + ", " + label + ")");
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.d(TAG, "MobclickAgent.setCatchUncaughtExceptions(" + enabled + ")");
    }
}
