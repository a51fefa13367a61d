/*
 * Holds one user's match statistics as a flat set of fields with getters, setters and a toString
 * that prints every field in declaration order. Types are mixed: the user ID is a boxed Long,
 * counters such as Win, Lost, HitRax and Roshan are ints, Sum and D_Win are doubles, and many
 * other tallies and flags are strings, so arithmetic on those needs parsing by the caller. No
 * field is checked or derived from another; each holds exactly what was last set.
 */
package com.mivetia.ixmelin.bean;

public class MjInfosRecord{
    /**
     * Boxed so it can be absent: it stays null until set, and unboxing it, for example long id =
     * getUserID(), then throws NullPointerException.
     */
    private Long UserID;
    /**
     * Primitive ints default to 0, so an unset ScoreType or MVP cannot be told apart from a real
     * zero.
     */
    private int ScoreType;
    private int MVP;
    /**
     * These score values are strings and start as null; any sum or comparison must parse them
     * first, and toString shows an unset one as 'null'.
     */
    private String ConsumeScore;
    private String GameScore;
    private String Total;
    /**
     * Win and Lost are ints, unlike the string Other and Offline next to them and unlike the
     * string win and lost fields in MjheroInfosRecord.
     */
    private int Win;
    private int Lost;
    private String Other;
    private String Offline;
    /**
     * The hero and tower tallies from HeroKill through TopKill are all strings, null until set.
     */
    private String HeroKill;
    private String HeroDeath;
    private String HeroAssist;
    private String HeroHit;
    private String HeroDeny;
    private String NeutralKill;
    private String HitTower;
    private String DenyTower;
    private String DoubleKill;
    private String TripleKil;
    private String TopKill;
    /**
     * The flag and bit fields are opaque strings here; nothing in this class reads or combines
     * their bits.
     */
    private String WinFlag;
    private String WinBit;
    private String OfflineFlag;
    private String offlineBit;
    private String llResv;
    /**
     * Three parallel slots, numbered 1 to 3, each made of an ID, a value and a name. They are
     * separate fields rather than an array, so a fourth slot would need new fields, accessors and
     * toString entries.
     */
    private String AdeptHeroId1;
    private String AdeptHero1;
    private String AdeptHeroName1;
    private String AdeptHeroId2;
    private String AdeptHero2;
    private String AdeptHeroName2;
    private String AdeptHeroId3;
    private String AdeptHero3;
    private String AdeptHeroName3;
    /**
     * The counters from HitRax to YingHun are ints and stay 0 until set.
     */
    private int HitRax;
    private int DenyRax;
    private int Roshan;
    private int CreepKilled;
    private int FuHao;
    private int PoDi;
    private int PoJun;
    private int PianJiang;
    private int BuWang;
    private int YingHun;
    private int UsedHeroCount; //英雄使用数
    /**
     * Sum and D_Win are doubles while P_Win and R_Win beside them are strings, so the win values
     * cannot be handled uniformly without parsing.
     */
    private double Sum;
    private String MingJiang;
    private String MingJiang_D;
    private String P_Win;
    private double D_Win;
    private String R_Win;
    private String OfflineFormat;

