/*
 * Mutable holder of description, name, times, tid and testNum, with getters and setters only. It
 * is not Serializable and defines no equals, hashCode or toString, so Object's defaults apply.
 */
package com.garnevel.house.common.bean;

public class TestPoJoBean  {

    private String description;
    private String name;
    private String times;
    /**
     * tid is the only int field and reads 0 when unset, while times and testNum are Strings.
     */
    private int tid;
    private String testNum;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getTimes() {
        return times;
    }

    public int getTid() {
        return tid;
    }

    public String getTestNum() {
        return testNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTestNum(String testNum) {
        this.testNum = testNum;
    }

}
