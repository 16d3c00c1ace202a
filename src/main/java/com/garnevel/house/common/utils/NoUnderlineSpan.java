/*
 * Span that paints its text in the agreement_blue colour resource with no underline, replacing
 * UnderlineSpan's drawing.
 */
package com.garnevel.house.common.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.garnevel.house.MentalApplication;
import com.garnevel.house.R;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up from the application instance's resources on every draw.
        ds.setColor(MentalApplication.getInstance().getResources().getColor(R.color.agreement_blue)); // 设置文本颜色
        ds.setUnderlineText(false); // 不设置文本下划线
    }
}