    /**
     * Quotes are put around every value after UserID, ints and doubles included, so Win=3 prints
     * Win='3' and Sum=12.5 prints Sum='12.5'. An unset UserID prints UserID=null without quotes.
     */
    @Override
    public String toString() {
        return "MjInfosRecord{" +
                "UserID=" + UserID +
                ", ScoreType=" + ScoreType +
                ", MVP=" + MVP +
                ", ConsumeScore='" + ConsumeScore + '\'' +
                ", GameScore='" + GameScore + '\'' +
                ", Total='" + Total + '\'' +
                ", Win='" + Win + '\'' +
                ", Lost='" + Lost + '\'' +
                ", Other='" + Other + '\'' +
                ", Offline='" + Offline + '\'' +
                ", HeroKill='" + HeroKill + '\'' +
                ", HeroDeath='" + HeroDeath + '\'' +
                ", HeroAssist='" + HeroAssist + '\'' +
                ", HeroHit='" + HeroHit + '\'' +
                ", HeroDeny='" + HeroDeny + '\'' +
                ", NeutralKill='" + NeutralKill + '\'' +
                ", HitTower='" + HitTower + '\'' +
                ", DenyTower='" + DenyTower + '\'' +
                ", DoubleKill='" + DoubleKill + '\'' +
                ", TripleKil='" + TripleKil + '\'' +
                ", TopKill='" + TopKill + '\'' +
                ", WinFlag='" + WinFlag + '\'' +
                ", WinBit='" + WinBit + '\'' +
                ", OfflineFlag='" + OfflineFlag + '\'' +
                ", offlineBit='" + offlineBit + '\'' +
                ", llResv='" + llResv + '\'' +
                ", AdeptHeroId1='" + AdeptHeroId1 + '\'' +
                ", AdeptHero1='" + AdeptHero1 + '\'' +
                ", AdeptHeroName1='" + AdeptHeroName1 + '\'' +
                ", AdeptHeroId2='" + AdeptHeroId2 + '\'' +
                ", AdeptHero2='" + AdeptHero2 + '\'' +
                ", AdeptHeroName2='" + AdeptHeroName2 + '\'' +
                ", AdeptHeroId3='" + AdeptHeroId3 + '\'' +
                ", AdeptHero3='" + AdeptHero3 + '\'' +
                ", AdeptHeroName3='" + AdeptHeroName3 + '\'' +
                ", HitRax='" + HitRax + '\'' +
                ", DenyRax='" + DenyRax + '\'' +
                ", Roshan='" + Roshan + '\'' +
                ", CreepKilled='" + CreepKilled + '\'' +
                ", FuHao='" + FuHao + '\'' +
                ", PoDi='" + PoDi + '\'' +
                ", PoJun='" + PoJun + '\'' +
                ", PianJiang='" + PianJiang + '\'' +
                ", BuWang='" + BuWang + '\'' +
                ", YingHun='" + YingHun + '\'' +
                ", UsedHeroCount='" + UsedHeroCount + '\'' +
                ", Sum='" + Sum + '\'' +
                ", MingJiang='" + MingJiang + '\'' +
                ", MingJiang_D='" + MingJiang_D + '\'' +
                ", P_Win='" + P_Win + '\'' +
                ", D_Win='" + D_Win + '\'' +
                ", R_Win='" + R_Win + '\'' +
                ", OfflineFormat='" + OfflineFormat + '\'' +
                '}';
    }

    public String getHeroHit() {
        return HeroHit;
    }

    public void setHeroHit(String heroHit) {
        HeroHit = heroHit;
    }

    /**
     * OfflineFormat is a separate string from Offline; neither is computed from the other in this
     * class.
     */
    public String getOfflineFormat() {
        return OfflineFormat;
    }

    public void setOfflineFormat(String offlineFormat) {
        OfflineFormat = offlineFormat;
    }

    public String getR_Win() {
        return R_Win;
    }

    public void setR_Win(String r_Win) {
        R_Win = r_Win;
    }

    /**
     * Returns the primitive double, 0.0 when never set.
     */
    public double getD_Win() {
        return D_Win;
    }

    public void setD_Win(double d_Win) {
        D_Win = d_Win;
    }

    public String getP_Win() {
        return P_Win;
    }

    public void setP_Win(String p_Win) {
        P_Win = p_Win;
    }

    /**
     * MingJiang and MingJiang_D are independent strings; no accessor here keeps them in step.
     */
    public String getMingJiang_D() {
        return MingJiang_D;
    }

    public void setMingJiang_D(String mingJiang_D) {
        MingJiang_D = mingJiang_D;
    }

    public String getMingJiang() {
        return MingJiang;
    }

    public void setMingJiang(String mingJiang) {
        MingJiang = mingJiang;
    }

