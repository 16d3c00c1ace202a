/*
 * Covers the log-out screens: the rules dialog, the confirm dialog in both the signed-out and
 * signed-in states, and the back key on the result screen. open clicks an entry and returns the
 * newest dialog, so it must be used before another dialog opens. The signed-in state is set by
 * writing directly to the preferences entry that LoginTest's assertSignedIn expects after a real
 * login.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.modules.activity.LogOutActivity;
import com.garnevel.house.modules.activity.LogOutResultActivity;
import com.garnevel.house.modules.activity.LoginActivity;
import com.garnevel.house.modules.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    private static Dialog open(LogOutActivity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The rules dialog has one button, "got it", which only closes it. */
    @Test
    public void rulesDialogOnlyCloses() {
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        Dialog dialog = open(activity, R.id.tv_logout_rules);
        Button close = dialog.findViewById(R.id.close);
        assertEquals(activity.getString(R.string.text_know), close.getText().toString());
        // The rules dialog hides confirm entirely, leaving close as its only button.
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm).getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Closing neither finishes the screen nor starts another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Confirming log out when signed out shows a toast; when signed in it clears the state and opens the result screen. */
    @Test
    public void confirmLogOut() {
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        open(activity, R.id.tv_logout).findViewById(R.id.confirm).performClick();
        // Idles the main looper so the toast has been shown before it is read.
        ShadowLooper.idleMainLooper();
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("您暂未登录", msg.getText().toString());
        // A signed-out confirm stays on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Puts the same key and value that a successful login leaves, so the second confirm takes
        // the signed-in branch.
        SpUtils.put("失败", "成功");
        open(activity, R.id.tv_logout).findViewById(R.id.confirm).performClick();
        assertEquals(LogOutResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After log-out the entry holds the key's own text, neither the signed-in value nor the
        // empty default.
        assertEquals("失败", SpUtils.get("失败", ""));
        assertTrue(activity.isFinishing());
    }

    /** Back on the result screen opens login and closes the main screen. */
    @Test
    public void backFromResultGoesToLogin() {
        // The main screen must exist before back is pressed, since the test checks that it is
        // finished as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LogOutResultActivity result = Robolectric.buildActivity(LogOutResultActivity.class).setup().get();
        // Calls the key handler directly rather than dispatching the event through the window.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(result.isFinishing());
    }
}
