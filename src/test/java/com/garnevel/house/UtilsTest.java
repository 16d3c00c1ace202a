/*
 * Robolectric tests of the shared utility classes: logging with the caller's file, the link span
 * style, typed preferences, object storage, manifest version lookup and the uncaught-exception
 * toast. Each test stands alone; the Logger flag and the preference and storage files are
 * process-wide, so any test that changes the flag puts it back.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.utils.Logger;
import com.garnevel.house.common.utils.NoUnderlineSpan;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.utils.VersionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** A logged line names the calling file, not Logger.java. */
    @Test
    public void loggerNamesCallingFile() {
        // The flag is static, so it is restored in finally; otherwise logging would stay on for
        // every later test.
        Logger.enabled = true;
        try {
            Logger.logDefault("x");
        } finally {
            Logger.enabled = false;
        }
        // Lines are matched by the Mental tag and a message ending in " - x", and exactly one must
        // match, so a doubled write fails as well as a missing one.
        int found = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Mental".equals(item.tag) && item.msg.endsWith(" - x")) {
                // The message carries the caller's file name followed by a colon, not Logger's own
                // file.
                assertTrue(item.msg, item.msg.contains("UtilsTest.java:"));
                assertFalse(item.msg, item.msg.contains("Logger.java"));
                found++;
            }
        }
        assertEquals(1, found);
    }

    /** NoUnderlineSpan draws its text in the agreement blue, with no underline. */
    @Test
    public void noUnderlineSpanDrawsAgreementBlue() {
        TextPaint paint = new TextPaint();
        // A fresh paint shows that updateDrawState itself sets both the colour and the underline
        // flag.
        new NoUnderlineSpan().updateDrawState(paint);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.agreement_blue), paint.getColor());
        assertFalse(paint.isUnderlineText());
    }

    /** SpUtils keeps each of its five types; another type reads as null. */
    @Test
    public void spUtilsRoundTrip() {
        // Each of the five supported value types is written under its own key and read back with a
        // default of the same type.
        SpUtils.put("s", "v");
        SpUtils.put("i", 7);
        SpUtils.put("b", true);
        SpUtils.put("f", 1.5f);
        // 1L << 40 is 1099511627776, beyond int range, so reading it back intact shows it was kept
        // as a long.
        SpUtils.put("l", 1L << 40);
        assertEquals("v", SpUtils.get("s", ""));
        assertEquals(7, SpUtils.get("i", 0));
        assertEquals(true, SpUtils.get("b", false));
        assertEquals(1.5f, SpUtils.get("f", 0f));
        assertEquals(1L << 40, SpUtils.get("l", 0L));
        // Double is not one of the kept types, so get returns null rather than the 2.0 default.
        assertNull(SpUtils.get("d", 2.0d));
    }

    /** ObjectStorage gives back a saved object, and null for a name never saved. */
    @Test
    public void objectStorageRoundTrip() {
        Context ctx = RuntimeEnvironment.getApplication();
        AgreementEntity e = new AgreementEntity();
        e.setUser("u");
        e.setPolicy("p");
        // The object is stored under a name and must come back with both fields intact.
        ObjectStorage.saveObject(ctx, "AgreementEntity", e);
        AgreementEntity back = (AgreementEntity) ObjectStorage.loadObject(ctx, "AgreementEntity");
        assertEquals("u", back.getUser());
        assertEquals("p", back.getPolicy());
        // A name that was never saved yields null, not an exception.
        assertNull(ObjectStorage.loadObject(ctx, "missing"));
    }

    /** VersionUtils reads the manifest's version code, name and channel. */
    @Test
    public void versionUtilsReadsManifest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected values come from the test manifest: version code 1, version name 1.0 and
        // channel official.
        assertEquals(1L, VersionUtils.getVersionCode(activity));
        assertEquals("1.0", VersionUtils.getVersionName(activity, activity.getPackageName()));
        assertEquals("official", VersionUtils.getChannelName(activity));
    }

    /** An exception on a worker thread reaches the crash listener, which shows the crash toast. */
    @Test
    public void workerThreadCrashShowsToast() throws Exception {
        // The exception is not caught on the worker, so it goes to the process's default
        // uncaught-exception handler.
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        t.start();
        // join waits until the handler has run on the worker; only then does idling the main
        // looper run the toast it posted there.
        t.join();
        ShadowLooper.idleMainLooper();
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash_tip), msg.getText().toString());
    }
}
