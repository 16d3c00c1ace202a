package com.garnevel.house.modules;

import android.app.Activity;
import android.os.Bundle;

import com.garnevel.house.MentalApplication;
import com.garnevel.house.common.utils.PermissionManager;

/**
 * Base of every screen. Each created activity is handed to MentalApplication, so that
 * finishAllAndExit reaches it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MentalApplication.getInstance().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
