/*
 * Holds one hero's statistics: identity strings, counts, a double score, win rate strings and
 * numbered resv values. It also lets this data cross component boundaries through an Android
 * Parcel. writeToParcel writes the 22 fields in one fixed order, and CREATOR.createFromParcel
 * reads them back in that same order through the setters, so the two lists must change together.
 * The sample in the field comment shows the shape of one entry.
 */
package com.mivetia.ixmelin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordHeroBean implements Parcelable {

    /**
     * heroId : 52
     * heroname : 恐怖利刃
     * herotype : 3
     * total : 3
     * exp : 1643
     * herokill : 17
     * cscore : 33.0
     * win : 1
     * lost : 2
     * offline : 0
     * use : 5
     * score : 11
     * p_win : 0.33
     * r_win : 0.00
     * mvp : 0
     * resv6 : 100
     * resv8 : 204
     * resv5 : 347
     * resv7 : 75
     * resv9 : 0
     * resv10 : 1786
     * roshan : 0
     */
    private String heroId;
    /**
     * heroId, heroname and herotype are strings even where the sample values are digits, so any
     * numeric use needs parsing by the caller.
     */
    private String heroname;
    private String herotype;
    private int total;
    private int exp;
    private int herokill;
    /**
     * cscore is the only double field and travels through writeDouble and readDouble. In the
     * sample its value is 33.0.
     */
    private double cscore;
    private int win;
    private int lost;
    private int offline;
    /**
     * use is a separate count from total. In the sample, use is 5 while total is 3, and nothing
     * here links the two.
     */
    private int use;
    private int score;
    /**
     * p_win and r_win are kept as strings such as 0.33, so they keep their text form. Nothing in
     * this class computes them from win or total.
     */
    private String p_win;
    private String r_win;
    private int mvp;
    /**
     * The resv fields are declared in the order 6, 8, 5, 7, 9, 10. The parcel code follows this
     * declared order, not the numeric order.
     */
    private int resv6;
    private int resv8;
    private int resv5;
    private int resv7;
    private int resv9;
    private int resv10;
    private int roshan;

    @Override
    public String toString() {
        // Prints all 22 fields in declaration order for debugging.
        return "RecordHeroBean{" +
                "heroId='" + heroId + '\'' +
                ", heroname='" + heroname + '\'' +
                ", herotype='" + herotype + '\'' +
                ", total=" + total +
                ", exp=" + exp +
                ", herokill=" + herokill +
                ", cscore=" + cscore +
                ", win=" + win +
                ", lost=" + lost +
                ", offline=" + offline +
                ", use=" + use +
                ", score=" + score +
                ", p_win='" + p_win + '\'' +
                ", r_win='" + r_win + '\'' +
                ", mvp=" + mvp +
                ", resv6=" + resv6 +
                ", resv8=" + resv8 +
                ", resv5=" + resv5 +
                ", resv7=" + resv7 +
                ", resv9=" + resv9 +
                ", resv10=" + resv10 +
                ", roshan=" + roshan +
                '}';
    }


    public String getHeroId() {
        return heroId;
    }

    public void setHeroId( String heroId ) {
        this.heroId = heroId;
    }

    public String getHeroname() {
        return heroname;
    }

    public void setHeroname( String heroname ) {
        this.heroname = heroname;
    }

    public String getHerotype() {
        return herotype;
    }

    public void setHerotype( String herotype ) {
        this.herotype = herotype;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal( int total ) {
        this.total = total;
    }

    public int getExp() {
        return exp;
    }

    public void setExp( int exp ) {
        this.exp = exp;
    }

    public int getHerokill() {
        return herokill;
    }

    public void setHerokill( int herokill ) {
        this.herokill = herokill;
    }

    public double getCscore() {
        return cscore;
    }

    public void setCscore( double cscore ) {
        this.cscore = cscore;
    }

    public int getWin() {
        return win;
    }

    public void setWin( int win ) {
        this.win = win;
    }

    public int getLost() {
        return lost;
    }

    public void setLost( int lost ) {
        this.lost = lost;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline( int offline ) {
        this.offline = offline;
    }

    public int getUse() {
        return use;
    }

    public void setUse( int use ) {
        this.use = use;
    }

    public int getScore() {
        return score;
    }

    public void setScore( int score ) {
        this.score = score;
    }

    public String getP_win() {
        return p_win;
    }

    public void setP_win( String p_win ) {
        this.p_win = p_win;
    }

    public String getR_win() {
        return r_win;
    }

    public void setR_win( String r_win ) {
        this.r_win = r_win;
    }

    public int getMvp() {
        return mvp;
    }

    public void setMvp( int mvp ) {
        this.mvp = mvp;
    }

    /**
     * getResv6 sits apart from its setter, which appears after setResv5. Both still read and write
     * the same field.
     */
    public int getResv6() {
        return resv6;
    }

    public int getResv8() {
        return resv8;
    }

    public void setResv8( int resv8 ) {
        this.resv8 = resv8;
    }

    public int getResv5() {
        return resv5;
    }

    public void setResv5( int resv5 ) {
        this.resv5 = resv5;
    }

    public void setResv6( int resv6 ) {
        this.resv6 = resv6;
    }

    public int getResv7() {
        return resv7;
    }

    public void setResv7( int resv7 ) {
        this.resv7 = resv7;
    }

    public int getResv9() {
        return resv9;
    }

    public void setResv9( int resv9 ) {
        this.resv9 = resv9;
    }

    public int getResv10() {
        return resv10;
    }

    public void setResv10( int resv10 ) {
        this.resv10 = resv10;
    }

    public int getRoshan() {
        return roshan;
    }

    public void setRoshan( int roshan ) {
        this.roshan = roshan;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, a double and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write sequence is three strings, three ints, one double, five ints, two strings,
        // then eight ints. createFromParcel reads exactly this sequence. A change of order or type
        // on only one side would shift every value read after it.
        dest.writeString( heroId );
        dest.writeString( heroname );
        dest.writeString( herotype );
        dest.writeInt( total );
        dest.writeInt( exp );
        dest.writeInt( herokill );
        // cscore must stay a double on both sides. Writing it as an int would throw every
        // following read out of step.
        dest.writeDouble( cscore );
        dest.writeInt( win );
        dest.writeInt( lost );
        dest.writeInt( offline );
        dest.writeInt( use );
        dest.writeInt( score );
        dest.writeString( p_win );
        dest.writeString( r_win );
        dest.writeInt( mvp );
        dest.writeInt( resv6 );
        dest.writeInt( resv8 );
        dest.writeInt( resv5 );
        dest.writeInt( resv7 );
        dest.writeInt( resv9 );
        dest.writeInt( resv10 );
        dest.writeInt( roshan );
    }

    public static final Creator<RecordHeroBean> CREATOR = new Creator<RecordHeroBean>() {
        @Override
        public RecordHeroBean createFromParcel( Parcel source ) {
            // Fills a new instance through the setters in the same order as writeToParcel.
            // setResv6 is called right after setMvp because that is where resv6 was written.
            RecordHeroBean parInfo = new RecordHeroBean();
            parInfo.setHeroId( source.readString() );
            parInfo.setHeroname( source.readString() );
            parInfo.setHerotype( source.readString() );
            parInfo.setTotal( source.readInt() );
            parInfo.setExp( source.readInt() );
            parInfo.setHerokill( source.readInt() );
            parInfo.setCscore( source.readDouble() );
            parInfo.setWin( source.readInt() );
            parInfo.setLost( source.readInt() );
            parInfo.setOffline( source.readInt() );
            parInfo.setUse( source.readInt() );
            parInfo.setScore( source.readInt() );
            parInfo.setP_win( source.readString() );
            parInfo.setR_win( source.readString() );
            parInfo.setMvp( source.readInt() );
            parInfo.setResv6( source.readInt() );
            parInfo.setResv8( source.readInt() );
            parInfo.setResv5( source.readInt() );
            parInfo.setResv7( source.readInt() );
            parInfo.setResv9( source.readInt() );
            parInfo.setResv10( source.readInt() );
            parInfo.setRoshan( source.readInt() );
            return parInfo;
        }

        @Override
        public RecordHeroBean[] newArray( int size ) {
            // Returns an array of the requested size with every slot null, for Parcelable array
            // support.
            return new RecordHeroBean[size];
        }
    };


}
