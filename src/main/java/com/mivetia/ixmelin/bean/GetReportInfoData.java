/*
 * Holds one report record: a seal id, the sealed user's id and name, the reporting user's id and
 * name, the report and seal dates, a status, a game type with its name, a note and a flag. It is a
 * plain mutable bean; every setter stores its argument unchanged.
 */
package com.mivetia.ixmelin.bean;

public class GetReportInfoData {


	/**
	 * The three ids are primitive longs and read as 0 until set.
	 */
	private long SealID;
	private long SealUserID;
	private String SealUserName;
	private long ReportUserID;
	private String ReportUserName;
	/**
	 * ReportDate and SealDate are strings and are neither parsed nor compared here.
	 */
	private String ReportDate;
	/**
	 * Status is an int and nothing here limits it to any set of values.
	 */
	private int Status;
	private String SealDate;
	/**
	 * GameType and GameTypeName are set separately, and changing one does not update the other.
	 */
	private int GameType;
	private String Note;
	/**
	 * Flag is a String, not a boolean.
	 */
	private String Flag;
	private String GameTypeName;

	@Override
	public String toString() {
		// Prints all twelve fields, but moves GameType after Note and Flag instead of keeping the
		// declaration order.
		return "GetReportInfoData{" +
				"SealID=" + SealID +
				", SealUserID=" + SealUserID +
				", SealUserName='" + SealUserName + '\'' +
				", ReportUserID=" + ReportUserID +
				", ReportUserName='" + ReportUserName + '\'' +
				", ReportDate='" + ReportDate + '\'' +
				", Status=" + Status +
				", SealDate='" + SealDate + '\'' +
				", Note='" + Note + '\'' +
				", Flag='" + Flag + '\'' +
				", GameType=" + GameType +
				", GameTypeName='" + GameTypeName + '\'' +
				'}';
	}

	public long getSealID() {
		return SealID;
	}

	public void setSealID(long sealID) {
		SealID = sealID;
	}

	public long getSealUserID() {
		return SealUserID;
	}

	public void setSealUserID(long sealUserID) {
		SealUserID = sealUserID;
	}

	public String getSealUserName() {
		return SealUserName;
	}

	public void setSealUserName(String sealUserName) {
		SealUserName = sealUserName;
	}

	public long getReportUserID() {
		return ReportUserID;
	}

	public void setReportUserID(long reportUserID) {
		ReportUserID = reportUserID;
	}

	public String getReportUserName() {
		return ReportUserName;
	}

	public void setReportUserName(String reportUserName) {
		ReportUserName = reportUserName;
	}

	public String getReportDate() {
		return ReportDate;
	}

	public void setReportDate(String reportDate) {
		ReportDate = reportDate;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getSealDate() {
		return SealDate;
	}

	public void setSealDate(String sealDate) {
		SealDate = sealDate;
	}

	public int getGameType() {
		return GameType;
	}

	public void setGameType(int gameType) {
		GameType = gameType;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getGameTypeName() {
		return GameTypeName;
	}

	public void setGameTypeName(String gameTypeName) {
		GameTypeName = gameTypeName;
	}
}
