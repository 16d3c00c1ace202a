/*
 * Keeps one process-wide tracker that holds the current Activity through a weak reference, so the
 * tracker never keeps that Activity alive; writes go through a private lock.
 */
package com.garnevel.house.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final Object lock = new Object();
    private WeakReference<Activity> activityRef;

    private ActivityTracker() {}

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        synchronized (lock) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
