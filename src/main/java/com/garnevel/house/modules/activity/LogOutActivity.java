/*
 * Offers two actions on an account-cancellation screen: reading the cancellation rules and
 * cancelling the account. Both open a ConfirmDialog wired to onDialogButtonClick, which acts only
 * on the button id, so the dialog's close button dismisses it and its confirm button runs the
 * sign-off path. Sign-off happens only when the stored login state equals "成功". It then overwrites
 * the preference entries, signs off the Umeng profile and moves to LogOutResultActivity. Otherwise
 * it shows a toast.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.R;

import com.garnevel.house.common.utils.ConfirmDialog;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.utils.StreamUtils;
import com.garnevel.house.common.utils.VersionUtils;
import com.garnevel.house.common.view.IconToast;
import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销账户
 */
public class LogOutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 渠道
     **/
    private String channel;
    /**
     * 弹窗
     **/
    private ConfirmDialog mConfirmDialog;

    //弹窗
    @SuppressLint("NonConstantResourceId")
    private void showConfirmDialog(String title, String content, String confirmLabel) {
        // A new dialog is built on each call, and the field keeps the latest one so that onDestroy
        // can dismiss it.
        mConfirmDialog = new ConfirmDialog(this, title, content, confirmLabel, this::onDialogButtonClick);
        // Back and outside taps cannot close the dialog, so only its two buttons do.
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.show();
    }

    private void initViews() {
        TextView tvCommonTitle = findViewById(R.id.main_commontitle);
        LinearLayout mainBack = findViewById(R.id.main_back);
        mainBack.setVisibility(View.VISIBLE);
        mainBack.setOnClickListener(this);
        tvCommonTitle.setText(getString(R.string.text_user_logout));

        View tvLogoutRules = findViewById(R.id.tv_logout_rules);
        View tvLogout = findViewById(R.id.tv_logout);
        tvLogoutRules.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }


    private void onDialogButtonClick(View view) {
        int id = view.getId();
        // 返回
        if (id == R.id.close) {
            mConfirmDialog.dismiss();
            //退出
        } else if (id == R.id.confirm) {
            mConfirmDialog.dismiss();
            // The login state is read under the key "失败", defaulting to an empty string, and only
            // "成功" counts as logged in.
            String loginState = (String) SpUtils.get("失败", "");
            if (TextUtils.equals("成功", loginState)) {
                // Overwriting the state means a second confirm now takes the not-logged-in branch.
                SpUtils.put("失败", "失败");
                SpUtils.put("no","no");
                MobclickAgent.onProfileSignOff();
                SpUtils.put("", "");
                Intent intent = new Intent(this, LogOutResultActivity.class);
                startActivity(intent);
                finish();
            }else {
                IconToast.show(this,"您暂未登录");
            }

        }
    }

    /**
     * 点击事件监听
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.main_back:
                finish();
                break;
            // 注销协议
            case R.id.tv_logout_rules:
                String logoutRules;
                // channel is set in onCreate, so it is available by the time any click arrives.
                // Any channel other than "vivo", including none, gets the default rules text.
                if (!TextUtils.isEmpty(channel) && "vivo".equals(channel)) {
                    logoutRules = StreamUtils.readStream(getResources().openRawResource(R.raw.logout_rules_vivo));
                } else {
                    logoutRules = StreamUtils.readStream(getResources().openRawResource(R.raw.logout_rules));
                }
                showConfirmDialog(getString(R.string.text_logout_rules_title), logoutRules, getString(R.string.text_know));
                break;
            // 注销账户
            case R.id.tv_logout:
                showConfirmDialog(getString(R.string.text_user_logout), getString(R.string.text_logout_user_dialog_content), getString(R.string.text_logout_user));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        initViews();
        channel = VersionUtils.getChannelName(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only once a click has opened it, hence the null check before
        // dismissing.
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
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
}
