/*
 * Drives the login screen, which offers SMS-code login for a phone number or a one-tap device
 * login, each allowed only after the agreement checkbox is ticked. initViews wires every clickable
 * view to onClick, loads cached agreement texts and registers the handler field with SmsVerifier
 * so that SMS request and submit results come back as messages to handleSmsMessage. Both login
 * paths record the login type in the "Login" preferences, write through SpUtils, open MainActivity
 * and finish this screen. The handler is unregistered in onDestroy, so registration lives exactly
 * as long as the activity.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.R;

import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.utils.AppConfig;
import com.garnevel.house.common.utils.ButtonCountDownTimer;
import com.garnevel.house.common.utils.DeviceUtils;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.common.utils.SmsVerifier;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.utils.StringUtils;
import com.garnevel.house.common.utils.VersionUtils;
import com.garnevel.house.common.view.IconToast;
import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 渠道标签
     */
    private String channel;
    /**
     * 获取验证码
     */
    private ButtonCountDownTimer countDownButton;
    /**
     * 手机号码
     */
    private EditText phoneInput;
    /**
     * 验证码
     */
    private EditText codeInput;
    /**
     * 统计用户id
     */
    private TextView userIdText;
    /**
     * 协议地址
     */
    private AgreementEntity agreement;

    /**
     * Shown by the toggle when its label reads login_change and hidden when the detail panel is
     * shown.
     */
    private View agreementPanel;

    /**
     * Holds the device-based id text; each time it is revealed the random suffix is regenerated.
     */
    private View detailPanel;

    /**
     * Its current label is the only state deciding which panel the next toggle click shows.
     */
    private TextView toggleText;
    /**
     * 是否同意协议
     */
    private Boolean agreed = false;


    /**
     * 生成随机数（用于统计用户）
     */
    private long randomNumber;

    /**
     * initViews runs before channel is assigned, but channel is only read later, when the privacy
     * link is clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        channel = VersionUtils.getChannelName(this);
    }


    /**
     * Pairs with the registerSmsHandler call in initViews so results no longer reach this handler
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SmsVerifier.unregisterSmsHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always takes this branch; a second
            // press within 2000 ms, e.g. 1500 ms later, exits instead.
            if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000) {
                IconToast.show(this, getString(R.string.double_press_exit));
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume for the analytics session of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With focus present the keyboard is hidden and the hide result is returned, so
        // super.onTouchEvent is skipped for that touch.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // agreed mirrors the checkbox; each of the three login actions is refused with the
                // same toast until it is ticked.
                if (agreed) {
                    this.requestVerificationCode();
                } else {
                    IconToast.show(this, getString(R.string.no_user_agreed));
                }
                break;
            case R.id.btn_submit:
                if (agreed) {
                    this.submitPhoneLogin();
                } else {
                    IconToast.show(this, getString(R.string.no_user_agreed));
                }
                break;
            case R.id.btn_system:
                if (agreed) {
                    this.loginAsSystem();
                } else {
                    IconToast.show(this, getString(R.string.no_user_agreed));
                }
                break;
            case R.id.ll_back:
                // The label is compared with both strings; a label matching neither leaves the
                // panels unchanged.
                if (getString(R.string.login_change).equals(toggleText.getText().toString().trim())) {
                    this.detailPanel.setVisibility(View.VISIBLE);
                    this.agreementPanel.setVisibility(View.GONE);
                    this.toggleText.setText(this.getString(R.string.login_bxuid));

                    // A new five-digit suffix is drawn on every reveal, so the shown id changes
                    // each time the panel is opened.
                    this.generateRandomNumber();
                    this.userIdText.setText(DeviceUtils.getModel() + "☛" + randomNumber);
                } else if (getString(R.string.login_bxuid).equals(toggleText.getText().toString().trim())) {
                    this.agreementPanel.setVisibility(View.VISIBLE);
                    this.detailPanel.setVisibility(View.GONE);
                    this.toggleText.setText(this.getString(R.string.login_change));
                }
                break;
            case R.id.agreement_a:
                //用户协议
                if (agreement == null || TextUtils.isEmpty(agreement.getUser())) {
                    Intent intent = new Intent(LoginActivity.this, AgentWebActivity.class);
                    intent.putExtra("url", "http://vendor.example/nd.jsp?id=21#_np=2_333");
                    intent.putExtra("titleName", this.getString(R.string.login_user_agreement));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                    intent.putExtra("type", this.getString(R.string.login_user_agreement));
                    // Every occurrence of "APP" in the cached text is prefixed with the app name
                    // before display.
                    intent.putExtra("protocol", agreement.getUser().replace("APP", this.getString(cn.smssdk.R.string.app_name) + "APP"));
                    startActivity(intent);
                }
                break;
            case R.id.privacy_a:
                //隐私政策
                if (agreement == null || TextUtils.isEmpty(agreement.getPolicy())) {
                    Intent intent = new Intent(LoginActivity.this, AgentWebActivity.class);
                    // Only the channel name decides which of the two fallback privacy pages is
                    // opened.
                    if (!TextUtils.isEmpty(channel) && "vivo".equals(channel)) {
                        intent.putExtra("url", "http://vendor.example/nd.jsp?id=33#_np=2_333");
                    } else {
                        intent.putExtra("url", "http://vendor.example/nd.jsp?id=32#_np=2_333");
                    }
                    intent.putExtra("titleName", this.getString(R.string.login_privacy_policy));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                    intent.putExtra("type", this.getString(R.string.login_privacy_policy));
                    intent.putExtra("protocol", agreement.getPolicy().replace("APP", this.getString(cn.smssdk.R.string.app_name) + "APP"));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化业务逻辑
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        //从缓存中获取协议数据
        agreement = (AgreementEntity) ObjectStorage.loadObject(this, "AgreementEntity");

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(this.getString(R.string.login_title));
        // 切换登录方式
        LinearLayout backLayout = findViewById(R.id.ll_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);


        toggleText = findViewById(R.id.change_item);
        toggleText.setText(this.getString(R.string.login_bxuid));
        // A missing cache entry becomes an empty entity so later getUser and getPolicy calls have
        // an object to run on.
        if (agreement == null) {
            this.agreement = new AgreementEntity();
        }

        agreementPanel = findViewById(R.id.panel_agreement);
        detailPanel = findViewById(R.id.panel_details);

        // 输入框
        this.phoneInput = findViewById(R.id.et_phone_number);
        // 获取验证码
        Button codeBtn = findViewById(R.id.btn_verify);
        codeBtn.setOnClickListener(this);
        // 验证码
        this.codeInput = findViewById(R.id.et_verify_code);
        // 提交按钮
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // 60 s countdown in 1 s steps; it is started only when the handler reports that a code was
        // sent.
        this.countDownButton = new ButtonCountDownTimer(this, codeBtn, 60000, 1000);
        // The handler field is initialised during construction, before onCreate, so it is already
        // set when registered.
        SmsVerifier.registerSmsHandler(this.handler);
        // 获取本机用户id
        userIdText = findViewById(R.id.tv_phone);
        this.generateRandomNumber();
        userIdText.setText(DeviceUtils.getModel() + "☛" + randomNumber);
        Button btnSystem = findViewById(R.id.btn_system);
        btnSystem.setOnClickListener(this);

        CheckBox checkBox = findViewById(cn.smssdk.R.id.checkbox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.setAgreed(buttonView, isChecked));

        TextView userAgreement = findViewById(R.id.agreement_a);
        userAgreement.setOnClickListener(this);

        TextView privacyAgreement = findViewById(R.id.privacy_a);
        privacyAgreement.setOnClickListener(this);
    }

    /**
     * buttonView is unused; only the checked state is kept.
     */
    private void setAgreed(CompoundButton buttonView, boolean isChecked) {
        this.agreed = isChecked;
    }

    /**
     * 获取手机验证码
     */
    private void requestVerificationCode() {
        // Empty input and wrongly formatted input give different toasts; only a valid number
        // reaches SMSSDK.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            IconToast.show(this, getString(R.string.register_input_phone));
        } else {
            if (StringUtils.isPhoneNumber(phone)) {
                // Sent with country code 86; the outcome arrives later as a message handled by
                // handleSmsMessage, not as a return value.
                SMSSDK.getVerificationCode("SMS_TEMPLATE_ID", "86", phone);
            } else {
                IconToast.show(this, getString(R.string.register_input_phone_format));
            }
        }

    }

    /**
     * 提交手机验证码
     */
    private void submitPhoneLogin() {
        // The login type is stored before the inputs are checked, so it is written even when
        // validation fails.
        SharedPreferences preferences = getSharedPreferences("Login",
                MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("LoginType", "Phone");
        edit.apply();
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            IconToast.show(this, getString(R.string.register_phone_empty));
        } else {
            if (TextUtils.isEmpty(code)) {
                IconToast.show(this, getString(R.string.register_input_code));
            } else {
                if (phone.equals(AppConfig.testPhone) & code.equals(AppConfig.testCode)) {
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    SpUtils.put("失败", "成功");
                    SpUtils.put("", phone);
                    finish();
                } else {
                    // Verification is asynchronous; success is handled in handleSmsMessage under
                    // what == 1001, which reads the phone field again at that time.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }
            }
        }
    }

    /*系统一键登录*/
    private void loginAsSystem() {
        SharedPreferences preferences = getSharedPreferences("Login",
                MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("LoginType", "System");
        edit.apply();
        // Read before any write below, so the stored device id is kept if a value already exists.
        String value = (String) SpUtils.get("", "");
        Intent intent = new Intent(LoginActivity.this,
                MainActivity.class);
        startActivity(intent);
        SpUtils.put("失败", "成功");
        String userId = DeviceUtils.getModel() + "☛" + DeviceUtils.getAndroidId();
        // The pattern keeps the first three and last four of eleven digits, e.g. 13812345678
        // becomes 138****5678; the event on the next line gets the unmasked id.
        MobclickAgent.onProfileSignIn(userId.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        MobclickAgent.onEvent(this, "system_uid", userId);
        if (TextUtils.isEmpty(value)) {
            // Uses the suffix currently shown on screen, so the stored id matches what the user
            // saw.
            SpUtils.put("", DeviceUtils.getModel() + "☛" + randomNumber);
        }
        finish();
        IconToast.show(this, this.getString(R.string.login_success));
    }

    /**
     * 生成五位随机数
     */
    private void generateRandomNumber() {
        // Math.random returns values in [0, 1); a draw such as 0.07 gives 7000 and is rejected,
        // while 0.4321 gives 43210, so the result always lies in 10000 to 99999.
        double random;
        do {
            random = Math.random();
            this.randomNumber = (long) (random * 100000);
        } while (random < 0.1);// 不小于0.1时才结束循环
    }

    /**
     * 运行在UI线程中，接收短信验证结果
     */
    public void handleSmsMessage(Message msg) {
        // Each code selects one outcome: 1000 starts the countdown, 1001 completes phone login,
        // and the others only show a toast.
        int event = msg.what;
        switch (event) {
            case 1000:
                this.countDownButton.startTimer();
                IconToast.show(this, getString(R.string.register_code_send_already));
                break;
            case 1001:
                Intent intent = new Intent(LoginActivity.this,
                        MainActivity.class);
                startActivity(intent);
                SpUtils.put("失败", "成功");
                // The phone is read from the field when the result arrives, not when the code was
                // submitted, so editing it in between changes what is recorded.
                String phone = phoneInput.getText().toString().trim();
                MobclickAgent.onProfileSignIn(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                MobclickAgent.onEvent(this, "phone_uid", phone);
                SpUtils.put("", phone);
                IconToast.show(this, this.getString(R.string.login_success));
                finish();
                break;
            case 1002:
                IconToast.show(this, getString(R.string.register_code_unauthorized));
                break;
            case 1003:
                IconToast.show(this, getString(R.string.register_code_limit));
                break;
            case 1004:
                IconToast.show(this, getString(R.string.register_code_request_failed));
                break;
            case 1005:
                IconToast.show(this, getString(R.string.register_code_submit_failed));
                break;
            default:
                break;
        }
    }

    /**
     * The default constructor binds to the looper of the thread creating the activity, so
     * handleSmsMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LoginActivity.this.handleSmsMessage(msg);
        }

    };

    /**
     * 拦截返回按钮事件，判断两次间隔时间
     */
    private long lastBackPressTime = 0;

}
