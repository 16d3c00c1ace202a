package com.garnevel.house.common.utils.g0.c;

import android.os.IBinder;
import android.os.Message;

/**
 * Android 7.x: messages as on 8.x, but the manager is ActivityManagerNative.getDefault() and
 * finishTask is an int.
 */
public class StrategyApi24 extends HookStrategy {

    @Override
    public void guardMessage100(Message msg) {
        finishActivity(tokenFromRecord(msg));
    }

    @Override
    public void guardMessage101(Message msg) {
        finishActivity(tokenFromSomeArgs(msg));
    }

    @Override
    public void guardMessage104(Message msg) {
        finishActivity(tokenFromSomeArgs(msg));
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
        return new Object[]{token, 0, null, 0};
    }
}
