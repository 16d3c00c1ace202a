/*
 * Shows a two-button confirmation dialog with a title and a contact line, sized to 88% of the
 * screen width. Both buttons report to one ConfirmClickListener, which tells them apart by the
 * clicked View. The dialog neither dismisses itself nor decides what a press means. Text is bound
 * in onCreate, so the constructor's strings must be set before the dialog is first shown.
 */
package com.garnevel.house.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.gui.R;

import org.litepal.LitePalApplication;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
    private final String title;
    private final String contact;
    private final String buttonText;
    private final Context context;
    private TextView titleView;
    private TextView contactView;
    private Button closeButton;
    private Button confirmButton;
    /**
     * Read on every click, so a listener set through setOnClickListener after showing takes effect
     * on the next click.
     */
    private ConfirmClickListener listener;

    public ConfirmDialog(Context context, String title, String contact,
                         String buttonText, ConfirmClickListener listener) {
        // The theme is given as a raw resource id; the context is also kept for looking up strings
        // in onCreate.
        super(context, 2131820831);
        this.context = context;
        this.title = title;
        this.contact = contact;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = LitePalApplication.getContext().getResources().getDisplayMetrics();
            if (null != lp) {
                lp.width = (int) (d.widthPixels * 0.88); // 宽度为屏幕宽度的88%
                // Width follows the screen, e.g. a screen 1080 px wide gives (int)(1080 * 0.88) =
                // 950, while the height stays at a fixed 1080 px on every screen.
                lp.height = 1080;
            }
            dialogWindow.setAttributes(lp);
        }
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        contactView = findViewById(R.id.tv_contact);
        contactView.setText(contact);
        // Buttons are looked up by raw ids; both share this dialog as click handler so onClick can
        // forward either one.
        closeButton = findViewById(2131296363);
        closeButton.setOnClickListener(this);
        confirmButton = findViewById(2131296365);
        confirmButton.setOnClickListener(this);
        // When the title matches that string, only the close button shows and it carries
        // buttonText. Otherwise close gets fixed text and confirm carries buttonText.
        if(context.getString(2131755105).equals(title)){
            confirmButton.setVisibility(View.GONE);
            closeButton.setText(buttonText);
        }else {
            confirmButton.setVisibility(View.VISIBLE);
            closeButton.setText(context.getString(2131755096));
            confirmButton.setText(buttonText);
        }
    }

    public void setOnClickListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface ConfirmClickListener {
        void onClick(View v);
    }
}
