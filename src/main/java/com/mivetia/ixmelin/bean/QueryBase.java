/*
 * Holds one award entry (Award_id, display name, image path, description) alongside the reward
 * totals Gold, Score and Exp. The four Award fields have getter and setter pairs, while Gold,
 * Score and Exp have getters only, so nothing in this class ever assigns them.
 */
package com.mivetia.ixmelin.bean;

/**
 * Award_id defaults to 0 and the strings to null. Setters store their values unchecked.
 */
public class QueryBase {

    private int Award_id;
    private String Award_disName;
    private String Award_imgPath;
    private String Award_desc;
    /** The reward reply's totals, quoted strings such as "115" */
    private String Gold;
    /**
     * Score and Exp, like Gold, have no setter here and default to null.
     */
    private String Score;
    private String Exp;

    @Override
    public String toString() {
        // Labels its output QueryawardData rather than the class name and prints only the four
        // Award fields, so Gold, Score and Exp never appear.
        return "QueryawardData{" +
                "Award_id=" + Award_id +
                ", Award_disName='" + Award_disName + '\'' +
                ", Award_imgPath='" + Award_imgPath + '\'' +
                ", Award_desc='" + Award_desc + '\'' +
                '}';
    }

    public int getAward_id() {
        return Award_id;
    }

    public void setAward_id(int Award_id) {
        this.Award_id = Award_id;
    }

    public String getAward_disName() {
        return Award_disName;
    }

    public void setAward_disName(String Award_disName) {
        this.Award_disName = Award_disName;
    }

    public String getAward_imgPath() {
        return Award_imgPath;
    }

    public void setAward_imgPath(String Award_imgPath) {
        this.Award_imgPath = Award_imgPath;
    }

    public String getAward_desc() {
        return Award_desc;
    }

    public void setAward_desc(String Award_desc) {
        this.Award_desc = Award_desc;
    }

    public String getGold() {
        return Gold;
    }

    public String getScore() {
        return Score;
    }

    public String getExp() {
        return Exp;
    }
}
