/*
 * Bridges the SMS SDK's callbacks to an Android Handler by registering an event handler that posts
 * integer message codes for the UI to react to. A successful code request or submission maps to
 * one code each. Failures are parsed for a numeric status and mapped to 1002, 1003, 1004 or a
 * catch-all 1005. unregisterSmsHandler removes every handler registered with the SDK, not only
 * this one.
 */
package com.garnevel.house.common.utils;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garnevel.house.common.bean.SmsBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifier {

    /**
     * 功能描述：注册短信处理回调
     */
    public static void registerSmsHandler(final Handler handler) {
        // Turns SDK events into Handler messages: event 2 gives 1000 and event 3 gives 1001. Other
        // successful events send nothing. An error text that is not a JSON body sends 1005.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // Each result is posted through the Handler, so the code that reacts to it
                        // runs on the thread owning the Handler's Looper.
                        Message msg = Message.obtain();
                        msg.what = 1000;
                        handler.sendMessage(msg);
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Message msg = Message.obtain();
                        msg.what = 1001;
                        handler.sendMessage(msg);
                    }
                } else {
                    //回调失败
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    try {
                        // Rewrites the throwable's text into a JSON object: a text like
                        // java.lang.Throwable: {"status":468} becomes {"result": {"status":468}}.
                        // Its result field is then read back as text for Gson.
                        String ret = data.toString().trim().replace("java.lang.Throwable", "{\"result\"") + "}";
                        JSONObject obj = new JSONObject(ret);
                        String error = obj.getString("result");
                        SmsBean smsBean = new Gson().fromJson(error, SmsBean.class);
                        // The status is compared as text via String.valueOf, so the match works
                        // whatever type getStatus returns; a status outside the three listed falls
                        // to 1005.
                        if ("468".equals(String.valueOf(smsBean.getStatus()))) {
                            Message msg = Message.obtain();
                            msg.what = 1002;
                            handler.sendMessage(msg);
                        } else if ("467".equals(String.valueOf(smsBean.getStatus()))) {
                            Message msg = Message.obtain();
                            msg.what = 1003;
                            handler.sendMessage(msg);
                        } else if ("489".equals(String.valueOf(smsBean.getStatus()))) {
                            Message msg = Message.obtain();
                            msg.what = 1004;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 1005;
                            handler.sendMessage(msg);
                        }

                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 1005;
                        handler.sendMessage(msg);
                    }
                    // Runs after a message has been sent on every failure path, whether the text
                    // was parsed or not.
                    DebugLog.logCaller("bx===验证码请求：" + throwable.toString());
                }
            }
        });
    }

    /**
     * 功能描述：反注册短信处理回调
     */
    public static void unregisterSmsHandler() {
        SMSSDK.unregisterAllEventHandler();
    }

}
