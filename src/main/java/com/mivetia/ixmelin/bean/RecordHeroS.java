/*
 * Holds a hero statistics response: an error code, a list of integer values under heroRoadInfos,
 * and a list of RecordHeroBean entries under ratingHeros. The field names match the keys in the
 * sample response in the field comment.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RecordHeroS {


    /*
    * {"error":0,"heroRoadInfos":[47,69],"ratingHeros":[{"heroId":"52","heroname":"恐怖利刃","herotype":"3","total":3,"exp":1643,"herokill":17,"cscore":33.0,"win":1,"lost":2,"offline":0,"use":5,"score":11,"p_win":"0.33","r_win":"0.00","mvp":0,"resv6":100,"resv8":204,"resv5":347,"resv7":75,"resv9":0,"resv10":1786,"roshan":0},{"heroId":"69","heroname":"剧毒术士","herotype":"5","total":3,"exp":933,"herokill":12,"cscore":19.0,"win":1,"lost":2,"offline":0,"use":5,"score":5,"p_win":"0.33","r_win":"0.00","mvp":0,"resv6":97,"resv8":409,"resv5":101,"resv7":31,"resv9":0,"resv10":944,"roshan":0}]}*/
    private int error;
    /**
     * heroRoadInfos holds Integer objects, so elements may be null and callers unbox them. In the
     * sample it holds two numbers.
     */
    private List<Integer> heroRoadInfos;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<RecordHeroBean> getRatingHeros() {
        return ratingHeros;
    }

    @Override
    public String toString() {
        return "RecordHeroS{" +
                "error=" + error +
                ", heroRoadInfos=" + heroRoadInfos +
                ", ratingHeros=" + ratingHeros +
                '}';
    }

    public void setRatingHeros(List<RecordHeroBean> ratingHeros) {
        this.ratingHeros = ratingHeros;
    }

    public List<Integer> getHeroRoadInfos() {
        return heroRoadInfos;
    }

    public void setHeroRoadInfos( List<Integer> heroRoadInfos ) {
        this.heroRoadInfos = heroRoadInfos;
    }

    public int getError() {
        return error;
    }

    public void setError( int error ) {
        this.error = error;
    }


    /**
     * ratingHeros is declared at the end but is an ordinary field, used by the accessors and
     * toString above.
     */
    private List<RecordHeroBean> ratingHeros;


}
