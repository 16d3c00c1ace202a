/*
 * Shows the outcome after an account is cancelled. Both the title-bar back button and the hardware
 * back key call goToLogin, which opens LoginActivity and finishes MainActivity.currentActivity and
 * then this screen.
 */
package com.garnevel.house.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.R;

import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销结果
 */
public class LogOutResultActivity extends BaseActivity implements View.OnClickListener {


    private void initViews() {
        TextView tvCommonTitle = findViewById(R.id.main_commontitle);
        LinearLayout mainBack = findViewById(R.id.main_back);
        mainBack.setVisibility(View.VISIBLE);
        mainBack.setOnClickListener(this);
        tvCommonTitle.setText(getString(R.string.text_user_logout));
    }


    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // The static MainActivity.currentActivity must be non-null here or this call throws.
        MainActivity.currentActivity.finish();
        finish();
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_back) {
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_result);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogin();
            // The press is redirected to the login screen, and false is returned even though the
            // event was handled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
