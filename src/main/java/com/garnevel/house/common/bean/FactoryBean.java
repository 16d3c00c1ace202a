/*
 * Mutable holder of an item name, its score and a description, all Strings, whose toString builds
 * one display line.
 */
package com.garnevel.house.common.bean;

public class FactoryBean {

    private String item;
    private String score;
    private String desc;

    public String getItem() {
        return item;
    }

    public String getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Joins item, the 得分 label plus score, and desc with commas. Item A, score 5 and desc ok give
     * A,得分5,ok, and an unset field prints as null.
     */
    @Override
    public String toString() {
        return item + ",得分" + score + "," + desc;
    }
}
