/*
 * On startup, this Application subclass stores itself as a process-wide singleton and builds one
 * shared OkHttp client with 20-second connect, read and write timeouts. It then starts analytics
 * in either a pre-init or a full mode, depending on a stored first-launch flag. It keeps its own
 * list of activities: callers add them through addActivity, the lifecycle callbacks remove each
 * one when it is destroyed, and finishAllAndExit finishes whatever remains before ending the
 * process. A crash listener, installed as the last startup step, shows a toast for each crash it
 * is told about. getInstance and getHttpClient return null until onCreate has run.
 */
package com.garnevel.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import com.garnevel.house.common.utils.ActivityTracker;
import com.garnevel.house.common.utils.Logger;
import com.garnevel.house.common.utils.ProcessUtils;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.utils.crash.CrashHandler;
import com.garnevel.house.common.utils.crash.CrashListener;
import com.garnevel.house.common.utils.debug.Watcher;
import com.garnevel.house.common.view.IconToast;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

public class MentalApplication extends LitePalApplication {

    /**
     * Set at the start of onCreate; setupCrashHandler and the crash listener's toasts both read
     * it, so it must be non-null before either runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static MentalApplication instance;

    /**
     * This is built in onCreate. getHttpClient returns null until then.
     */
    private static OkHttpClient httpClient;

    /**
     * Entries are added only through addActivity and removed when the matching activity is
     * destroyed, so the list holds activities that were added and are not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Called early in onCreate, so the later startup steps see Logger already switched off.
     */
    private void initFlags() {
        Logger.enabled = false;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setupCrashHandler() {
        // Read before CrashHandler.install, so it refers to the default handler in place at this
        // moment; onChoreographerCrash later hands the crash on to it.
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.install(getInstance(),new CrashListener()
        {
            @Override
            protected void onUncaught(final Thread thread, final Throwable throwable)
            {
                Logger.logError("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                // onUncaught may be called off the main thread, so the toast is posted to the main
                // looper instead of being shown directly.
                new Handler(Looper.getMainLooper()).post(() -> {
                    IconToast.show(instance,LitePalApplication.getContext().getString(R.string.crash_tip));
                });
            }

            @Override
            protected void onLooperReady()
            {
                IconToast.show(instance,LitePalApplication.getContext().getString(R.string.crash_tip));
            }

            @Override
            protected void onCaught(final Throwable throwable)
            {
                throwable.printStackTrace();
                IconToast.show(instance,LitePalApplication.getContext().getString(R.string.crash_tip));
            }

            @Override
            protected void onChoreographerCrash(final Throwable throwable)
            {
                Thread mainThread = Looper.getMainLooper().getThread();
                Logger.logError("AndroidRuntime", "--->onUncaughtExceptionHappened:" + mainThread + "<---", throwable);
                IconToast.show(instance,LitePalApplication.getContext().getString(R.string.crash_tip));
                // The caught throwable was logged just above; the earlier default handler receives
                // a new RuntimeException for the main thread instead.
                originalHandler.uncaughtException(mainThread,new RuntimeException("black screen"));
            }
        });
    }

    public void finishAllAndExit() {
        // Index loop over the live list; null entries are skipped.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity != null) activity.finish();
        }
        // Ends the process right after the finish requests, without waiting for the activities to
        // be destroyed.
        System.exit(0);
    }

    void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the tracked activity, so ActivityTracker holds the most
                // recently resumed one.
                ActivityTracker.getInstance().setCurrentActivity(activity);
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
                // Keeps destroyed activities out of the list; removing an activity that was never
                // added changes nothing.
                activities.remove(activity);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before setupCrashHandler, which passes getInstance() to CrashHandler.install.
        instance = this;

        initFlags();

        String curProcessName = ProcessUtils.getCurrentProcessName(this);
        // Watcher starts only in a process whose name contains "Debug"; a null name skips it.
        if (curProcessName != null && curProcessName.contains("Debug"))
            Watcher.getInstance().init(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        httpClient = builder.build();

        registerLifecycleCallbacks();

        // The flag defaults to TRUE when no value is stored, so a fresh install takes the pre-init
        // branch.
        if((Boolean) SpUtils.get("first_time_launch", Boolean.TRUE)){
            UMConfigure.preInit(this, "", "");
            MobSDK.submitPolicyGrantResult(false,null);
        }else {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setCatchUncaughtExceptions(false);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setEncryptEnabled(false);

        }

        // Installed last, so a crash in any earlier startup step does not reach this listener.
        setupCrashHandler();
    }

    public static MentalApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same client on every call after onCreate.
     */
    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
