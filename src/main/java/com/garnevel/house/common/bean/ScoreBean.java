/*
 * Mutable pair of an item and its score, both Strings, rendered as one line by toString.
 */
package com.garnevel.house.common.bean;

public class ScoreBean {

    private String item;
    private String score;

    public String getItem() {
        return item;
    }

    public String getScore() {
        return score;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Item Q1 with score 3 prints as Q1, 您的得分3, and unset fields print as null.
     */
    @Override
    public String toString() {
        return   item + ", 您的得分" + score;
    }
}