    public int getHitRax() {
        return HitRax;
    }

    public void setHitRax(int hitRax) {
        HitRax = hitRax;
    }

    public int getDenyRax() {
        return DenyRax;
    }

    public void setDenyRax(int denyRax) {
        DenyRax = denyRax;
    }

    public int getRoshan() {
        return Roshan;
    }

    public void setRoshan(int roshan) {
        Roshan = roshan;
    }

    public int getCreepKilled() {
        return CreepKilled;
    }

    public void setCreepKilled(int creepKilled) {
        CreepKilled = creepKilled;
    }

    public int getFuHao() {
        return FuHao;
    }

    public void setFuHao(int fuHao) {
        FuHao = fuHao;
    }

    public int getPoDi() {
        return PoDi;
    }

    public void setPoDi(int poDi) {
        PoDi = poDi;
    }

    public int getPoJun() {
        return PoJun;
    }

    public void setPoJun(int poJun) {
        PoJun = poJun;
    }

    public int getPianJiang() {
        return PianJiang;
    }

    public void setPianJiang(int pianJiang) {
        PianJiang = pianJiang;
    }

    public int getBuWang() {
        return BuWang;
    }

    public void setBuWang(int buWang) {
        BuWang = buWang;
    }

    public int getYingHun() {
        return YingHun;
    }

    public void setYingHun(int yingHun) {
        YingHun = yingHun;
    }

    public int getUsedHeroCount() {
        return UsedHeroCount;
    }

    public void setUsedHeroCount(int usedHeroCount) {
        UsedHeroCount = usedHeroCount;
    }

    /**
     * Returns the double as stored; nothing here rounds or formats it.
     */
    public double getSum() {
        return Sum;
    }

    public void setSum(double sum) {
        Sum = sum;
    }

    /**
     * The slot 3 accessors follow the same pattern as slots 1 and 2; each slot field is set on its
     * own.
     */
    public String getAdeptHeroName3() {
        return AdeptHeroName3;
    }

    public void setAdeptHeroName3(String adeptHeroName3) {
        AdeptHeroName3 = adeptHeroName3;
    }

    public String getAdeptHero3() {
        return AdeptHero3;
    }

    public void setAdeptHero3(String adeptHero3) {
        AdeptHero3 = adeptHero3;
    }

    public String getAdeptHeroId3() {
        return AdeptHeroId3;
    }

    public void setAdeptHeroId3(String adeptHeroId3) {
        AdeptHeroId3 = adeptHeroId3;
    }

    public String getAdeptHeroName2() {
        return AdeptHeroName2;
    }

    public void setAdeptHeroName2(String adeptHeroName2) {
        AdeptHeroName2 = adeptHeroName2;
    }

    public String getAdeptHero2() {
        return AdeptHero2;
    }

    public void setAdeptHero2(String adeptHero2) {
        AdeptHero2 = adeptHero2;
    }

    public String getAdeptHeroId2() {
        return AdeptHeroId2;
    }

    public void setAdeptHeroId2(String adeptHeroId2) {
        AdeptHeroId2 = adeptHeroId2;
    }

    public String getAdeptHeroName1() {
        return AdeptHeroName1;
    }

    public void setAdeptHeroName1(String adeptHeroName1) {
        AdeptHeroName1 = adeptHeroName1;
    }

    public String getAdeptHero1() {
        return AdeptHero1;
    }

    public void setAdeptHero1(String adeptHero1) {
        AdeptHero1 = adeptHero1;
    }

    public String getAdeptHeroId1() {
        return AdeptHeroId1;
    }

    public void setAdeptHeroId1(String adeptHeroId1) {
        AdeptHeroId1 = adeptHeroId1;
    }

    public String getLlResv() {
        return llResv;
    }

    /**
     * The parameter shares the field's name, so this. is needed; a bare llResv = llResv would only
     * reassign the parameter.
     */
    public void setLlResv(String llResv) {
        this.llResv = llResv;
    }

