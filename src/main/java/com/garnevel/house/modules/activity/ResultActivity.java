/*
 * Result screen. It reads the name and type extras, builds the text through a short-lived
 * DataHelper, and puts it in tv_result during onCreate. Its only click target is the back area,
 * which finishes the screen.
 */
package com.garnevel.house.modules.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.house.R;
import com.garnevel.house.common.utils.StringUtils;
import com.garnevel.house.modules.BaseActivity;
import com.garnevel.house.scoring.db.DataHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Shows the saved result for the extras "user.name" and "type". An empty name (About's search
 * entry) lists every saved result instead.
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener {

    private void initViews() {
        ((TextView) findViewById(R.id.main_commontitle)).setText(getString(R.string.result_title));
        // The back area is made visible on this screen and wired to this activity's click handler.
        LinearLayout mainBack = findViewById(R.id.main_back);
        mainBack.setVisibility(View.VISIBLE);
        mainBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_result)).setText(loadResult());
    }

    /**
     * Example: name "张三" and type "character" give that test's text; result_empty stands in
     * when nothing is saved.
     */
    private String loadResult() {
        String userName = getIntent().getStringExtra("user.name");
        String type = getIntent().getStringExtra("type");
        // A new helper is made for each load and closed in finally, so the database is released
        // even when a query throws.
        DataHelper dataHelper = new DataHelper(this);
        String result;
        try {
            if (StringUtils.isEmpty(userName)) {
                List<String> results = dataHelper.getAllResults();
                // The type extra is ignored on this path. For example, the rows "A: x" and "B: y"
                // become "A: x", a blank line, then "B: y".
                result = TextUtils.join("\n\n", results);
            } else {
                // Returns null when type or name is null, for example when the "type" extra was
                // not sent.
                result = dataHelper.getTestResult(type, userName);
            }
        } finally {
            dataHelper.close();
        }
        // This covers both a null result and an empty join, since no rows join to "".
        return StringUtils.isEmpty(result) ? getString(R.string.result_empty) : result;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        if (view.getId() == R.id.main_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
