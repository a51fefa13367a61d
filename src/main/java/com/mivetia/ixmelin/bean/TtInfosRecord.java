/*
 * Holds one user's statistics record as private fields, each reached only through its own getter
 * and setter pair, with toString rendering them all for logs. Nothing is computed or checked:
 * every setter stores its argument as given and every getter returns the stored value, so any
 * derived figure must be produced by the code that fills the object. Field types are mixed, some
 * counts being int and others String, so a caller cannot infer one field's type from its
 * neighbours. A new instance holds null in every String field and in UserID, 0 in every int field
 * and 0.0 in Sum, since only the implicit constructor exists.
 */
package com.mivetia.ixmelin.bean;

/**
 * equals and hashCode are not overridden, so two records with identical field values are still
 * different keys in a HashMap or HashSet and compare unequal with equals.
 */
public class TtInfosRecord {
    /**
     * A boxed Long, so it starts as null and getUserID may return null; unboxing that into a long
     * throws NullPointerException, unlike the int fields below, which can never be null.
     */
    private Long UserID;  //用户id
    /**
     * Any int is accepted, negatives included; nothing in the class branches on this value, so the
     * meaning of each value rests with the callers that set and read it.
     */
    private int ScoreType;  //评分算法类型
    private int MVP; //MVP标志
    /**
     * Scores and the match total are Strings, so callers must parse them before arithmetic; a null
     * or non-numeric value passes through here untouched and only fails at that parse, as
     * Integer.parseInt(null) throws NumberFormatException.
     */
    private String ConsumeScore; //耗分
    private String GameScore; //游戏分
    /**
     * Total is a String while Win and Lost are ints, and no code links them, so Total need not
     * equal Win plus Lost: Win=3, Lost=2 and Total 7 are stored exactly as given.
     */
    private String Total; //总场数
    private int Win; //胜场
    private int Lost; //败场
    private String Other;  //备用
    /**
     * Offline and OfflineFormat are separate Strings with separate setters; setting one never
     * updates the other, so code that shows the formatted value must call setOfflineFormat itself.
     */
    private String Offline; //掉率
    private String HeroKill; //英雄击杀
    private String HeroDeath; //英雄死亡
    private String HeroAssist; //英雄助攻
    private String HeroHit; //英雄命中
    private String HeroDeny; //英雄否定
    private String NeutralKill; //中立单位击杀
    private String HitTower; //建筑命中
    private String DenyTower; //建筑否定
    private String DoubleKill; //双杀
    private String TripleKil; //三杀
    private String TopKill; //四杀以上
    /**
     * WinFlag and WinBit, like OfflineFlag and offlineBit, are independent fields; a caller
     * updating one of a pair has to set the other too if both are read later.
     */
    private String WinFlag; // 最近3场胜利 旧
    private String WinBit; //最近3场胜利 新
    private String OfflineFlag; //最近3场掉线
    /**
     * The only field whose name starts lowercase; its accessors still follow the pattern as
     * getOfflineBit and setOfflineBit, but code that looks fields up by declared name must use
     * offlineBit exactly.
     */
    private String offlineBit; //最近3场掉线
    private String llResv; // 最近3场未启用
    // 擅长英雄
    private String AdeptHeroId1; //排名第1的英雄Id
    private String AdeptHero1; //排名第1的英雄图标
    private String AdeptHeroName1; //排名第1的英雄名称
    /**
     * Being an int, this id reads 0 when unset rather than null, and toString prints it without
     * quotes, unlike ids 1 and 3.
     */
    private int AdeptHeroId2; //排名第2的英雄Id
    private String AdeptHero2; //排名第2的英雄图标
    private String AdeptHeroName2; //排名第2的英雄名称
    private String AdeptHeroId3; //排名第3的英雄Id
    private String AdeptHero3; //排名第3的英雄图标
    private String AdeptHeroName3; //排名第3的英雄名称
    // 进攻
    private int HitRax;  // 兵营命中
    private int DenyRax; // 兵营否定
    // 猎手
    private int Roshan; // 击杀Roshan
    // 刷钱
    private int CreepKilled;  // 游戏单位击杀
    // 称号数据
    private int FuHao; // 富豪显示
    private int PoDi; // 破敌
    private int PoJun; // 破军
    private int PianJiang; // 偏将
    private int BuWang;
    private int YingHun; // 英魂
    // 徽章数据
    private int UsedHeroCount; // 使用过的英雄数量
    /**
     * The only double field; string concatenation in toString goes through Double.toString, so the
     * default shows as 0.0 and a value of ten million shows as 1.0E7.
     */
    private double Sum;
    private String MingJiang;
    /**
     * MingJiang_D, P_Win, D_Win and R_Win keep their underscores in accessor names such as
     * getMingJiang_D and getP_Win; like MingJiang they are Strings with no format enforced.
     */
    private String MingJiang_D;
    private String P_Win;
    private String D_Win;
    private String R_Win;
    private String OfflineFormat; //新版格式化的掉线率


