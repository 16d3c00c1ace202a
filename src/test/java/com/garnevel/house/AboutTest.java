/*
 * Drives the About screen under Robolectric. Each case seeds a stored update record or changes the
 * package's channel meta-data, builds the activity, clicks one of its rows and inspects the
 * resulting toast, dialog or next started intent. The update row depends on the stored code
 * compared with the installed one and on the stored update flag. The policy row's URL depends on
 * the channel meta-data.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.house.common.bean.HouseEntity;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.modules.activity.AboutActivity;
import com.garnevel.house.modules.activity.AgentWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The record must be saved before the activity is built, because setup runs create, start and
     * resume, and the badge visibility is already checked right after this returns.
     */
    private static AboutActivity about(int code, String update) {
        HouseEntity e = new HouseEntity();
        e.setCode(code);
        e.setUpdate(update);
        // The version is the same in every case; only the code and the update flag vary between
        // tests.
        e.setVersion("2.0");
        ObjectStorage.saveObject(RuntimeEnvironment.getApplication(), "HouseEntity", e);
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** A stored code not above the installed one means no badge and an "up to date" toast. */
    @Test
    public void noUpdateWhenCodeNotHigher() {
        AboutActivity activity = about(1, "1");
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.isUpdate).getVisibility());
        activity.findViewById(R.id.about_update_layout).performClick();
        // Idles the main looper so any posted toast has been shown before the latest one is read.
        ShadowLooper.idleMainLooper();
        // The toast uses a custom view, so its text is read from the message view inside it rather
        // than from a default toast text.
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.is_new), msg.getText().toString());
        // No dialog of any kind may appear on this path.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A higher code shows the badge; update "1" opens the forced dialog, another value the plain one. */
    @Test
    public void updateOpensForcedOrPlainDialog() {
        AboutActivity forced = about(2, "1");
        assertEquals(View.VISIBLE, forced.findViewById(R.id.isUpdate).getVisibility());
        forced.findViewById(R.id.about_update_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forced dialog is recognised by having both a cancel view and a button row.
        assertNotNull(dialog.findViewById(R.id.tv_cancel));
        assertNotNull(dialog.findViewById(R.id.ll_btn));

        // A second activity with update "2"; the latest dialog now belongs to this activity, not
        // to the forced one above.
        about(2, "2").findViewById(R.id.about_update_layout).performClick();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertNotNull(plain.findViewById(R.id.tv_update));
        // The plain dialog has an update view but no cancel view.
        assertNull(plain.findViewById(R.id.tv_cancel));
    }

    /**
     * Builds a fresh activity on each call, so a meta-data change made between calls is in place
     * before it is created and clicked. Asserts that the click targets the web screen, then
     * returns its url extra.
     */
    private static String policyUrl() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.about_policy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** With no stored agreement, the vivo channel opens its own privacy page (id=33), others id=32. */
    @Test
    public void vivoChannelPicksOwnPrivacyPage() {
        assertTrue(policyUrl().endsWith("id=32#_np=2_333"));
        Context ctx = RuntimeEnvironment.getApplication();
        // Edits the installed package's meta-data in place, so the next policyUrl call sees the
        // new channel value.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        assertTrue(policyUrl().endsWith("id=33#_np=2_333"));
    }
}
