/*
 * Holds per-hero statistics in 21 fields, every one a string, and passes them between Android
 * components as a Parcelable. writeToParcel writes the fields in one fixed sequence and CREATOR
 * reads them back through the setters in the same sequence, so the two lists must be edited
 * together. toString prints all fields in declaration order, which is also the parcel order.
 */
package com.mivetia.ixmelin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MjheroInfosRecord implements Parcelable {
    /**
     * All values are strings, so counters such as win, lost and mvp need parsing before
     * arithmetic, and each starts as null.
     */
    private String heroId;
    private String heroname;
    private String total;
    private String exp;
    private String herokil;
    private String cscore;
    private String win;
    private String lost;
    private String offline;
    private String use;
    private String score;
    private String p_win;
    private String r_win;
    private String mvp;
    /**
     * The reserve fields are declared, written and read in the order resv6, resv8, resv5, resv7,
     * resv9, resv10, not by number; that order is part of the parcel layout.
     */
    private String resv6;
    private String resv8;
    private String resv5;
    private String resv7;
    private String resv9;
    private String resv10;
    private String roshan;

    /**
     * Each value is wrapped in single quotes, so an unset field shows as heroId='null'.
     */
    @Override
    public String toString() {
        return "MjheroInfosRecord{" +
                "heroId='" + heroId + '\'' +
                ", heroname='" + heroname + '\'' +
                ", total='" + total + '\'' +
                ", exp='" + exp + '\'' +
                ", herokil='" + herokil + '\'' +
                ", cscore='" + cscore + '\'' +
                ", win='" + win + '\'' +
                ", lost='" + lost + '\'' +
                ", offline='" + offline + '\'' +
                ", use='" + use + '\'' +
                ", score='" + score + '\'' +
                ", p_win='" + p_win + '\'' +
                ", r_win='" + r_win + '\'' +
                ", mvp='" + mvp + '\'' +
                ", resv6='" + resv6 + '\'' +
                ", resv8='" + resv8 + '\'' +
                ", resv5='" + resv5 + '\'' +
                ", resv7='" + resv7 + '\'' +
                ", resv9='" + resv9 + '\'' +
                ", resv10='" + resv10 + '\'' +
                ", roshan='" + roshan + '\'' +
                '}';
    }

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public String getHeroname() {
        return heroname;
    }

    public void setHeroname(String heroname) {
        this.heroname = heroname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    /**
     * herokil keeps its single-l spelling in the field, the accessors and toString.
     */
    public String getHerokil() {
        return herokil;
    }

    public void setHerokil(String herokil) {
        this.herokil = herokil;
    }

    public String getCscore() {
        return cscore;
    }

    public void setCscore(String cscore) {
        this.cscore = cscore;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getP_win() {
        return p_win;
    }

    public void setP_win(String p_win) {
        this.p_win = p_win;
    }

    public String getMvp() {
        return mvp;
    }

    public void setMvp(String mvp) {
        this.mvp = mvp;
    }

    public String getResv6() {
        return resv6;
    }

    public void setResv6(String resv6) {
        this.resv6 = resv6;
    }

    /**
     * r_win sits right after p_win in the parcel even though its accessors are declared later in
     * the class; accessor order has no effect on the layout.
     */
    public String getR_win() {
        return r_win;
    }

    public void setR_win(String r_win) {
        this.r_win = r_win;
    }

    public String getResv5() {
        return resv5;
    }

    public void setResv5(String resv5) {
        this.resv5 = resv5;
    }

    public String getResv8() {
        return resv8;
    }

    public void setResv8(String resv8) {
        this.resv8 = resv8;
    }

    public String getResv7() {
        return resv7;
    }

    public void setResv7(String resv7) {
        this.resv7 = resv7;
    }

    public String getResv9() {
        return resv9;
    }

    public void setResv9(String resv9) {
        this.resv9 = resv9;
    }

    public String getResv10() {
        return resv10;
    }

    public void setResv10(String resv10) {
        this.resv10 = resv10;
    }

    /**
     * roshan is a string here, unlike the int Roshan in MjInfosRecord, and it is the last entry
     * written and read.
     */
    public String getRoshan() {
        return roshan;
    }

    public void setRoshan(String roshan) {
        this.roshan = roshan;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 21 strings. Because every entry has the same type, a read out of step would not fail
     * but would put values into the wrong fields; swapping resv5 and resv6 here without changing
     * createFromParcel would exchange their contents.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(heroId);
        dest.writeString(heroname);
        dest.writeString(total);
        dest.writeString(exp);
        dest.writeString(herokil);
        dest.writeString(cscore);
        dest.writeString(win);
        dest.writeString(lost);
        dest.writeString(offline);
        dest.writeString(use);
        dest.writeString(score);
        dest.writeString(p_win);
        dest.writeString(r_win);
        dest.writeString(mvp);
        dest.writeString(resv6);
        dest.writeString(resv8);
        dest.writeString(resv5);
        dest.writeString(resv7);
        dest.writeString(resv9);
        dest.writeString(resv10);
        dest.writeString(roshan);
    }

    /**
     * Parcel entry point that Android uses to rebuild single objects and arrays of this type.
     */
    public static final Creator<MjheroInfosRecord> CREATOR=new Creator<MjheroInfosRecord>() {
        @Override
        public MjheroInfosRecord createFromParcel(Parcel source) {
            // Starts from a fresh empty object and fills it through the setters, reading strings
            // in the same 21-step order writeToParcel used, ending with roshan.
            MjheroInfosRecord parInfo=new MjheroInfosRecord();
            parInfo.setHeroId(source.readString());
            parInfo.setHeroname(source.readString());
            parInfo.setTotal(source.readString());
            parInfo.setExp(source.readString());
            parInfo.setHerokil(source.readString());
            parInfo.setCscore(source.readString());
            parInfo.setWin(source.readString());
            parInfo.setLost(source.readString());
            parInfo.setOffline(source.readString());
            parInfo.setUse(source.readString());
            parInfo.setScore(source.readString());
            parInfo.setP_win(source.readString());
            parInfo.setR_win(source.readString());
            parInfo.setMvp(source.readString());
            parInfo.setResv6(source.readString());
            parInfo.setResv8(source.readString());
            parInfo.setResv5(source.readString());
            parInfo.setResv7(source.readString());
            parInfo.setResv9(source.readString());
            parInfo.setResv10(source.readString());
            parInfo.setRoshan(source.readString());
            return parInfo;
        }

        // Supplies an array of the requested size with every slot null, for the parcel machinery
        // to fill.
        @Override
        public MjheroInfosRecord[] newArray(int size) {
            return new MjheroInfosRecord[size];
        }
    };
}
