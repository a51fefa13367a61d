/*
 * Records one user's login to a game server: record id, user id and name, game id and name, server
 * id and name, browser and its version, the user's IP string, user agent and login time. It is a
 * plain mutable bean with no checks or derived values.
 */
package com.mivetia.ixmelin.bean;

public class GameH5ZuijData {


	@Override
	public String toString() {
		// Prints all twelve fields; GameName is printed without the single quotes put around the
		// other string fields.
		return "GameH5ZuijData{" +
				"Id=" + Id +
				", UserId=" + UserId +
				", UserName='" + UserName + '\'' +
				", GameId=" + GameId +
				", GameName=" + GameName +
				", ServerId=" + ServerId +
				", ServerName='" + ServerName + '\'' +
				", Browser='" + Browser + '\'' +
				", BrowserVer='" + BrowserVer + '\'' +
				", UserHostIp='" + UserHostIp + '\'' +
				", UserAgent='" + UserAgent + '\'' +
				", LoginTime='" + LoginTime + '\'' +
				'}';
	}

	/**
	 * The fields come after toString in the class; declaration order has no effect.
	 */
	private int Id;
	/**
	 * Id, UserId, GameId and ServerId are ints and default to 0.
	 */
	private int UserId;
	private String UserName;
	private int GameId;
	private String GameName;
	private int ServerId;
	private String ServerName;
	/**
	 * Browser and BrowserVer are stored as separate strings and are not parsed from UserAgent.
	 */
	private String Browser;
	private String BrowserVer;
	/**
	 * UserHostIp is a plain string with no address format check.
	 */
	private String UserHostIp;
	private String UserAgent;
	/**
	 * LoginTime is a string and is not parsed here.
	 */
	private String LoginTime;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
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

	public int getServerId() {
		return ServerId;
	}

	public void setServerId(int serverId) {
		ServerId = serverId;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		ServerName = serverName;
	}

	public String getBrowser() {
		return Browser;
	}

	public void setBrowser(String browser) {
		Browser = browser;
	}

	public String getBrowserVer() {
		return BrowserVer;
	}

	public void setBrowserVer(String browserVer) {
		BrowserVer = browserVer;
	}

	public String getUserHostIp() {
		return UserHostIp;
	}

	public void setUserHostIp(String userHostIp) {
		UserHostIp = userHostIp;
	}

	public String getUserAgent() {
		return UserAgent;
	}

	public void setUserAgent(String userAgent) {
		UserAgent = userAgent;
	}

	public String getLoginTime() {
		return LoginTime;
	}

	public void setLoginTime(String loginTime) {
		LoginTime = loginTime;
	}
}
