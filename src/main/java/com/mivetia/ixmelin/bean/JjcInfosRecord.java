/*
 * Carries one user's match statistics as a plain mutable bean: the implicit no-argument
 * constructor leaves every field at its default, and each field has a public getter and setter
 * that read or write it directly, with Sum alone having two setters. No method checks, converts or
 * derives anything. Relations between fields, such as between Win and Lost and the P_Win, D_Win
 * and R_Win strings, hold only if the code that fills the object keeps them. Many counts are
 * Strings while others are ints, and this decides whether an unset field reads as null or as 0.
 */
package com.mivetia.ixmelin.bean;

public class JjcInfosRecord {

    /**
     * UserID is a boxed Long, so it is null until set and prints as null in toString, while the
     * int fields start at 0.
     */
    private Long UserID;
    /**
     * ScoreType and MVP are ints, and after UserID they are the only fields that toString prints
     * without quotes.
     */
    private int ScoreType;
    private int MVP;
    /**
     * ConsumeScore, GameScore and Total are Strings even though the counters around them are ints,
     * so a caller that needs numbers must parse them and handle null when they were never set.
     */
    private String ConsumeScore;
    private String GameScore;
    private String Total;
    /**
     * Win and Lost are ints that default to 0; nothing here keeps them consistent with Total or
     * with the win strings further down.
     */
    private int Win;
    private int Lost;
    private String Other;
    private String Offline;
    /**
     * HeroKill through TopKill are all Strings, null until set, and each is stored exactly as
     * passed, with no trimming or number check.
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
     * WinFlag, WinBit, OfflineFlag and offlineBit are likewise Strings; no method here reads them
     * as bits or links them to Win or Offline.
     */
    private String WinFlag;
    private String WinBit;
    private String OfflineFlag;
    /**
     * offlineBit and llResv begin with a lower-case letter, so their setters write this.offlineBit
     * and this.llResv to get past the parameter of the same name, while most other setters assign
     * the capitalised field without this.
     */
    private String offlineBit;
    private String llResv;
    /**
     * The three AdeptHero groups each repeat an Id, a value and a Name under the suffixes 1, 2 and
     * 3, all Strings. Nothing ties the members of a group together, so setting one of them leaves
     * the other two null.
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
     * HitRax through UsedHeroCount are ints that read 0 when never set, so an unset count cannot
     * be told apart from a real zero.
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
    private int UsedHeroCount;
    /**
     * Sum is a primitive double starting at 0.0; its getter boxes it, and its two setters accept
     * either a primitive or a boxed value.
     */
    private double Sum;
    private String MingJiang;
    private String MingJiang_D;

    /**
     * P_Win, D_Win, R_Win and OfflineFormat are Strings that this class never computes from Win,
     * Lost or Offline; each holds whatever the caller last set.
     */
    private String P_Win;
    private String D_Win;
    private String R_Win;
    private String OfflineFormat;

