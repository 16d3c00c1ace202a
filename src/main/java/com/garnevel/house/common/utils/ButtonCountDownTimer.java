/*
 * Drives a countdown label on a Button. startTimer disables the button and starts the Android
 * CountDownTimer. Each tick rewrites the label with the remaining whole seconds, and onFinish
 * restores the resend text and re-enables the button. Calling start() directly skips the disable
 * step.
 */
package com.garnevel.house.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class ButtonCountDownTimer extends CountDownTimer {
    private final Context context;
    private final Button button;

    /**
     * millisInFuture is the total length and countDownInterval the spacing between ticks, both in
     * milliseconds.
     */
    public ButtonCountDownTimer (Context context, Button button, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.button=button;
    }

    /**
     * 开始计时
     */
    public void startTimer(){
        this.button.setEnabled(false);
        super.start();
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 59999 ms remaining shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
        SpannableString spannableString = new SpannableString(button.getText().toString());
        // Colours the first two characters black. For 10 to 59 seconds that is both digits, and
        // below 10 it is a digit and 秒.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }
}
