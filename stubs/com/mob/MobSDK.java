// Stand-in for the Mob SDK's MobSDK: records nothing, only logs the privacy-policy grant result.
package com.mob;

import android.util.Log;

public class MobSDK {

    private static final String TAG = "MobSDK";

    private MobSDK() {
    }

    /** The callback argument is accepted (the app passes null) and never called. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        Log.d(TAG, "MobSDK.submitPolicyGrantResult(" + granted + ", " + callback + ")");
    }
}
