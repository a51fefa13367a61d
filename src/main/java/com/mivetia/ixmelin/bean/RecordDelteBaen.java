/*
 * Holds a player's record detail: an error code; single info objects for the mj, tt and jjc parts;
 * lists of hero and rank records; and rating, rank and tm values. It is a passive holder with
 * plain accessors. The nested objects and lists stay null until they are set.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RecordDelteBaen {
    /**
     * error is an int that reads 0 when never set.
     */
    private int error;
    private MjInfosRecord mjInfos;
    private TtInfosRecord ttInfos;
    private List<MjheroInfosRecord> mjheroInfos;
    private List<RankInfosRecord> rankInfos;
    /**
     * rating is an int while jjcRating is a string, so callers get the two ratings in different
     * types.
     */
    private int rating;
    private String rank;//mj排名
    private String jjcrank;//jjc排行
    /**
     * tm is kept as a string. This class does not parse it.
     */
    private String tm;
    private String jjcRating;

    @Override
    public String toString() {
        // Prints every field, including jjcInfos, which is declared further down the class.
        return "RecordDelteBaen{" +
                "error=" + error +
                ", mjInfos=" + mjInfos +
                ", ttInfos=" + ttInfos +
                ", mjheroInfos=" + mjheroInfos +
                ", rankInfos=" + rankInfos +
                ", rating='" + rating + '\'' +
                ", rank='" + rank + '\'' +
                ", jjcrank='" + jjcrank + '\'' +
                ", tm=" + tm +
                ", jjcRating='" + jjcRating + '\'' +
                ", jjcInfos=" + jjcInfos +
                '}';
    }

    public int getError() {
        return error;
    }

    public void setError( int error ) {
        this.error = error;
    }

    public MjInfosRecord getMjInfos() {
        return mjInfos;
    }

    public void setMjInfos( MjInfosRecord mjInfos ) {
        this.mjInfos = mjInfos;
    }

    public TtInfosRecord getTtInfos() {
        return ttInfos;
    }

    public void setTtInfos( TtInfosRecord ttInfos ) {
        this.ttInfos = ttInfos;
    }

    public List<MjheroInfosRecord> getMjheroInfos() {
        return mjheroInfos;
    }

    public void setMjheroInfos( List<MjheroInfosRecord> mjheroInfos ) {
        this.mjheroInfos = mjheroInfos;
    }

    public List<RankInfosRecord> getRankInfos() {
        return rankInfos;
    }

    public void setRankInfos( List<RankInfosRecord> rankInfos ) {
        this.rankInfos = rankInfos;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getJjcrank() {
        return jjcrank;
    }

    public void setJjcrank(String jjcrank) {
        this.jjcrank = jjcrank;
    }

    public JjcInfosRecord getJjcInfos() {
        return jjcInfos;
    }

    public void setJjcInfos(JjcInfosRecord jjcInfos) {
        this.jjcInfos = jjcInfos;
    }

    /**
     * jjcInfos sits among the accessors but is an ordinary instance field like the others.
     */
    private JjcInfosRecord jjcInfos;

    public String getTm() {
        return tm;
    }

    public void setTm( String tm ) {
        this.tm = tm;
    }

    public String getJjcRating() {
        return jjcRating;
    }

    public void setJjcRating( String jjcRating ) {
        this.jjcRating = jjcRating;
    }


}
