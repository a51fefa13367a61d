/*
 * Describes one game entry with an id, a name, a sort value and a creation time. CreateTime here
 * is an int, unlike the String creation times in GetreccommandInfo and HuatiTopicData, so it
 * cannot hold a formatted date string and reads 0 when unset.
 */
package com.mivetia.ixmelin.bean;

public class HotGameDtoData {

    private int GameId;
    private String GameName;
    private int Sort;
    private int CreateTime;

    @Override
    public String toString() {
        return "HotGameDtoData{" +
                "GameId=" + GameId +
                ", GameName='" + GameName + '\'' +
                ", Sort=" + Sort +
                ", CreateTime=" + CreateTime +
                '}';
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(int createTime) {
        CreateTime = createTime;
    }
}
