/*
 * Runs a scored questionnaire one question at a time and saves a text verdict for the user.
 * onCreate calls loadQuestion, which reads the question count, the current question and the user
 * name, and then initViews, which wires the views and calls bindQuestion. AnswerChangeListener
 * keeps the running score up to date as options are checked. nextQuestion either loads the next
 * question or, on the last one, maps the score to a verdict, sets the finish flag to "y" and opens
 * ResultActivity. Leaving early through the back key or back layout shows a bottom dialog whose
 * confirm sets the flag to "n" and returns to MainActivity.
 */
package com.garnevel.house.modules.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.smssdk.R;

import com.garnevel.house.common.bean.CharacterBean;
import com.garnevel.house.common.utils.StringUtils;
import com.garnevel.house.modules.BaseActivity;
import com.garnevel.house.scoring.db.DataHelper;
import com.umeng.analytics.MobclickAgent;

public class CharacterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * questionIndex is 1-based, and the question is fetched with questionIndex - 1. questionCount
     * comes from DataHelper and is read again on every load.
     */
    private int questionIndex = 1, questionCount = 0;

    /**
     * The running total of the chosen options' scores, with one contribution per answered
     * question.
     */
    private int score = 0;

    // score of the option currently chosen for the shown question
    private int selectedScore = 0;

    /**
     * Read from the "user.name" intent extra and passed on as the key for DataHelper writes and to
     * the next screen.
     */
    private String userName = "";

    private final DataHelper mDataHelper = new DataHelper(this);

    private CharacterBean currentQuestion;
    private AlertDialog exitDialog;
    private Chronometer chronometer;
    private LinearLayout backLayout;
    private TextView tv_name, tv_subject;
    private RadioGroup rg_answer;
    private RadioButton answerA, answerB, answerC, answerD, answerE, answerF, answerG;
    private Button nextButton;

    private void closeExitDialog(View view) {
        exitDialog.dismiss();
    }

    /**
     * The user confirmed leaving, so the test is marked unfinished ("n") before returning to
     * MainActivity with type "character".
     */
    private void exitCharacter(View view) {
        exitDialog.dismiss();
        mDataHelper.updateFinishFlag(userName, "n");
        launchWithUserAndFinish(MainActivity.class, userName,"character");
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            nextQuestion();
        }
        if (v == backLayout) {
            // A fresh dialog is built on each press because showExitCharacter works on whatever
            // exitDialog holds and needs it to be non-null.
            exitDialog = new AlertDialog.Builder(this).create();
            showExitCharacter();
        }
    }

    // Maps the total score to its description and stores it
    public void saveResult() {
        // Stays empty if the score is 0 or less, because the first band starts above 0. For
        // example, 20 gets the first text, 21 the second and 35 the third, and anything above 60
        // gets the last.
        String result = "";
        if (score > 0 && score < 21)
            result = "人们认为你是一个害羞的、神经质的、优柔寡断的，是须人照顾、永远要别人为你做决定、不想与任何事或任何人有关。他们认为你是一个杞人忧天者，一个永远看到不存在的问题的人。有些人认为你令人乏味，只有那些深知你的人知道你不是这样的人。";
        else if (score >= 21 && score <= 30)
            result = "你的朋友认为你勤勉刻苦、很挑剔。他们认为你是一个谨慎的、十分小心的人，一个缓慢而稳定辛勤工作的人。如果你做任何冲动的事或无准备的事，你会令他们大吃一惊。他们认为你会从各个角度仔细地检查一切之后仍经常决定不做。他们认为对你的这种反应一部分是因为你的小心的天性所引起的。";
        else if (score >= 31 && score <= 40)
            result = "别人认为你是一个明智、谨慎、注重实效的人。也认为你是一个伶俐、有天赋有才干且谦虚的人。你不会很快、很容易和人成为朋友，但是是一个对朋友非常忠诚的人，同时要求朋友对你也有忠诚的回报。那些真正有机会了解你的人会知道要动摇你对朋友的信任是很难的，但相等的，一旦这信任被破坏，会使你很难熬过。";
        else if (score >= 41 && score <= 50)
            result = "别人认为你是一个令人兴奋的、高度活泼的、相当易冲动的个性；你是一个天生的领袖、一个做决定会很快的人，虽然你的决定不总是对的。 他们认为你是大胆的和冒险的，会愿意试做任何事至少一次；是一个愿意尝试机会而欣赏冒险的人。因为你散发的刺激，他们喜欢跟你在一起。";
        else if (score >= 51 && score <= 60)
            result = "在别人看来，你热情开朗、精力充沛，走到哪里都能让气氛活跃起来，大家都愿意围在你身边。你虽然常常成为众人关注的对象，却始终保持清醒，说话做事都有分寸。朋友们觉得你善解人意、乐于助人，遇到烦心事时总会第一个想到找你。";
        else if (score > 60)
            result = "别人认为对你必须「小心处理」。在别人的眼中，你是自负的、自我中心的、是个极端有支配欲、统治欲的。别人可能钦佩你，希望能多像你一点，但不会永远相信你，会对与你更深入的来往有所踌躇及犹豫.世界本来就是层层嵌套，周而复始；不以任何的意志而改变。";
        mDataHelper.saveTestResult("character", result, userName);
    }

    /**
     * Called once from onCreate and again on each advance. It re-reads the count and fetches the
     * row for the current index.
     */
    public void loadQuestion() {
        questionCount = mDataHelper.getQuestionCount();
        currentQuestion = mDataHelper.getQuestion(String.valueOf(questionIndex - 1));
        if (currentQuestion == null) {
            // An empty bean stands in for a missing row so that bindQuestion never reads through
            // null.
            currentQuestion = new CharacterBean();
        }
        userName = this.getIntent().getStringExtra(
                "user.name");
        // Without a user name, the results cannot be stored against anyone, so the activity hands
        // over to MainActivity and finishes.
        if (StringUtils.isEmpty(userName)) {
            launchAndFinish(MainActivity.class);
        }
    }

    /**
     * All seven labels are set every time, and updateOptionVisibility then hides the ones beyond
     * the question's option count.
     */
    public void bindQuestion() {
        tv_subject.setText(currentQuestion.getSubject());
        answerA.setText(currentQuestion.getAnswerA());
        answerB.setText(currentQuestion.getAnswerB());
        answerC.setText(currentQuestion.getAnswerC());
        answerD.setText(currentQuestion.getAnswerD());
        answerE.setText(currentQuestion.getAnswerE());
        answerF.setText(currentQuestion.getAnswerF());
        answerG.setText(currentQuestion.getAnswerG());
        updateOptionVisibility();
    }

    // the flag is the number of options the question offers
    public void updateOptionVisibility() {
        // A to C are never hidden here. A flag outside 3 to 7 leaves D to G as the previous
        // question set them.
        switch (currentQuestion.getFlag()) {
            case 3:
                answerD.setVisibility(View.GONE);
                answerE.setVisibility(View.GONE);
                answerF.setVisibility(View.GONE);
                answerG.setVisibility(View.GONE);
                break;
            case 4:
                answerD.setVisibility(View.VISIBLE);
                answerE.setVisibility(View.GONE);
                answerF.setVisibility(View.GONE);
                answerG.setVisibility(View.GONE);
                break;
            case 5:
                answerD.setVisibility(View.VISIBLE);
                answerE.setVisibility(View.VISIBLE);
                answerF.setVisibility(View.GONE);
                answerG.setVisibility(View.GONE);
                break;
            case 6:
                answerD.setVisibility(View.VISIBLE);
                answerE.setVisibility(View.VISIBLE);
                answerF.setVisibility(View.VISIBLE);
                answerG.setVisibility(View.GONE);
                break;
            case 7:
                answerD.setVisibility(View.VISIBLE);
                answerE.setVisibility(View.VISIBLE);
                answerF.setVisibility(View.VISIBLE);
                answerG.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void initViews() {
        ((TextView) findViewById(R.id.main_commontitle)).setText("职场性格");
        backLayout = findViewById(R.id.main_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        chronometer = findViewById(R.id.chronometer);
        // Setting the base to the current elapsed time makes the timer start from zero when the
        // screen opens.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        tv_name = findViewById(R.id.tv_name);
        // userName is already set because onCreate runs loadQuestion before this method.
        tv_name.setText(userName);
        tv_subject = findViewById(R.id.subject);
        rg_answer = findViewById(R.id.options);
        rg_answer.setOnCheckedChangeListener(new AnswerChangeListener());
        answerA = findViewById(R.id.answerA);
        answerB = findViewById(R.id.answerB);
        answerC = findViewById(R.id.answerC);
        answerD = findViewById(R.id.answerD);
        answerE = findViewById(R.id.answerE);
        answerF = findViewById(R.id.answerF);
        answerG = findViewById(R.id.answerG);
        nextButton = findViewById(cn.smssdk.gui.R.id.btn_next);
        // This must follow the findViewById calls above, because bindQuestion writes into those
        // fields.
        bindQuestion();
        nextButton.setOnClickListener(this);
        // With only one question, the first question is also the last, so the button shows the
        // finish label from the start.
        if (questionCount == 1)
            nextButton.setText("完成");
    }

    public void nextQuestion() {
        // On the last question the total is final. The code saves the verdict, marks the test
        // finished and moves to the result screen.
        if (questionIndex == questionCount) {
            saveResult();
            mDataHelper.updateFinishFlag(userName, "y");
            launchWithUserAndFinish(ResultActivity.class, userName, "character");
        } else {
            questionIndex += 1;
            // The clamp keeps the index within the count.
            questionIndex = Math.min(questionIndex, questionCount);
            loadQuestion();
            bindQuestion();
            // selectedScore must be zeroed before clearCheck. clearCheck fires the listener with
            // no checked id, and the listener first subtracts selectedScore. Without the reset, it
            // would take the previous question's score back out of the total.
            selectedScore = 0;
            rg_answer.clearCheck();
            // This comes after clearCheck because the listener that clearCheck triggers turns the
            // button back on.
            nextButton.setEnabled(false);
            if (questionIndex == questionCount) {
                nextButton.setText("完成");
            }
        }
    }

    class AnswerChangeListener implements RadioGroup.OnCheckedChangeListener {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            nextButton.setEnabled(true);
            // only the last chosen option of a question counts
            score -= selectedScore;
            switch (rg_answer.getCheckedRadioButtonId()) {
                case R.id.answerA:
                    selectedScore = currentQuestion.getAnswerAScore();
                    break;
                case R.id.answerB:
                    selectedScore = currentQuestion.getAnswerBScore();
                    break;
                case R.id.answerC:
                    selectedScore = currentQuestion.getAnswerCScore();
                    break;
                case R.id.answerD:
                    selectedScore = currentQuestion.getAnswerDScore();
                    break;
                case R.id.answerE:
                    selectedScore = currentQuestion.getAnswerEScore();
                    break;
                case R.id.answerF:
                    selectedScore = currentQuestion.getAnswerFScore();
                    break;
                case R.id.answerG:
                    selectedScore = currentQuestion.getAnswerGScore();
                    break;

                default:
                    // This is reached when the group is cleared, since no option is checked then.
                    // The total is left unchanged.
                    selectedScore = 0;
                    break;
            }
            score += selectedScore;
        }

    }

    public void showExitCharacter() {
        exitDialog.show();
        Window window = exitDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The content view is set after show(), so the dialog's own layout, installed when it is
        // first shown, does not replace it.
        window.setContentView(R.layout.dialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.findViewById(R.id.close).setOnClickListener(this::closeExitDialog);
        window.findViewById(R.id.confirm)
                .setOnClickListener(this::exitCharacter);
        // The dialog spans the full screen width and is pinned to the bottom by the gravity set
        // above.
        wlp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wlp);
    }

    public void launchAndFinish(Class cls) {
        Intent intent = new Intent();
        intent.setClass(CharacterActivity.this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * The user name and test type travel as the "user.name" and "type" extras, which the receiving
     * screen reads.
     */
    public void launchWithUserAndFinish(Class cls, String userName, String type) {
        Intent intent = new Intent();
        intent.setClass(CharacterActivity.this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("user.name", userName);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);
        // The order matters: initViews binds currentQuestion and shows userName, and both are
        // filled here.
        loadQuestion();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and the exit dialog is shown instead, so the test cannot be
        // left without the confirm step setting the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitDialog = new AlertDialog.Builder(CharacterActivity.this).create();
            showExitCharacter();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session timing; each pause call pairs with the resume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
