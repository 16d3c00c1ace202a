/*
 * Shows agreement text passed in the intent: the "type" extra chooses the title and which sections
 * appear, and the "protocol" extra fills the main text. Only the exact user-agreement title hides
 * the three extra sections. Any other type, including a missing one, is shown as the privacy
 * policy, with three HTML sections built from string resources, each with clickable links.
 * Analytics pause and resume are reported only once the stored first-launch flag is false.
 */
package com.garnevel.house.modules.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.house.R;
import com.garnevel.house.common.utils.SpUtils;
import com.garnevel.house.modules.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

	private String type;
	private String protocol;


	private void initViews() {
		//标题
		TextView title = findViewById(R.id.title_name);
		//返回按钮
		LinearLayout ivBack = findViewById(R.id.back_layout);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		//条目一
		TextView tv1 = findViewById(R.id.contract_item_1);
		//条目二
		TextView tv2 = findViewById(R.id.contract_item_2);
		//条目3
		TextView tv3 = findViewById(R.id.contract_item_3);
		//协议内容
		TextView tvContent = findViewById(R.id.tv_content);

		// This matches only the exact text 用户协议. AboutActivity sends the user_agreement string
		// resource, so that resource's text decides which branch runs.
		if ("用户协议".equals(type)) {
			title.setText("用户协议");
			tvContent.setText(protocol);
			tv2.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		} else {
			title.setText("隐私政策");
			tvContent.setText(protocol);
			tv2.setVisibility(View.VISIBLE);
			// Each section is its title string, a newline and its body string, parsed as HTML;
			// sections 1 and 3 below follow the same pattern.
			String item2 = getString(R.string.title_item_2) + "\n";
			tv2.setText(Html.fromHtml(item2 + getString(R.string.text_item_2)));
			//设置超链接可以点击，需要设置这个属性，否则不能点击
			tv2.setMovementMethod(LinkMovementMethod.getInstance());

			tv1.setVisibility(View.VISIBLE);
			String item1 = getString(R.string.title_item_1) + "\n";
			tv1.setText(Html.fromHtml(item1 + getString(R.string.text_item_1)));
			//设置超链接可以点击，需要设置这个属性，否则不能点击
			tv1.setMovementMethod(LinkMovementMethod.getInstance());

			tv3.setVisibility(View.VISIBLE);
			String item = getString(R.string.title_item_item) + "\n";
			tv3.setText(Html.fromHtml(item + getString(R.string.text_item)));
			//设置超链接可以点击，需要设置这个属性，否则不能点击
			tv3.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}


	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_layout) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		type = getIntent().getStringExtra("type");
		protocol = getIntent().getStringExtra("protocol");
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The stored flag defaults to true when it is absent, so analytics stays off until the
		// flag is saved as false.
		if (!(boolean) SpUtils.get("first_time_launch", true)) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same gate as onPause, so the analytics pause and resume calls stay paired.
		if (!(boolean) SpUtils.get("first_time_launch", true)) {
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
