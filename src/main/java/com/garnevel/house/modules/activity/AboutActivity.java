/*
 * Shows the about screen: the app version, an update marker, and entries for the user agreement,
 * privacy policy, search and update check. onCreate loads the cached agreement and version
 * entities from ObjectStorage, replacing a missing one with an empty instance, and then builds the
 * views. onClick routes each tapped entry. The agreement and policy open as in-app text when the
 * cached entity has that text, and otherwise as a web page by URL. The update entry compares the
 * installed version code with the cached one and either hands over to checkUpdate or shows a
 * toast.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.house.R;
import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.bean.HouseEntity;
import com.garnevel.house.common.utils.NoUnderlineSpan;
import com.garnevel.house.common.utils.UpdateDialog;
import com.garnevel.house.common.utils.ForcedUpdateDialog;
import com.garnevel.house.common.utils.VersionUtils;
import com.garnevel.house.common.utils.ObjectStorage;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.common.view.IconToast;
import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Cached version and update info. onCreate replaces a missing one with an empty instance.
	 */
	private HouseEntity houseEntity;
	private AgreementEntity agreementEntity;
	/**
	 * Distribution channel name. Only onClick reads it, to pick the privacy-policy URL.
	 */
	private String channel;

	@SuppressLint("SetTextI18n")
	private void initViews() {
		((TextView) findViewById(R.id.title_name)).setText("关于我们");
		//返回
		LinearLayout ivBack = findViewById(R.id.back_layout);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		LinearLayout searchLayout = findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.VISIBLE);
		searchLayout.setOnClickListener(this);
		//用户协议
		findViewById(R.id.about_agreement).setOnClickListener(this);
		//隐私政策
		findViewById(R.id.about_policy).setOnClickListener(this);

		((TextView) findViewById(R.id.tvVersion)).setText((String) SpUtils.get("", ""));
		//版本更新
		LinearLayout updateLayout = findViewById(R.id.about_update_layout);
		updateLayout.setOnClickListener(this);
		//有更新
		View isUpdate = findViewById(R.id.isUpdate);
		// The marker shows when the installed version code is below the cached code, e.g.
		// installed 12 and cached 13; an equal or higher installed code hides it.
		if (houseEntity != null && !TextUtils.isEmpty(houseEntity.getCode() + "")) {
			if (VersionUtils.getVersionCode(this) < houseEntity.getCode()) {
				isUpdate.setVisibility(View.VISIBLE);
			} else {
				isUpdate.setVisibility(View.GONE);
			}
		}
		((TextView) findViewById(R.id.tv_name)).setText("当前应用版本号:" + VersionUtils.getVersionName(AboutActivity.this, getPackageName()));
		TextView tvCopyright = findViewById(R.id.tv_copyright);
		NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
		// The span is applied over the whole text only when that text is already Spannable; plain
		// text is left unchanged.
		if (tvCopyright.getText() instanceof Spannable) {
			Spannable spanText = (Spannable) tvCopyright.getText();
			spanText.setSpan(noUnderlineSpan, 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		((TextView) findViewById(R.id.version_tv)).setText("版本号:" + VersionUtils.getVersionName(AboutActivity.this, getPackageName()));

	}


	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		Bundle bundle;
		Intent intent;
		// Each case matches one of the view ids that initViews registers this activity on.
		switch (view.getId()) {
			//返回
			case R.id.back_layout:
				finish();
				break;
			case R.id.search_layout:
				intent = new Intent();
				intent.setClass(AboutActivity.this, ResultActivity.class);
				bundle = new Bundle();
				bundle.putString("user.name", "");
				bundle.putString("type", "about");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			//检查更新
			case R.id.about_update_layout:
				// When the cached code is newer, checkUpdate decides which dialog to show.
				// Otherwise, including when no entity is held, the is_new toast is shown.
				if (houseEntity != null) {
					if (VersionUtils.getVersionCode(this) < houseEntity.getCode()) {
						checkUpdate();
					} else {
						IconToast.show(this, getString(R.string.is_new));
					}
				} else {
					IconToast.show(this, getString(R.string.is_new));
				}
				break;
			//用户协议
			case R.id.about_agreement:
				// In-app text is used only when the cached entity has non-empty agreement text.
				// Every "APP" in that text is replaced by the app name followed by "APP", so "APP
				// terms" becomes "<name>APP terms".
				if (agreementEntity != null && !TextUtils.isEmpty(agreementEntity.getUser())) {
					intent = new Intent(this, AgreementActivity.class);
					intent.putExtra("type", getString(R.string.user_agreement));
					intent.putExtra("protocol", agreementEntity.getUser().replace("APP", getString(cn.smssdk.R.string.app_name) + "APP"));
				} else {
					intent = new Intent(this, AgentWebActivity.class);
					intent.putExtra("url", "http://docs.example/nd.jsp?id=21#_np=2_333");
					intent.putExtra("titleName", getString(R.string.user_agreement));
				}
				startActivity(intent);
				break;
			//隐私政策
			case R.id.about_policy:
				if (agreementEntity != null && !TextUtils.isEmpty(agreementEntity.getPolicy())) {
					intent = new Intent(this, AgreementActivity.class);
					intent.putExtra("type", getString(R.string.privacy_policy));
					intent.putExtra("protocol", agreementEntity.getPolicy().replace("APP", getString(cn.smssdk.R.string.app_name) + "APP"));
				} else {
					intent = new Intent(this, AgentWebActivity.class);
					// One specific channel value gets its own policy page; any other or empty
					// channel gets the default page.
					if (!TextUtils.isEmpty(channel) && "vivo".equals(channel)) {
						intent.putExtra("url", "http://docs.example/nd.jsp?id=33#_np=2_333");
					} else {
						intent.putExtra("url", "http://docs.example/nd.jsp?id=32#_np=2_333");
					}
					intent.putExtra("titleName", getString(R.string.privacy_policy));
				}
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Both entities are read back by these keys. A null result is replaced with an empty
		// instance below.
		agreementEntity = (AgreementEntity) ObjectStorage.loadObject(this, "AgreementEntity");
		houseEntity = (HouseEntity) ObjectStorage.loadObject(this, "HouseEntity");
		if (agreementEntity == null) {
			agreementEntity = new AgreementEntity();
		}
		if (houseEntity == null) {
			houseEntity = new HouseEntity();
		}
		initViews();
		// Set after initViews, which does not use it.
		channel = VersionUtils.getChannelName(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call so that analytics sees this screen as paused.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Does nothing when the update flag is "0". The value "1" shows the forced-update dialog, and
	 * any other value, including null, shows the regular update dialog.
	 */
	public void checkUpdate() {
		if (!"0".equals(houseEntity.getUpdate())) {
			if ("1".equals(houseEntity.getUpdate())) {
				ForcedUpdateDialog.showForcedUpdateDialog(this, houseEntity);
			} else {
				UpdateDialog.showUpdateDialog(this, houseEntity);
			}
		}
	}
}
