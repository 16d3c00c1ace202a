/*
 * Main screen with three buttons, all sent to one click handler. The test button asks for a name
 * in an InputDialog, and only a non-empty name is passed to the test screen as the "user.name"
 * extra. The dialog is also kept in a field so that onDestroy can close it, and the static
 * currentActivity lets another screen finish this one.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnevel.house.R;
import com.garnevel.house.common.utils.InputDialog;
import com.garnevel.house.common.utils.StringUtils;
import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen after login: entries to the 职场性格 test, About and log out.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The most recently created main screen; LogOutResultActivity finishes it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    /**
     * Replaced on each tap of the test button. The listener and onDestroy both reach the dialog
     * through this field.
     */
    private InputDialog mInputDialog;

    private void initViews() {
        ((TextView) findViewById(R.id.main_commontitle)).setText(getString(R.string.app_name));
        findViewById(R.id.btn_character).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Asks the tester's name; an empty name keeps the dialog open.
     */
    private void showNameDialog() {
        // The lambda reads mInputDialog when it runs. By then the field is assigned, because show
        // is called only after the assignment.
        mInputDialog = new InputDialog(this, (v, value) -> {
            if (StringUtils.isEmpty(value)) {
                return;
            }
            mInputDialog.dismiss();
            Intent intent = new Intent(this, CharacterActivity.class);
            // This is the same extra key that ResultActivity reads for the user name.
            intent.putExtra("user.name", value);
            startActivity(intent);
        });
        mInputDialog.show();
    }

    /**
     * 点击事件监听
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A click on any other view falls through the switch and does nothing.
        switch (view.getId()) {
            // 职场性格测试
            case R.id.btn_character:
                showNameDialog();
                break;
            // 关于我们
            case R.id.btn_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // 注销账户
            case R.id.btn_logout:
                startActivity(new Intent(this, LogOutActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated. A newer main screen overwrites it, so only the latest
        // one is held.
        currentActivity = this;
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // A showing dialog would leak its window otherwise.
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each screen pairs this analytics pause with the resume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
