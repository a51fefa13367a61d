/*
 * Holds the details of one game: id, name, status, description, URL, topic id, app type, type name
 * and creation time. It is a plain mutable bean in which each setter stores its argument
 * unchanged.
 */
package com.mivetia.ixmelin.bean;

public class GameDetaIlsBean {

	/**
	 * GameId, GameStatus, TopicId and AppType are ints and default to 0.
	 */
	private int GameId;
	private String GameName;
	private int GameStatus;
	private String GameDesc;
	/**
	 * GameUrl is stored as a plain string with no format check.
	 */
	private String GameUrl;
	private int TopicId;
	private int AppType;
	private String TypeName;
	/**
	 * CreateTime is a string; it is neither parsed nor checked here.
	 */
	private String CreateTime;


	@Override
	public String toString() {
		// Prints all nine fields, with string values wrapped in single quotes.
		return "GameDetaIlsBean{" +
				"GameId=" + GameId +
				", GameName='" + GameName + '\'' +
				", GameStatus=" + GameStatus +
				", GameDesc='" + GameDesc + '\'' +
				", GameUrl='" + GameUrl + '\'' +
				", TopicId=" + TopicId +
				", AppType=" + AppType +
				", TypeName='" + TypeName + '\'' +
				", CreateTime='" + CreateTime + '\'' +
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

	public int getGameStatus() {
		return GameStatus;
	}

	public void setGameStatus(int gameStatus) {
		GameStatus = gameStatus;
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

	/**
	 * The accessors appear in a different order from the fields, which has no effect on behaviour.
	 */
	public int getAppType() {
		return AppType;
	}

	public void setAppType(int appType) {
		AppType = appType;
	}

	public int getTopicId() {
		return TopicId;
	}

	public void setTopicId(int topicId) {
		TopicId = topicId;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
