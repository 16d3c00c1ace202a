/*
 * Shows a single-field input dialog at 88% of the screen width and hands the typed text to an
 * InputListener when the confirm button is pressed. The field is looked up in onCreate, so clicks
 * can only arrive after the dialog has been shown. Closing the dialog is left to the listener.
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
import android.widget.TextView;

import com.garnevel.house.R;

import org.litepal.LitePalApplication;

public class InputDialog extends Dialog implements android.view.View.OnClickListener {
    private InputListener listener;
    private TextView inputView;

    public InputDialog(Context context, InputListener listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so it reflects whatever is in the field then, including
        // an empty string.
        listener.onConfirm(v, inputView.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = LitePalApplication.getContext().getResources().getDisplayMetrics();
            if (null != lp) {
                lp.width = (int) (d.widthPixels * 0.88); // 宽度为屏幕宽度的88%
            }
            dialogWindow.setAttributes(lp);
        }
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the confirm button is wired; nothing else in the layout reaches onClick.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        inputView = findViewById(R.id.ed_value);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setOnClickListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onConfirm(View v, String value);
    }
}
