/*
 * Reads the app's own package details: version code, version name, and a channel name stored in
 * the manifest metadata. Each method swallows lookup failures and returns a fallback of 0, "1.0"
 * or null instead of throwing.
 */
package com.garnevel.house.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class VersionUtils {
    @SuppressLint("NewApi")
    public static long getVersionCode(Context ctx) {
        long versionCode = 0;
        try {
            PackageInfo pi = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // From API 28, getLongVersionCode is read, which includes the high versionCodeMajor
            // bits; older devices only have the int versionCode. This SDK check is why the NewApi
            // lint warning is suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }
    /**
     * 获取APK版本号的方法
     * @param context   上下文
     * @param packageName 包名
     * @return 版本名，取不到时为 "1.0"
     */
    public static String getVersionName(Context context,String packageName){
        String versionName = "1.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            // A package with no versionName, or an empty one, also gets the "1.0" fallback.
            if (versionName == null || versionName.length() <= 0) {
                versionName = "1.0";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    /**
     * 获取渠道名称
     * @param activity
     * @return 渠道名称，取不到时为 null
     */
    public static String getChannelName(Activity activity){
        if(activity == null){
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if(packageManager != null){
                // GET_META_DATA is needed for metaData to be filled; without it the bundle would
                // be null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if(applicationInfo.metaData != null){
                    // String.valueOf also turns a non-text metadata value, such as a number, into
                    // its text form.
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return channelName;
    }
}