    public String getOfflineBit() {
        return offlineBit;
    }

    /**
     * Same shadowing as in setLlResv: without this. the field offlineBit would stay unchanged.
     */
    public void setOfflineBit(String offlineBit) {
        this.offlineBit = offlineBit;
    }

    public String getOfflineFlag() {
        return OfflineFlag;
    }

    public void setOfflineFlag(String offlineFlag) {
        OfflineFlag = offlineFlag;
    }

    public String getWinFlag() {
        return WinFlag;
    }

    public void setWinFlag(String winFlag) {
        WinFlag = winFlag;
    }

    public String getWinBit() {
        return WinBit;
    }

    public void setWinBit(String winBit) {
        WinBit = winBit;
    }

    /**
     * TopKill, like the other kill tallies, is handed back as a string with no parsing.
     */
    public String getTopKill() {
        return TopKill;
    }

    public void setTopKill(String topKill) {
        TopKill = topKill;
    }

    /**
     * The getter and setter keep the field's spelling TripleKil, so bean property names taken from
     * them use that spelling too.
     */
    public String getTripleKil() {
        return TripleKil;
    }

    public void setTripleKil(String tripleKil) {
        TripleKil = tripleKil;
    }

    public String getDoubleKill() {
        return DoubleKill;
    }

    public void setDoubleKill(String doubleKill) {
        DoubleKill = doubleKill;
    }

    public String getHitTower() {
        return HitTower;
    }

    public void setHitTower(String hitTower) {
        HitTower = hitTower;
    }

    public String getDenyTower() {
        return DenyTower;
    }

    public void setDenyTower(String denyTower) {
        DenyTower = denyTower;
    }

    public String getNeutralKill() {
        return NeutralKill;
    }

    public void setNeutralKill(String neutralKill) {
        NeutralKill = neutralKill;
    }

    public String getHeroDeny() {
        return HeroDeny;
    }

    public void setHeroDeny(String heroDeny) {
        HeroDeny = heroDeny;
    }

    public String getHeroAssist() {
        return HeroAssist;
    }

    public void setHeroAssist(String heroAssist) {
        HeroAssist = heroAssist;
    }

    public String getHeroDeath() {
        return HeroDeath;
    }

    public void setHeroDeath(String heroDeath) {
        HeroDeath = heroDeath;
    }

    public String getHeroKill() {
        return HeroKill;
    }

    public void setHeroKill(String heroKill) {
        HeroKill = heroKill;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    public String getOffline() {
        return Offline;
    }

    public void setOffline(String offline) {
        Offline = offline;
    }

    public int getLost() {
        return Lost;
    }

    public void setLost(int lost) {
        Lost = lost;
    }

    /**
     * Total is returned as the raw string, possibly null; converting it to a number is left to the
     * caller.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    /**
     * Returns an int, so no parsing is needed here, unlike the string-typed score fields.
     */
    public int getWin() {
        return Win;
    }

    public void setWin(int win) {
        Win = win;
    }

    public String getGameScore() {
        return GameScore;
    }

    public void setGameScore(String gameScore) {
        GameScore = gameScore;
    }

    public String getConsumeScore() {
        return ConsumeScore;
    }

    public void setConsumeScore(String consumeScore) {
        ConsumeScore = consumeScore;
    }

    public int getMVP() {
        return MVP;
    }

    /**
     * The parameter is named exactly like the field, so the assignment must go through this.MVP.
     */
    public void setMVP(int MVP) {
        this.MVP = MVP;
    }

    public int getScoreType() {
        return ScoreType;
    }

    public void setScoreType(int scoreType) {
        ScoreType = scoreType;
    }

    /**
     * Returns the boxed value, so callers must handle null before unboxing.
     */
    public Long getUserID() {
        return UserID;
    }

    /**
     * Accepts null, which clears the ID; toString then prints UserID=null.
     */
    public void setUserID(Long userID) {
        UserID = userID;
    }
}
