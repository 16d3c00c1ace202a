// Stand-in for the Mob SMS SDK's SMSSDK: sends no SMS. getVerificationCode makes a random
// six-digit code for the phone and logs it (tag "SMSSDK"), so it can be read from the log;
// submitVerificationCode checks against the last code made for that phone. Events are reported
// synchronously on the caller's thread to every registered EventHandler.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    /** Last code sent, by phone number. */
    private static final Map<String, String> lastCodes = Collections.synchronizedMap(new HashMap<>());
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Makes and logs a code for phone, then reports event 2 with result -1 and null data. */
    public static void getVerificationCode(String template, String country, String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        lastCodes.put(phone, code);
        Log.i(TAG, "Verification code for +" + country + " " + phone + ": " + code
                + " (template " + template + ")");
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /**
     * Reports event 3 with result -1 when code is the last one made for phone; otherwise result 0
     * with a Throwable whose message is {"status":468,"detail":"..."}.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = lastCodes.get(phone);
        if (expected != null && expected.equals(code)) {
            Log.i(TAG, "Verification code accepted for +" + country + " " + phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            Log.i(TAG, "Verification code rejected for +" + country + " " + phone + ": " + code);
            String json = "{\"status\":468,\"detail\":\"The verification code is incorrect.\"}";
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable(json));
        }
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
