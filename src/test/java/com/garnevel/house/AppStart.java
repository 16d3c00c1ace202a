/*
 * Runs the start-up path end to end. A local config server is started, the splash screen is
 * launched against it and the consent dialog is accepted. Whichever activity the splash starts
 * next is then built from that same intent. The visible text at each step is printed to standard
 * output rather than asserted, so the test has no assertions and fails only when a step throws.
 */
package com.garnevel.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a tap on its icon would, against stubs/server, and prints each screen's text. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources stops the server even when a step throws.
        try (ConfigServer server = new ConfigServer()) {
            Activity splash = SplashTest.launch(server.url("config.xml"));
            print("SplashActivity", splash.getWindow().getDecorView());
            Dialog consent = ShadowDialog.getLatestDialog();
            print("Consent dialog", consent.getWindow().getDecorView());
            consent.findViewById(R.id.checkbox).performClick();
            consent.findViewById(R.id.confirmButton).performClick();
            // The next screen starts asynchronously after confirming. The await result is not
            // checked, so a timeout shows up as a null intent on the following line.
            ConfigServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Resolves the target class by name, so whatever screen the splash chooses can be
            // built from the same intent.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity login = Robolectric.buildActivity(screen, next).setup().get();
            print(screen.getSimpleName(), login.getWindow().getDecorView());
        }
    }

    private static void print(String name, View root) {
        System.out.println("== " + name + " ==");
        walk(root);
    }

    /**
     * Depth-first walk that skips any non-visible view together with its whole subtree. It prints
     * the non-empty text of every TextView subclass, which includes buttons.
     */
    private static void walk(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i));
        }
    }
}
