package com.garnevel.house.common.utils.crash.strategy;

import android.os.IBinder;
import android.os.Message;

/**
 * Android 7.x: launch and relaunch carry an ActivityClientRecord, pause and stop a SomeArgs whose
 * arg1 is the token; the manager is ActivityManagerNative.getDefault() and finishTask is an int.
 */
public class StrategyApi24 extends StrategyApi21 {

    @Override
    public void guardMessage101(Message msg) {
        finishActivity(tokenFromSomeArgs(msg));
    }

    @Override
    public void guardMessage104(Message msg) {
        finishActivity(tokenFromSomeArgs(msg));
    }

    @Override
    protected Object[] finishArgs(IBinder token) {
        return new Object[]{token, 0, null, 0};
    }
}
