package com.garnevel.house.common.utils.crash.strategy;

import android.os.Message;

/**
 * Android 9 and later: lifecycle work arrives as EXECUTE_TRANSACTION, whose obj is a
 * ClientTransaction holding the activity token. Manager and arguments as on 8.x.
 */
public class StrategyApi28 extends StrategyApi26 {

    @Override
    public void guardMessage100(Message msg) {
        finishActivity(tokenFromTransaction(msg));
    }

    @Override
    public void guardMessage101(Message msg) {
        finishActivity(tokenFromTransaction(msg));
    }

    @Override
    public void guardMessage104(Message msg) {
        finishActivity(tokenFromTransaction(msg));
    }

    @Override
    public void guardMessage107(Message msg) {
        finishActivity(tokenFromTransaction(msg));
    }
}
