/*
 * Shows a short, centered toast whose custom view, inflated from a layout, carries the given
 * message and a fixed icon. Each call inflates a fresh layout and builds a new Toast. The two
 * static fields only hold the views from the most recent call.
 */
package com.garnevel.house.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevel.house.R;

/**
 * @FileName：IconToast <p>
 * @Description：自定义吐司 <p>
 */

public class IconToast {
    @SuppressLint("StaticFieldLeak")
    private static TextView messageView;
    @SuppressLint("StaticFieldLeak")
    private static ImageView iconView;

    /**
     * @Description: 显示吐司
     */

    public static void show(Context context, String message) {
        // The layout is inflated with a null parent because the Toast takes it over through
        // setView below.
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(R.layout.activity_toast, null);
        messageView = layout.findViewById(R.id.message);
        iconView = layout.findViewById(R.id.iv_toast_icon);
        messageView.setText(message);
        iconView.setImageResource(2131623940);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
