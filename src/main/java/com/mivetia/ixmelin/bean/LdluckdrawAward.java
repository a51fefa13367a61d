/*
 * Describes one award entry with ids, a name, an image path, a type, a count and a Prob value, as
 * a mutable bean; each setter stores its value unchecked and each getter returns it.
 */
package com.mivetia.ixmelin.bean;

public class LdluckdrawAward {

    private int Award_id;
    private int Award_itemId;
    private String Award_name;
    private String Award_imgPath;
    private int Award_type;
    private int Award_count;
    /**
     * Prob is a plain int; nothing here checks its range or relates it to the Prob of other
     * awards.
     */
    private int Prob;

    /**
     * Leaves out Award_imgPath and prints Award_name without quotes, so an unset name shows as
     * null and an empty one as nothing before the next comma.
     */
    @Override
    public String toString() {
        return "LdluckdrawAward{" +
                "Award_id=" + Award_id +
                ", Award_itemId=" + Award_itemId +
                ", Award_name=" + Award_name +
                ", Award_type=" + Award_type +
                ", Award_count=" + Award_count +
                ", Prob=" + Prob +
                '}';
    }

    public int getAward_id() {
        return Award_id;
    }

    public void setAward_id(int award_id) {
        Award_id = award_id;
    }

    public int getAward_itemId() {
        return Award_itemId;
    }

    public void setAward_itemId(int award_itemId) {
        Award_itemId = award_itemId;
    }

    public String getAward_name() {
        return Award_name;
    }

    public void setAward_name(String award_name) {
        Award_name = award_name;
    }

    public String getAward_imgPath() {
        return Award_imgPath;
    }

    public void setAward_imgPath(String award_imgPath) {
        Award_imgPath = award_imgPath;
    }

    public int getAward_type() {
        return Award_type;
    }

    public void setAward_type(int award_type) {
        Award_type = award_type;
    }

    public int getAward_count() {
        return Award_count;
    }

    public void setAward_count(int award_count) {
        Award_count = award_count;
    }

    public int getProb() {
        return Prob;
    }

    public void setProb(int prob) {
        Prob = prob;
    }
}
