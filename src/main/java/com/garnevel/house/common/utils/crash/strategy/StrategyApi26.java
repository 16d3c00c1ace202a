package com.garnevel.house.common.utils.crash.strategy;

/**
 * Android 8.x: messages and finishActivity arguments as on 7.x, but the manager comes from
 * ActivityManager.getService().
 */
public class StrategyApi26 extends StrategyApi24 {

    @Override
    protected Object getActivityManager() throws Exception {
        return callStatic("android.app.ActivityManager", "getService");
    }
}
