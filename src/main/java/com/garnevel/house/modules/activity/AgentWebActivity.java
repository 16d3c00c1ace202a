/*
 * Shows a web page in an embedded AgentWeb view under a title bar; the page and title come from
 * the intent extras "url" and "titleName". onCreate sets the layout and reads the extras before
 * initWebView builds the web view and loads the URL. Pause, resume and destroy are forwarded to
 * the web view's lifecycle, and key presses go to the web view first.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.house.R;
import com.garnevel.house.modules.BaseActivity;
import com.just.library.AgentWeb;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class AgentWebActivity extends BaseActivity implements View.OnClickListener {
	private AgentWeb agentWeb;
	private String url;
	private String title;

	private void initWebView() {
		((TextView) findViewById(R.id.title_name)).setText(title);
		LinearLayout ivBack = findViewById(R.id.back_layout);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		FrameLayout frameLayout = findViewById(R.id.web_view);
		// The web view fills the web_view container and loads url right away. Every lifecycle
		// method below uses agentWeb, so they rely on this having run in onCreate.
		agentWeb = AgentWeb.with(this)
				.setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.defaultProgressBarColor()
				.createAgentWeb()
				.ready().go(url);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		agentWeb.getWebLifeCycle().onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		agentWeb.getWebLifeCycle().onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		agentWeb.getWebLifeCycle().onDestroy();
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The web view gets the key first; the activity handles it only when handleKeyEvent
		// returns false.
		return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("titleName");
		initWebView();
	}
}