    @Override
    public String toString() {
        // Fields are joined in declaration order, and every one except UserID, ScoreType, MVP and
        // AdeptHeroId2 is wrapped in single quotes even when it is an int or double, so quotes do
        // not mark a String: Win=3 prints as Win='3'. A null String prints as 'null', which looks
        // the same as the text null.
        return "TtInfosRecord{" +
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
                ", AdeptHeroId2=" + AdeptHeroId2 +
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

    public Long getUserID() {
        return UserID;
    }

    /**
     * Accepts null, which returns the record to the unset state that getUserID reports as null.
     */
    public void setUserID(Long userID) {
        // The field starts uppercase and the parameter lowercase, so the names differ and no this
        // qualifier is needed; setMVP, setOfflineBit and setLlResv, where the names coincide, use
        // this.
        UserID = userID;
    }

    public int getScoreType() {
        return ScoreType;
    }

    public void setScoreType(int scoreType) {
        ScoreType = scoreType;
    }

    public int getMVP() {
        return MVP;
    }

    public void setMVP(int MVP) {
        // Parameter and field share the name MVP, so this. is required; a bare MVP = MVP would
        // assign the parameter to itself and leave the field at 0.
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

    /**
     * Returns the String as stored; parse it before comparing with getWin() + getLost(), since the
     * class keeps no link between them.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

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
        // Parameter and field share the name offlineBit, so this. is required; without it the
        // field would stay null.
        this.offlineBit = offlineBit;
    }

    public String getLlResv() {
        return llResv;
    }

    public void setLlResv(String llResv) {
        // Same shadowing as setOfflineBit: this. is what makes the assignment reach the field.
        this.llResv = llResv;
    }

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

    /**
     * Returns int, not String like getAdeptHeroId1 and getAdeptHeroId3, so slot 2 yields 0 when
     * never set.
     */
    public int getAdeptHeroId2() {
        return AdeptHeroId2;
    }

    public void setAdeptHeroId2(int adeptHeroId2) {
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
     * Returns the raw double with no rounding applied here, so any display formatting belongs to
     * the caller.
     */
    public double getSum() {
        return Sum;
    }

    public void setSum(double sum) {
        Sum = sum;
    }

    public String getMingJiang() {
        return MingJiang;
    }

    public void setMingJiang(String mingJiang) {
        MingJiang = mingJiang;
    }

    public String getMingJiang_D() {
        return MingJiang_D;
    }

    public void setMingJiang_D(String mingJiang_D) {
        MingJiang_D = mingJiang_D;
    }

    public String getP_Win() {
        return P_Win;
    }

    public void setP_Win(String p_Win) {
        P_Win = p_Win;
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

    /**
     * Returns only what setOfflineFormat stored; it is not derived from getOffline(), so it stays
     * null until set even when Offline holds a value.
     */
    public String getOfflineFormat() {
        return OfflineFormat;
    }

    public void setOfflineFormat(String offlineFormat) {
        OfflineFormat = offlineFormat;
    }
}
