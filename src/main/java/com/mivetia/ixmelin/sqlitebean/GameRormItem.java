/*
 * LitePal model storing, per row, a user id, a game id, the game's JSON and a last-opened time.
 * Rows are saved and queried through the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 最近玩过的游戏：每个用户每个游戏一行，按time排序。
 */
public class GameRormItem extends DataSupport {
    private int userId; //用户ID
    private int gameId; //游戏ID
    private String gameRormItemstr; //游戏数据JSON（GameH5Data）
    /**
     * A long, so a millisecond timestamp fits; sorting rows on it orders the recent-games list.
     */
    private long time; //最后打开时间

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameRormItemstr() {
        return gameRormItemstr;
    }

    public void setGameRormItemstr(String gameRormItemstr) {
        this.gameRormItemstr = gameRormItemstr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
