/*
 * Exercises the character quiz flow. The main test names a tester from the main screen, answers
 * every question stored in the quiz database, then checks the saved result and the screen that
 * shows it. The other tests cover the exit dialog and the redirect on an empty name. The answering
 * test reads each question's option scores and flag straight from DataHelper and steers the total
 * to exactly 55, so it depends on the stored question set. The helpers start the activity with a
 * name extra, require each exit dialog to be a new showing instance, and check the next intent's
 * target and extras.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.house.common.bean.CharacterBean;
import com.garnevel.house.modules.activity.CharacterActivity;
import com.garnevel.house.modules.activity.MainActivity;
import com.garnevel.house.modules.activity.ResultActivity;
import com.garnevel.house.scoring.db.DataHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {

    /**
     * Option views in the same A to G order as the score array built for each question, so index o
     * links a view to its score.
     */
    private static final int[] OPTIONS = {R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD,
            R.id.answerE, R.id.answerF, R.id.answerG};

    /** Name dialog to a run totalling 55: flag-many options, changed answers replaced, result shown. */
    @Test
    public void namedRunTo55SavesAndShowsResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_character).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_value)).setText("Ann");
        input.findViewById(R.id.btn_confirm).performClick();
        Intent started = next(main, CharacterActivity.class, "Ann", null);
        CharacterActivity act = Robolectric.buildActivity(CharacterActivity.class, started).setup().get();
        DataHelper db = new DataHelper(act);
        // left is the score still to be gathered; it must reach zero after the last question.
        int count = db.getQuestionCount(), left = 55;
        Set<Integer> flags = new HashSet<>();
        for (int i = 0; i < count; i++) {
            CharacterBean q = db.getQuestion(String.valueOf(i));
            int[] scores = {q.getAnswerAScore(), q.getAnswerBScore(), q.getAnswerCScore(),
                    q.getAnswerDScore(), q.getAnswerEScore(), q.getAnswerFScore(), q.getAnswerGScore()};
            // pick starts at option A (index 0), so A is answered when no other option qualifies.
            int visible = 0, pick = 0;
            for (int o = 0; o < OPTIONS.length; o++) {
                visible += act.findViewById(OPTIONS[o]).getVisibility() == View.VISIBLE ? 1 : 0;
                // highest score that leaves at least 1 per remaining question
                if (o < q.getFlag() && scores[o] > scores[pick] && left - scores[o] >= count - 1 - i) {
                    pick = o;
                }
            }
            // The flag doubles as the number of options shown for that question.
            assertEquals(q.getFlag(), visible);
            flags.add(q.getFlag());
            View nextButton = act.findViewById(R.id.btn_next);
            // Next stays disabled until an option has been chosen.
            assertFalse(nextButton.isEnabled());
            // A first, then the pick: added up the total would be 63 (over 60), replaced it is 55
            act.findViewById(R.id.answerA).performClick();
            assertTrue(nextButton.isEnabled());
            act.findViewById(OPTIONS[pick]).performClick();
            left -= scores[pick];
            // Advancing reuses the same activity, so each iteration finds the views again to read
            // the new question's state.
            nextButton.performClick();
        }
        assertEquals(0, left);
        // The question set must include every flag from 3 to 7, so every layout from three to
        // seven options is exercised.
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5, 6, 7)), flags);
        // The result is stored per test type and user name. It must already be saved by the time
        // the last next click returns.
        String saved = db.getTestResult("character", "Ann");
        db.close();
        // The saved text is passed as the failure message, so a mismatch shows what was actually
        // stored.
        assertTrue(saved, saved.contains("热情开朗、精力充沛"));
        Intent result = next(act, ResultActivity.class, "Ann", "character");
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // The result screen must show exactly the stored text.
        assertEquals(saved, ((TextView) shown.findViewById(R.id.tv_result)).getText().toString());
    }

    /** Back and the title bar open the exit dialog; close keeps the run, confirm leaves it as "n". */
    @Test
    public void exitDialogClosesOrLeavesUnfinished() {
        CharacterActivity act = start("Bob");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true, so the back key is consumed instead of finishing the activity.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Dialog first = shownExitDialog(null);
        first.getWindow().findViewById(R.id.close).performClick();
        assertFalse(first.isShowing());
        assertFalse(act.isFinishing());
        act.findViewById(R.id.main_back).performClick();
        // Opening the exit dialog from the title bar builds a new dialog instance rather than
        // reshowing the first.
        Dialog second = shownExitDialog(first);
        second.getWindow().findViewById(R.id.close).performClick();
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shownExitDialog(second).getWindow().findViewById(R.id.confirm).performClick();
        // Reads the finish table directly. Both the helper and the cursor are closed by
        // try-with-resources.
        try (DataHelper db = new DataHelper(act); Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT flag FROM finish WHERE user_name = ?", new String[]{"Bob"})) {
            assertTrue(c.moveToFirst());
            assertEquals("n", c.getString(0));
        }
        // Confirming routes back to the main screen carrying both the name and the quiz type.
        next(act, MainActivity.class, "Bob", "character");
        assertTrue(act.isFinishing());
    }

    /** An empty user name sends the tester back to MainActivity. */
    @Test
    public void emptyNameReturnsToMain() {
        // With an empty name, the redirect already happens during setup.
        CharacterActivity act = start("");
        assertEquals(MainActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    private static CharacterActivity start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharacterActivity.class)
                .putExtra("user.name", name);
        return Robolectric.buildActivity(CharacterActivity.class, intent).setup().get();
    }

    /**
     * Requires the latest dialog to be a different object from before, to be showing, and to carry
     * a confirm view. Passing null accepts any dialog.
     */
    private static Dialog shownExitDialog(Dialog before) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(before, d);
        assertTrue(d.isShowing());
        assertTrue(d.getWindow().findViewById(R.id.confirm) != null);
        return d;
    }

    /**
     * Consumes the next started intent, so each call checks a different start. A null expected
     * name or type means that extra must be absent, since getStringExtra returns null then.
     */
    private static Intent next(Activity from, Class<?> to, String name, String type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("user.name"));
        assertEquals(type, intent.getStringExtra("type"));
        return intent;
    }
}
