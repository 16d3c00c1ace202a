/*
 * Robolectric tests that drive the launcher activity through its consent dialog, its countdown
 * navigation, its agreement links and the fetch of a served config document. Each test goes
 * through launch, which sets the static AppConfig.configUrl before the activity is built, so every
 * launch reads the URL given to it. Most tests point that URL at a loopback port where the test
 * starts no server; the last two start a ConfigServer and poll with await until ObjectStorage
 * holds the parsed record, and only then build the screen that reads it. Preferences written
 * through SpUtils decide whether the splash shows the dialog.
 */
package com.garnevel.house;

import static com.garnevel.house.ConfigServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;


import com.garnevel.house.common.utils.AgreementDialog;
import com.garnevel.house.common.utils.AppConfig;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.modules.activity.AboutActivity;
import com.garnevel.house.modules.activity.AgentWebActivity;
import com.garnevel.house.modules.activity.AgreementActivity;
import com.garnevel.house.modules.activity.LoginActivity;
import com.garnevel.house.modules.activity.MainActivity;
import com.garnevel.house.modules.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Robolectric supplies the Android framework and the shadows used here to read started intents,
 * dialogs, toasts and log lines without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Both a string source for expected texts and, through shadowOf(app), the queue of activities
     * started from outside a specific activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The URL is assigned before buildActivity because the activity reads it during setup(), which
     * runs create, start and resume in order; setting it afterwards would leave that launch on the
     * previous test's URL.
     */
    static Activity launch(String configUrl) {
        AppConfig.configUrl = configUrl;
        // ACTION_MAIN with CATEGORY_LAUNCHER gives the splash the same intent a home-screen launch
        // would.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the dialog has no such view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits out the countdown and returns the screen it opened. */
    private static String afterCountdown(Activity splash) throws InterruptedException {
        // peek leaves the intent in the queue, so the polling does not consume the start that is
        // read on the return line.
        assertTrue(await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The splash must finish itself after starting the next screen, so Back cannot return to
        // it.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Fresh install: consent needs the ticked box, is stored, and the countdown opens login. */
    @Test
    public void freshInstallAsksConsentThenOpensLogin() throws Exception {
        // Nothing is served at this address, so only the first-launch flow is exercised.
        Activity splash = launch("http://127.0.0.1:1/config.xml");
        // The latest dialog is the one the splash showed during setup(), since nothing else opens
        // a dialog before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(text(dialog, R.id.tv_contact).contains("用户协议"));
        assertTrue(text(dialog, R.id.tv_contact).contains("隐私政策"));
        // Confirming without the checkbox ticked must not dismiss: it shows the no_user_agreed
        // toast and leaves the dialog up.
        dialog.findViewById(R.id.confirmButton).performClick();
        // The toast uses a custom view, so its text is read from the R.id.message view rather than
        // from the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(app.getString(R.string.no_user_agreed), toast.getText().toString());
        assertTrue(dialog.isShowing());

        // Ticking the box first is what lets the same confirm click store first_time_launch as
        // false and dismiss.
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.confirmButton).performClick();
        // The default true is returned only when the key is missing, so false proves the write
        // happened.
        assertFalse((Boolean) SpUtils.get("first_time_launch", true));
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), afterCountdown(splash));
    }

    /** A later launch of a signed-in user skips the dialog and opens the main screen. */
    @Test
    public void secondLaunchGoesToMain() throws Exception {
        // Both preferences are written before launch because the splash reads them during setup.
        SpUtils.put("first_time_launch", false);
        SpUtils.put("失败", "成功");
        Activity splash = launch("http://127.0.0.1:1/config.xml");
        // No dialog at all was shown in this test, so the consent step was skipped.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), afterCountdown(splash));
    }

    /** The first refusal asks again with the shorter text and the exit button. */
    @Test
    public void firstRefusalAsksAgain() {
        launch("http://127.0.0.1:1/config.xml");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal reuses the shown dialog: assertSame proves no second dialog was opened, only
        // its text and buttons changed.
        dialog.findViewById(R.id.bottomButton).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.agreement_content_again), text(dialog, R.id.tv_contact));
        // After the first refusal the exit button is shown and the two-button row is hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelButton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_layout).getVisibility());
        // The second refusal (cancelButton) calls System.exit through finishAllAndExit; not run here.
    }

    /** A dialog text without the link words shows as it is, and a title given later shows again. */
    @Test
    public void dialogWithoutLinkWordsAndLaterTitle() {
        // A bare Activity hosts the dialog, so no splash logic runs here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners are null; the empty title and a text without the link words are the cases
        // this test checks.
        AgreementDialog dialog = new AgreementDialog(activity, 0, "", "请阅读说明", "同意", null, "不同意", null);
        dialog.show();
        assertEquals("请阅读说明", text(dialog, R.id.tv_contact));
        // With the empty title the title view is GONE; the update below supplies 说明 and it becomes
        // VISIBLE.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        // update rewrites the dialog in place while it is still showing.
        dialog.update(0, "说明", "请再次阅读说明", "同意", null, "不同意");
        assertEquals("请再次阅读说明", text(dialog, R.id.tv_contact));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
    }

    /** The dialog's 用户协议 link opens the same web page as the link in its text. */
    @Test
    public void userAgreementLinkOpensWebPage() {
        launch("http://127.0.0.1:1/config.xml");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        // The start is read from the application's shadow rather than the splash's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("用户协议", opened.getStringExtra("titleName"));

        TextView contact = dialog.findViewById(R.id.tv_contact);
        Spanned text = (Spanned) contact.getText();
        // The word has four characters, so the range at to at + 4 covers it; [0] throws if no
        // ClickableSpan lies over it.
        int at = text.toString().indexOf("用户协议");
        text.getSpans(at, at + 4, ClickableSpan.class)[0].onClick(contact);
        // Both paths must put the same url extra in their intents.
        assertEquals(shadowOf(app).getNextStartedActivity().getStringExtra("url"), opened.getStringExtra("url"));
    }

    /** The fetched update record badges About, and updating downloads and installs the package. */
    @Test
    public void servedUpdateIsDownloadedAndInstalled() throws Exception {
        // try-with-resources stops the server even when an assertion fails.
        try (ConfigServer server = new ConfigServer()) {
            launch(server.url("config.xml"));
            // The fetch and parse finish off the test thread, so the test polls until the
            // HouseEntity record has been saved.
            assertTrue(await(() -> ObjectStorage.loadObject(app, "HouseEntity") != null));
            // About is built only after the record exists, because it decides the isUpdate badge
            // when it is set up.
            Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals(View.VISIBLE, about.findViewById(R.id.isUpdate).getVisibility());
            about.findViewById(R.id.about_update_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();

            // The download is expected at house.apk in the external cache directory.
            File apk = new File(app.getExternalCacheDir(), "house.apk");
            byte[] served = ConfigServer.file("house.apk");
            // Waiting for the install intent first means the download has finished before the file
            // is read and compared byte for byte.
            assertTrue(await(() -> shadowOf(about).peekNextStartedActivity() != null));
            assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
            Intent install = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The package is offered as a content URI through the app's FileProvider authority,
            // with the APK MIME type.
            assertEquals("content", install.getData().getScheme());
            assertEquals("com.garnevel.house.fileprovider", install.getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", install.getType());
        }
    }

    /** Login's 用户协议 shows the served agreement text, with the app name before "APP". */
    @Test
    public void loginShowsServedUserAgreement() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            launch(server.url("config.xml"));
            // Same polling as above, for the agreement record this time.
            assertTrue(await(() -> ObjectStorage.loadObject(app, "AgreementEntity") != null));
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.agreement_a).performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();

            // Takes the text inside user from the served file: (?s) lets . cross line breaks, so
            // for a document holding a single user element, say a user element wrapping X, only X
            // remains.
            String user = new String(ConfigServer.file("config.xml"), "UTF-8")
                    .replaceAll("(?s).*<user>(.*)</user>.*", "$1");
            // Every occurrence of APP gets the app name in front of it, which is the text the
            // login screen must pass on.
            String protocol = user.replace("APP", app.getString(R.string.app_name) + "APP");
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(protocol, intent.getStringExtra("protocol"));
            assertEquals("用户协议", intent.getStringExtra("type"));
            // The agreement screen is built from the very intent login produced, so it checks the
            // extra is shown unchanged in tv_content.
            Activity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(protocol, ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString());
        }
    }
}
