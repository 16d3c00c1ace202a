package com.garnevel.house.common.utils.crash.strategy;

import android.os.IBinder;

/**
 * Before Android 5: messages and manager as on 5.x; finishActivity takes only the token, result
 * code and data.
 */
public class StrategyLegacy extends StrategyApi21 {

    @Override
    protected Object[] finishArgs(IBinder token) {
        return new Object[]{token, 0, null};
    }
}
