package com.garnevel.house.common.utils.crash.strategy;

import android.os.IBinder;
import android.os.Message;

/**
 * Android 5.x and 6.x: pause and stop carry the token itself in obj, launch and relaunch an
 * ActivityClientRecord; finishTask is a boolean.
 */
public class StrategyApi21 extends HookStrategy {

    @Override
    public void guardMessage100(Message msg) {
        finishActivity(tokenFromRecord(msg));
    }

    @Override
    public void guardMessage101(Message msg) {
        finishActivity(tokenFromObj(msg));
    }

    @Override
    public void guardMessage104(Message msg) {
        finishActivity(tokenFromObj(msg));
    }

    @Override
    public void guardMessage107(Message msg) {
        finishActivity(tokenFromRecord(msg));
    }

    @Override
    protected Object getActivityManager() throws Exception {
        return callStatic("android.app.ActivityManagerNative", "getDefault");
    }

    @Override
    protected Object[] finishArgs(IBinder token) {
        return new Object[]{token, 0, null, false};
    }
}
