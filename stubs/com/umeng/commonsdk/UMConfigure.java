// Stand-in for the Umeng SDK's UMConfigure: configures nothing, only logs each call and its
// arguments under the tag "Umeng".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "Umeng";

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "UMConfigure.preInit(" + context + ", " + appKey + ", " + channel + ")");
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "UMConfigure.init(" + context + ", " + deviceType + ", " + pushSecret + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "UMConfigure.setLogEnabled(" + enabled + ")");
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.d(TAG, "UMConfigure.setEncryptEnabled(" + enabled + ")");
    }
}
