/*
 * Tests the login screen and the bridge from the SMS SDK to it. One case takes the event handler
 * that SmsVerifier registers with SMSSDK by reflection and feeds it events directly. The other
 * cases drive the screen's fields and buttons, then read toasts, the next intent and the stored
 * login flag. SMS handlers are unregistered before and after each test because SMSSDK keeps them
 * in static state. The sign-in case reads the sent code from log lines under the SMSSDK tag.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garnevel.house.common.utils.SmsVerifier;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.modules.activity.LoginActivity;
import com.garnevel.house.modules.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set by each screen test before the type, click and assertSignedIn helpers use it; it stays
     * unused in the event test.
     */
    private LoginActivity activity;

    @Before
    @After
    public void clearSmsHandlers() {
        SMSSDK.unregisterAllEventHandler();
    }

    private String toast() {
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        return msg.getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so toasts and posted handler messages have been delivered before
        // the next check.
        ShadowLooper.idleMainLooper();
    }

    private void assertSignedIn() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login writes the success value under this key; the empty default means it
        // was never written.
        assertEquals("成功", SpUtils.get("失败", ""));
        assertTrue(activity.isFinishing());
    }

    /** SDK events reach the screen's handler as 1000/1001 and error statuses 468/467/489/other as 1002-1005; an error text that is not JSON gives 1005. */
    @Test
    @SuppressWarnings("unchecked")
    public void smsEventsBecomeMessages() throws Exception {
        List<Integer> whats = new ArrayList<>();
        SmsVerifier.registerSmsHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                whats.add(msg.what);
            }
        });
        // Reads SMSSDK's private static handler list. Index 0 is the handler just registered,
        // which holds only because clearSmsHandlers empties the list first.
        Field f = SMSSDK.class.getDeclaredField("handlers");
        f.setAccessible(true);
        EventHandler handler = ((List<EventHandler>) f.get(null)).get(0);
        // Result -1 marks success: event 2 must come out as 1000 and event 3 as 1001.
        handler.afterEvent(2, -1, null);
        handler.afterEvent(3, -1, null);
        for (String status : new String[] {"468", "467", "489", "500"}) {
            // Result 0 with a JSON error body carrying a status; each status maps to its own code
            // in the order expected below.
            handler.afterEvent(3, 0, new Throwable("{\"status\":" + status + ",\"detail\":\"d\"}"));
        }
        // Error texts that are not a JSON body still report a failure.
        handler.afterEvent(2, 0, new Throwable("network down"));
        handler.afterEvent(2, 0, new Throwable("timeout"));
        // The handler posts to the main looper, so nothing reaches the list until it is idled.
        ShadowLooper.idleMainLooper();
        // Both texts that are not JSON give 1005, the same code as the unknown status 500.
        assertEquals(Arrays.asList(1000, 1001, 1002, 1003, 1004, 1005, 1005, 1005), whats);
    }

    /** The screen checks consent, phone, phone format and code in order, rejects a wrong code; no built-in account skips the SMS check. */
    @Test
    public void loginChecksInOrder() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pressing verify before consenting must report the missing consent before any phone
        // check.
        click(R.id.btn_verify);
        assertEquals(activity.getString(R.string.no_user_agreed), toast());
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        click(R.id.btn_verify);
        assertEquals(activity.getString(R.string.register_input_phone), toast());
        // A ten-digit number is rejected as malformed. The eleven-digit number that follows passes
        // that check, since the next toast moves on to the code.
        type(R.id.et_phone_number, "2380013800");
        click(R.id.btn_verify);
        assertEquals(activity.getString(R.string.register_input_phone_format), toast());
        type(R.id.et_phone_number, "13800138000");
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.register_input_code), toast());
        type(R.id.et_verify_code, "12345");
        // A code that no SMS request produced is refused, and the login flag stays empty.
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.register_code_unauthorized), toast());
        assertEquals("", SpUtils.get("失败", ""));
        type(R.id.et_phone_number, "13900000000");
        type(R.id.et_verify_code, "000000");
        click(R.id.btn_submit);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SpUtils.get("失败", ""));
    }

    /** Asking for a code and submitting the code the SMS service sent signs the user in. */
    @Test
    public void smsCodeSignsIn() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        type(R.id.et_phone_number, "13712345678");
        click(R.id.btn_verify);
        String code = null;
        // Scans every SMSSDK log line for this number; if several match, the last one wins. The
        // regex keeps the six digits after the number and colon.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.contains("13712345678: ")) {
                code = item.msg.replaceAll(".*13712345678: (\\d{6}).*", "$1");
            }
        }
        type(R.id.et_verify_code, code);
        click(R.id.btn_submit);
        assertSignedIn();
        // The success toast is checked after the sign-in assertions.
        assertEquals(activity.getString(R.string.login_success), toast());
    }
}
