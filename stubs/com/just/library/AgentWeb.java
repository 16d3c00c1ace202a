// Stand-in for the AgentWeb library's AgentWeb: a plain android.webkit.WebView added to a parent
// view, with the builder chain and lifecycle calls the app uses (AgentWeb.x(activity)
// .O(parent, params).a().a().b().b().a(url); q().a()/b()/c(); s(keyCode, event)).
package com.just.library;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    private final WebView webView;
    private final Lifecycle lifecycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifecycle = new Lifecycle(webView);
    }

    /** Starts the builder for activity. */
    public static Builder x(Activity activity) {
        return new Builder(activity);
    }

    /** Lifecycle forwarding: a() resumes, b() pauses, c() destroys the web view. */
    public Lifecycle q() {
        return lifecycle;
    }

    /** On KEYCODE_BACK goes back in the page history and returns true if it can; else false. */
    public boolean s(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Sets where the web view goes. */
        public Setup O(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new Setup(activity, parent, params);
        }
    }

    /** The remaining steps; a() and b() change nothing, a(url) builds and loads. */
    public static class Setup {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams params;

        Setup(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.activity = activity;
            this.parent = parent;
            this.params = params;
        }

        public Setup a() {
            return this;
        }

        public Setup b() {
            return this;
        }

        /** Adds a new WebView to the parent with the layout params and loads url (if not null). */
        public AgentWeb a(String url) {
            WebView webView = new WebView(activity);
            parent.addView(webView, params);
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }

    public static class Lifecycle {
        private final WebView webView;

        Lifecycle(WebView webView) {
            this.webView = webView;
        }

        public void a() {
            webView.onResume();
        }

        public void b() {
            webView.onPause();
        }

        /** Takes the web view out of its parent, then destroys it. */
        public void c() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }
}
