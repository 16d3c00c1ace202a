/*
 * Smoke-tests screen creation, main-screen navigation and the APK downloader. open builds any
 * activity from string extras given as key and value pairs and runs it to resumed, so a missing
 * view or extra surfaces as an exception. The downloader case serves house.apk from ConfigServer,
 * waits with await for callbacks from its background work and compares the written file byte for
 * byte. It then points the downloader at a port with nothing listening to force a failure. Each
 * callback records whether it ran on the main looper.
 */
package com.garnevel.house;

import static com.garnevel.house.ConfigServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garnevel.house.common.utils.ApkDownloader;
import com.garnevel.house.modules.activity.AboutActivity;
import com.garnevel.house.modules.activity.AgentWebActivity;
import com.garnevel.house.modules.activity.AgreementActivity;
import com.garnevel.house.modules.activity.CharacterActivity;
import com.garnevel.house.modules.activity.LogOutActivity;
import com.garnevel.house.modules.activity.LogOutResultActivity;
import com.garnevel.house.modules.activity.LoginActivity;
import com.garnevel.house.modules.activity.MainActivity;
import com.garnevel.house.modules.activity.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read in pairs, so an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every screen opens from the extras its callers pass, with all its views found. */
    @Test
    public void everyScreenOpens() {
        open(AboutActivity.class);
        // Both agreement variants are opened, one for each type value the callers pass.
        open(AgreementActivity.class, "type", "用户协议", "protocol", "x");
        open(AgreementActivity.class, "type", "隐私政策", "protocol", "x");
        open(CharacterActivity.class, "user.name", "张三");
        open(LogOutActivity.class);
        open(LogOutResultActivity.class);
        open(LoginActivity.class);
        open(MainActivity.class);
        open(ResultActivity.class, "user.name", "张三", "type", "character");
        // Under Robolectric the page is not fetched; the shadow only records the URL the WebView
        // was asked to load.
        Activity web = open(AgentWebActivity.class, "url", "http://127.0.0.1:1/a.html", "titleName", "用户协议");
        // The WebView is expected as the first child of the web_view container.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/a.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** The main screen's About and log-out entries open their screens. */
    @Test
    public void mainEntriesOpenAboutAndLogOut() {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_logout).performClick();
        assertEquals(LogOutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The downloader writes house.apk and reports progress, success and failure on the main thread. */
    @Test
    public void apkDownloaderReportsOnMainThread() throws Exception {
        // A thread-safe list, since callbacks may be added from another thread while the test
        // thread reads it inside await.
        List<String> calls = new CopyOnWriteArrayList<>();
        ApkDownloader.DownloadCallback callback = new ApkDownloader.DownloadCallback() {
            private boolean main() {
                return Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {
                calls.add("failure " + main());
            }

            @Override
            public void onSuccess(Object result) {
                calls.add("success " + main());
            }

            @Override
            public void onProgress(int total, int progress) {
                calls.add("progress " + total + "/" + progress + " " + main());
            }
        };
        // The expected bytes are read from disk before the download, straight from the file and
        // not through the server.
        byte[] served = ConfigServer.file("house.apk");
        try (ConfigServer server = new ConfigServer()) {
            ApkDownloader.download(server.url("house.apk"), callback);
            assertTrue(await(() -> calls.toString().contains("success")));
        }
        // The download lands in the app's external cache directory under the name house.apk.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "house.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        int n = served.length;
        // Only the last two calls are fixed, because earlier progress reports can vary. The final
        // progress carries the full length twice; for example, a 2048-byte file gives "progress
        // 2048/2048 true".
        assertEquals(List.of("progress " + n + "/" + n + " true", "success true"), calls.subList(calls.size() - 2, calls.size()));

        int port;
        // Binds a free port and closes the socket at once, leaving a port with nothing listening
        // so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        calls.clear();
        ApkDownloader.download("http://127.0.0.1:" + port + "/house.apk", callback);
        assertTrue(await(() -> !calls.isEmpty()));
        // Exactly one callback, a failure delivered on the main thread, with no progress or
        // success reported.
        assertEquals(List.of("failure true"), calls);
    }
}
