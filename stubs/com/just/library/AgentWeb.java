// Stand-in for the AgentWeb library's AgentWeb: a plain android.webkit.WebView added to a parent
// view, with the builder chain and lifecycle calls the app uses (AgentWeb.with(activity)
// .setAgentWebParent(parent, params).useDefaultIndicator().defaultProgressBarColor()
// .createAgentWeb().ready().go(url); getWebLifeCycle().onResume()/onPause()/onDestroy();
// handleKeyEvent(keyCode, event)).
package com.just.library;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    private final WebView webView;
    private final WebLifeCycle lifecycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifecycle = new WebLifeCycle(webView);
    }

    /** Starts the builder for activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Forwards the activity's resume, pause and destroy to the web view. */
    public WebLifeCycle getWebLifeCycle() {
        return lifecycle;
    }

    /** On KEYCODE_BACK goes back in the page history and returns true if it can; else false. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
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
        public Setup setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new Setup(activity, parent, params);
        }
    }

    /** The remaining steps; all but go(url) change nothing, go(url) builds and loads. */
    public static class Setup {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams params;

        Setup(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.activity = activity;
            this.parent = parent;
            this.params = params;
        }

        public Setup useDefaultIndicator() {
            return this;
        }

        public Setup defaultProgressBarColor() {
            return this;
        }

        public Setup createAgentWeb() {
            return this;
        }

        public Setup ready() {
            return this;
        }

        /** Adds a new WebView to the parent with the layout params and loads url (if not null). */
        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            parent.addView(webView, params);
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        /** Takes the web view out of its parent, then destroys it. */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }
}
