/*
 * One shared instance watches for leaked activities. The first init call hooks the application's
 * lifecycle callbacks. Each destroyed activity is then queued on one main-looper handler for a
 * later check, and that check forces a collection before it tests whether the activity is still
 * reachable.
 */
package com.garnevel.house.common.utils.debug;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Debug-process leak watcher: every destroyed activity is held weakly and, some seconds later and
 * after a garbage collection, logged as a warning if it is still reachable.
 */
public class Watcher {

    private static final String TAG = "Watcher";
    /**
     * This delay sets when each check runs and also appears in the warning text.
     */
    private static final long CHECK_DELAY_MS = 5000;
    private static final Watcher INSTANCE = new Watcher();

    /**
     * Only read and written inside the synchronized init, so two calls cannot both register
     * callbacks.
     */
    private boolean initialized;

    private Watcher() {}

    public static Watcher getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call registers the callbacks.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Created once and captured by the callback, so every check is queued on the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A weak reference keeps the watcher from holding the activity alive itself. The
                // class name is taken now because the reference may already be cleared when the
                // check runs.
                final WeakReference<Activity> ref = new WeakReference<>(activity);
                final String name = activity.getClass().getName();
                handler.postDelayed(() -> check(ref, name), CHECK_DELAY_MS);
            }
        });
    }

    private static void check(WeakReference<Activity> ref, String name) {
        // A collection is only requested, so an activity that is still reachable is a hint of a
        // leak, not proof.
        Runtime.getRuntime().gc();
        System.runFinalization();
        if (ref.get() != null) {
            Log.w(TAG, name + " is still reachable " + CHECK_DELAY_MS + " ms after onDestroy, possible leak");
        }
    }
}
