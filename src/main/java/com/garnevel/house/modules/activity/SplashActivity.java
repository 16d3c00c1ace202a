/*
 * Splash screen. It starts a background config fetch and at the same time either shows the
 * agreement dialog, on first launch, or starts the countdown. Agreeing clears the first-launch
 * flag and starts the countdown. When the 3-second progress ends, the screen opens the main or the
 * login screen from a stored value and finishes. The fetch result is only written to storage, and
 * nothing here waits for it.
 */
package com.garnevel.house.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnevel.house.MentalApplication;
import com.garnevel.house.R;
import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.bean.HouseEntity;
import com.garnevel.house.common.utils.AgreementDialog;
import com.garnevel.house.common.utils.AppConfig;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.utils.XmlParser;
import com.garnevel.house.common.view.IconToast;
import com.garnevel.house.common.view.ProgressView;
import com.garnevel.house.modules.BaseActivity;
import com.mob.MobSDK;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页：拉取配置，首次启动时征得协议同意，倒计时后进入主页或登录页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set only on first launch. The click handler dismisses or updates it, and openLink searches
     * its text view.
     */
    private AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Nothing waits for this request, so the next screen may still see the records saved by an
        // earlier launch.
        fetchConfig();
        // A missing key gives TRUE. The key is set to false only when the user confirms with the
        // box ticked.
        if ((Boolean) SpUtils.get("first_time_launch", Boolean.TRUE)) {
            agreementDialog = new AgreementDialog(this, 0, getString(R.string.agreement_dialog_title),
                    getString(R.string.agreement_content), getString(R.string.agreement_confirm), null,
                    getString(R.string.agreement_refuse), this::onAgreementClick);
            // Not cancelable, so the back key cannot dismiss the dialog without a choice being
            // made.
            agreementDialog.setCancelable(false);
            agreementDialog.show();
        } else {
            startCountdown();
        }
    }

    /**
     * The first update record and the first agreement are kept under the names AboutActivity and
     * LoginActivity load. A failed fetch keeps what was saved before.
     */
    private void fetchConfig() {
        Request request = new Request.Builder().url(AppConfig.configUrl).build();
        // enqueue runs these callbacks on OkHttp's thread, so they only write storage and never
        // touch views.
        MentalApplication.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The response is closed on every path, including the early return for a failed
                // status.
                try (response) {
                    if (!response.isSuccessful()) return;
                    // The body can be read only once, so it is copied to bytes and each parser
                    // gets its own fresh stream.
                    byte[] xml = response.body().bytes();
                    List<HouseEntity> houses = XmlParser.parseHouses(new ByteArrayInputStream(xml));
                    List<AgreementEntity> agreements = XmlParser.parseAgreements(new ByteArrayInputStream(xml));
                    // Only the first record of each list is saved, and an empty list leaves the
                    // earlier saved record in place.
                    if (!houses.isEmpty()) ObjectStorage.saveObject(MentalApplication.getInstance(), "HouseEntity", houses.get(0));
                    if (!agreements.isEmpty()) ObjectStorage.saveObject(MentalApplication.getInstance(), "AgreementEntity", agreements.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirm needs the ticked box; the first refusal asks again with a shorter text, the second
     * one exits.
     */
    private void onAgreementClick(int type, Boolean checked, View view) {
        int id = view.getId();
        if (id == R.id.confirmButton) {
            // Unboxes the Boolean that the dialog passes in.
            if (checked) {
                SpUtils.put("first_time_launch", false);
                // The policy grant is reported to MobSDK only on this confirm path.
                MobSDK.submitPolicyGrantResult(true, null);
                agreementDialog.dismiss();
                startCountdown();
            } else {
                IconToast.show(this, getString(R.string.no_user_agreed));
            }
        } else if (id == R.id.bottomButton) {
            // The same dialog is reused with type 1, the shorter text and the exit wording on the
            // refuse button.
            agreementDialog.update(1, getString(R.string.agreement_dialog_title), getString(R.string.agreement_content_again),
                    getString(R.string.agreement_confirm), getString(R.string.agreement_refuse_exit), null);
        } else if (id == R.id.cancelButton) {
            MentalApplication.getInstance().finishAllAndExit();
        } else if (id == R.id.tv_user_agreement) {
            openLink(getString(R.string.user_agreement));
        } else if (id == R.id.tv_privacy) {
            openLink(getString(R.string.privacy_policy));
        }
    }

    /**
     * Runs the link span that the dialog set on that word of its text.
     */
    private void openLink(String word) {
        TextView contact = agreementDialog.findViewById(R.id.tv_contact);
        Spanned text = (Spanned) contact.getText();
        // Uses the first place the word appears in the text. The spans over that range are
        // collected and the first one is run.
        int at = text.toString().indexOf(word);
        text.getSpans(at, at + word.length(), ClickableSpan.class)[0].onClick(contact);
    }

    private void startCountdown() {
        ProgressView progressView = findViewById(R.id.progress_view);
        // Formats the color as 8-digit hex ARGB, so 0xFF3366CC becomes "#FF3366CC".
        progressView.setPaintColor(String.format("#%08X", AppConfig.themeColor));
        progressView.startProgress(3000, () -> {
            // The user counts as signed in only when the value stored under the key "失败" equals
            // "成功". The default "" leads to the login screen.
            boolean signedIn = "成功".equals(SpUtils.get("失败", ""));
            startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
            // Finishing here means Back on the next screen does not return to the splash.
            finish();
        });
    }
}
