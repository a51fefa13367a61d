/*
 * Holds a game entry with id, name, description, URL, creation time and type name. These are the
 * same fields as in GameDetaIlsBean minus status, topic id and app type.
 */
package com.mivetia.ixmelin.bean;

public class GameH5Data {


	/**
	 * GameId is an int and reads as 0 until set.
	 */
	private int GameId;
	private String GameName;
	private String GameDesc;
	private String GameUrl;
	private String CreateTime;
	private String TypeName;

	@Override
	public String toString() {
		// TypeName is the only field left out of this text; the other five are printed.
		return "GameH5Data{" +
				"GameId=" + GameId +
				", GameName='" + GameName + '\'' +
				", GameDesc='" + GameDesc + '\'' +
				", GameUrl='" + GameUrl + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				'}';
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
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

	public String getGameDesc() {
		return GameDesc;
	}

	public void setGameDesc(String gameDesc) {
		GameDesc = gameDesc;
	}

	public String getGameUrl() {
		return GameUrl;
	}

	public void setGameUrl(String gameUrl) {
		GameUrl = gameUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
