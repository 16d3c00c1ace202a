package com.garnevel.house.scoring.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnevel.house.common.bean.CharacterBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Database of the 职场性格 test: the questions, loaded from the asset file on creation, the saved
 * results (one row per user name and type) and the finish flag of each user name.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "character.db";
    private static final int DB_VERSION = 1;
    private static final String QUESTION_FILE = "character_questions.json";

    private static final String TABLE_QUESTION = "question";
    private static final String TABLE_RESULT = "result";
    private static final String TABLE_FINISH = "finish";

    /**
     * Question columns carry the CharacterBean field names, so a row converts to a bean through
     * Gson both ways.
     */
    private static final String[] QUESTION_COLUMNS = {"subject",
            "answerA", "answerB", "answerC", "answerD", "answerE", "answerF", "answerG",
            "answerAScore", "answerBScore", "answerCScore", "answerDScore", "answerEScore",
            "answerFScore", "answerGScore", "flag"};

    private final Context context;
    private final Gson gson = new Gson();

    /**
     * Only stores the context: it may be an activity that has no base context yet. The database
     * is opened on first use.
     */
    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * position is the 0-based order of the question in the asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_QUESTION + " (position INTEGER PRIMARY KEY, subject TEXT,"
                + " answerA TEXT, answerB TEXT, answerC TEXT, answerD TEXT, answerE TEXT,"
                + " answerF TEXT, answerG TEXT, answerAScore INTEGER, answerBScore INTEGER,"
                + " answerCScore INTEGER, answerDScore INTEGER, answerEScore INTEGER,"
                + " answerFScore INTEGER, answerGScore INTEGER, flag INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " (user_name TEXT NOT NULL, type TEXT NOT NULL,"
                + " result TEXT, PRIMARY KEY (user_name, type))");
        db.execSQL("CREATE TABLE " + TABLE_FINISH + " (user_name TEXT PRIMARY KEY, flag TEXT)");
        loadQuestions(db);
    }

    /**
     * Only version 1 exists; an upgrade rebuilds everything.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FINISH);
        onCreate(db);
    }

    /**
     * Fills the question table from the asset file. A missing or unreadable file throws, so the
     * creation is rolled back and tried again on the next open.
     */
    private void loadQuestions(SQLiteDatabase db) {
        CharacterBean[] questions;
        try (Reader reader = new InputStreamReader(context.getAssets().open(QUESTION_FILE),
                StandardCharsets.UTF_8)) {
            questions = gson.fromJson(reader, CharacterBean[].class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + QUESTION_FILE, e);
        }
        for (int i = 0; i < questions.length; i++) {
            ContentValues values = new ContentValues();
            values.put("position", i);
            // null answers are left out by Gson and stay NULL in the row
            for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(questions[i]).getAsJsonObject().entrySet()) {
                if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                    values.put(entry.getKey(), entry.getValue().getAsInt());
                } else {
                    values.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            db.insertOrThrow(TABLE_QUESTION, null, values);
        }
    }

    public int getQuestionCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_QUESTION);
    }

    /**
     * Example: index "0" is the first question. Null when there is no such row.
     */
    public CharacterBean getQuestion(String index) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, QUESTION_COLUMNS,
                "position = ?", new String[]{index}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JsonObject json = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        json.addProperty(cursor.getColumnName(i), cursor.getInt(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        json.addProperty(cursor.getColumnName(i), cursor.getString(i));
                        break;
                    default:
                        // NULL: the bean field keeps its default
                        break;
                }
            }
            return gson.fromJson(json, CharacterBean.class);
        }
    }

    /**
     * Replaces the result of that user and type.
     */
    public void saveTestResult(String type, String result, String userName) {
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        values.put("type", type);
        values.put("result", result);
        getWritableDatabase().insertWithOnConflict(TABLE_RESULT, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The saved result of that user and type, or null when there is none.
     */
    public String getTestResult(String type, String userName) {
        if (type == null || userName == null) {
            return null;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE_RESULT, new String[]{"result"},
                "user_name = ? AND type = ?", new String[]{userName, type}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Every non-empty saved result as a "name: result" line, ordered by user name and type.
     */
    public List<String> getAllResults() {
        List<String> results = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_RESULT,
                new String[]{"user_name", "result"}, "result IS NOT NULL AND result <> ''",
                null, null, null, "user_name, type")) {
            while (cursor.moveToNext()) {
                results.add(cursor.getString(0) + ": " + cursor.getString(1));
            }
        }
        return results;
    }

    /**
     * Sets the finish flag of that user ("y" finished, "n" left early), making the row when there
     * is none.
     */
    public void updateFinishFlag(String userName, String flag) {
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        values.put("flag", flag);
        getWritableDatabase().insertWithOnConflict(TABLE_FINISH, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
