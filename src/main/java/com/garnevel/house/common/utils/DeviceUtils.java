/*
 * Returns the device's Settings.Secure ANDROID_ID, cached in a static field after the first read,
 * and the model name from Build.
 */
package com.garnevel.house.common.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.garnevel.house.MentalApplication;

public class DeviceUtils {

    private static String androidId;

    /**
     * 返回设备的AndroidId作为唯一标识
     */
    public static String getAndroidId() {
        // The concatenation turns a null lookup into the text "null", which is non-empty and so
        // stays cached; a thrown exception leaves the field unchanged.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        try {
            String aid;
            aid = "" + Settings.Secure.getString(MentalApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = aid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取设备型号
     *
     * @return 当前设备的型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

}
