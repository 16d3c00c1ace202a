/*
 * Holds one test question, its option texts and a score for each option. There are no setters, so
 * only Gson fills it, by field name, either from the asset file or from a question row that
 * DataHelper turns into JSON.
 */
package com.garnevel.house.common.bean;

/**
 * One question of the 职场性格 test. flag is the number of options shown (3 to 7, A first); each
 * option has its own score. Gson fills the fields by name from the question file.
 */
public class CharacterBean {

    /**
     * The question text shown above the options.
     */
    private String subject;
    /**
     * An answer missing from the question file stays null here and is stored as NULL in its row,
     * so reading the row back gives null again.
     */
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String answerE;
    private String answerF;
    private String answerG;
    /**
     * A score missing from the file, or NULL in the row, keeps the int default 0.
     */
    private int answerAScore;
    private int answerBScore;
    private int answerCScore;
    private int answerDScore;
    private int answerEScore;
    private int answerFScore;
    private int answerGScore;
    /**
     * Options are taken in letter order, so flag 4 means A to D are shown and E to G are not used.
     */
    private int flag;

    public String getSubject() {
        return subject;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getAnswerE() {
        return answerE;
    }

    public String getAnswerF() {
        return answerF;
    }

    public String getAnswerG() {
        return answerG;
    }

    public int getAnswerAScore() {
        return answerAScore;
    }

    public int getAnswerBScore() {
        return answerBScore;
    }

    public int getAnswerCScore() {
        return answerCScore;
    }

    public int getAnswerDScore() {
        return answerDScore;
    }

    public int getAnswerEScore() {
        return answerEScore;
    }

    public int getAnswerFScore() {
        return answerFScore;
    }

    public int getAnswerGScore() {
        return answerGScore;
    }

    public int getFlag() {
        return flag;
    }
}