    /**
     * Renders every field in declaration order. From ConsumeScore on, each value is wrapped in
     * single quotes whether it is a String, an int or a double. With Win 3 and Offline unset, the
     * output holds Win='3' and Offline='null', so the quoting shows neither which fields are text
     * nor whether a String was null or held the word null.
     */
    @Override
    public String toString() {
        return "JjcInfosRecord{" +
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

    public int getScoreType() {
        return ScoreType;
    }

    public void setScoreType(int scoreType) {
        ScoreType = scoreType;
    }

    /**
     * Returns the stored Long itself, which is null until setUserID is called; unboxing it to a
     * long at that point throws NullPointerException.
     */
    public Long getUserID() {
        return UserID;
    }

    public void setUserID(Long userID) {
        UserID = userID;
    }

    public int getMVP() {
        return MVP;
    }

    /**
     * The parameter shares the field's name MVP, so the assignment needs this. to reach the field.
     */
    public void setMVP(int MVP) {
        this.MVP = MVP;
    }

    public String getConsumeScore() {
        return ConsumeScore;
    }

    public void setConsumeScore(String consumeScore) {
        ConsumeScore = consumeScore;
    }

    public String getGameScore() {
        return GameScore;
    }

    public void setGameScore(String gameScore) {
        GameScore = gameScore;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    /**
     * Win and Lost return ints, so an unset record reads as 0 wins and 0 losses rather than null.
     */
    public int getWin() {
        return Win;
    }

    public void setWin(int win) {
        Win = win;
    }

    public int getLost() {
        return Lost;
    }

    public void setLost(int lost) {
        Lost = lost;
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

    public String getHeroKill() {
        return HeroKill;
    }

    public void setHeroKill(String heroKill) {
        HeroKill = heroKill;
    }

    public String getHeroDeath() {
        return HeroDeath;
    }

    public void setHeroDeath(String heroDeath) {
        HeroDeath = heroDeath;
    }

    public String getHeroAssist() {
        return HeroAssist;
    }

    public void setHeroAssist(String heroAssist) {
        HeroAssist = heroAssist;
    }

    public String getHeroHit() {
        return HeroHit;
    }

    public void setHeroHit(String heroHit) {
        HeroHit = heroHit;
    }

    public String getHeroDeny() {
        return HeroDeny;
    }

    public void setHeroDeny(String heroDeny) {
        HeroDeny = heroDeny;
    }

    public String getNeutralKill() {
        return NeutralKill;
    }

    public void setNeutralKill(String neutralKill) {
        NeutralKill = neutralKill;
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

    public String getDoubleKill() {
        return DoubleKill;
    }

    public void setDoubleKill(String doubleKill) {
        DoubleKill = doubleKill;
    }

    public String getTripleKil() {
        return TripleKil;
    }

    public void setTripleKil(String tripleKil) {
        TripleKil = tripleKil;
    }

    public String getTopKill() {
        return TopKill;
    }

    public void setTopKill(String topKill) {
        TopKill = topKill;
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

    public String getOfflineFlag() {
        return OfflineFlag;
    }

    public void setOfflineFlag(String offlineFlag) {
        OfflineFlag = offlineFlag;
    }

    public String getOfflineBit() {
        return offlineBit;
    }

    public void setOfflineBit(String offlineBit) {
        this.offlineBit = offlineBit;
    }

    public String getLlResv() {
        return llResv;
    }

    public void setLlResv(String llResv) {
        this.llResv = llResv;
    }

    /**
     * Each suffix group has its own three accessors; setting AdeptHeroId1 does not touch
     * AdeptHero1 or AdeptHeroName1.
     */
    public String getAdeptHeroId1() {
        return AdeptHeroId1;
    }

    public void setAdeptHeroId1(String adeptHeroId1) {
        AdeptHeroId1 = adeptHeroId1;
    }

    public String getAdeptHero1() {
        return AdeptHero1;
    }

    public void setAdeptHero1(String adeptHero1) {
        AdeptHero1 = adeptHero1;
    }

    public String getAdeptHeroName1() {
        return AdeptHeroName1;
    }

    public void setAdeptHeroName1(String adeptHeroName1) {
        AdeptHeroName1 = adeptHeroName1;
    }

    public String getAdeptHeroId2() {
        return AdeptHeroId2;
    }

    public void setAdeptHeroId2(String adeptHeroId2) {
        AdeptHeroId2 = adeptHeroId2;
    }

    public String getAdeptHero2() {
        return AdeptHero2;
    }

    public void setAdeptHero2(String adeptHero2) {
        AdeptHero2 = adeptHero2;
    }

    public String getAdeptHeroName2() {
        return AdeptHeroName2;
    }

    public void setAdeptHeroName2(String adeptHeroName2) {
        AdeptHeroName2 = adeptHeroName2;
    }

    public String getAdeptHeroId3() {
        return AdeptHeroId3;
    }

    public void setAdeptHeroId3(String adeptHeroId3) {
        AdeptHeroId3 = adeptHeroId3;
    }

    public String getAdeptHero3() {
        return AdeptHero3;
    }

    public void setAdeptHero3(String adeptHero3) {
        AdeptHero3 = adeptHero3;
    }

    public String getAdeptHeroName3() {
        return AdeptHeroName3;
    }

    public void setAdeptHeroName3(String adeptHeroName3) {
        AdeptHeroName3 = adeptHeroName3;
    }

    public int getDenyRax() {
        return DenyRax;
    }

    public void setDenyRax(int denyRax) {
        DenyRax = denyRax;
    }

    public int getCreepKilled() {
        return CreepKilled;
    }

    public void setCreepKilled(int creepKilled) {
        CreepKilled = creepKilled;
    }

    public int getRoshan() {
        return Roshan;
    }

    public void setRoshan(int roshan) {
        Roshan = roshan;
    }

    public int getHitRax() {
        return HitRax;
    }

    public void setHitRax(int hitRax) {
        HitRax = hitRax;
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

    /**
     * Overload for primitive arguments. setSum(2.5) stores 2.5, and setSum(3) also picks this
     * overload and widens 3 to 3.0, because Java prefers widening over boxing when it chooses
     * between the two setSum methods.
     */
    public void setSum(double sum) {
        Sum = sum;
    }

    public int getUsedHeroCount() {
        return UsedHeroCount;
    }

    public void setUsedHeroCount(int usedHeroCount) {
        UsedHeroCount = usedHeroCount;
    }

    /**
     * Boxes the primitive Sum on each call, so the result is never null; a record whose Sum was
     * never set returns 0.0.
     */
    public Double getSum() {
        return Sum;
    }

    /**
     * Unboxes its argument into the primitive field: a Double holding 4.5 stores 4.5, while a null
     * Double throws NullPointerException and leaves Sum as it was.
     */
    public void setSum(Double sum) {
        Sum = sum;
    }

    public String getMingJiang() {
        return MingJiang;
    }

    public void setMingJiang(String mingJiang) {
        MingJiang = mingJiang;
    }

    /**
     * The underscore names P_Win, D_Win, R_Win and MingJiang_D carry through unchanged into their
     * accessors.
     */
    public String getP_Win() {
        return P_Win;
    }

    public void setP_Win(String p_Win) {
        P_Win = p_Win;
    }

    public String getOfflineFormat() {
        return OfflineFormat;
    }

    public void setOfflineFormat(String offlineFormat) {
        OfflineFormat = offlineFormat;
    }

    public String getD_Win() {
        return D_Win;
    }

    public void setD_Win(String d_Win) {
        D_Win = d_Win;
    }

    public String getR_Win() {
        return R_Win;
    }

    public void setR_Win(String r_Win) {
        R_Win = r_Win;
    }

    public String getMingJiang_D() {
        return MingJiang_D;
    }

    public void setMingJiang_D(String mingJiang_D) {
        MingJiang_D = mingJiang_D;
    }
}
