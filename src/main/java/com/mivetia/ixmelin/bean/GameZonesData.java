/*
 * Describes one game zone with its platform name and number, server type name, zone id and name, a
 * delete flag and a FatherId. It is a plain mutable bean with no checks.
 */
package com.mivetia.ixmelin.bean;


public class GameZonesData {

	private String PlatName;
	/**
	 * PlatForm and ZoneId are longs, while FatherId is an int.
	 */
	private long PlatForm;
	private String ServerTypeName;
	private long ZoneId;
	private String ZoneName;
	/**
	 * The getter for IsDelete is isDelete() and the setter is setIsDelete. By JavaBeans naming,
	 * the getter maps to a property called delete and the setter to one called isDelete.
	 */
	private boolean IsDelete;
	/**
	 * FatherId defaults to 0, and nothing here checks that it matches any ZoneId.
	 */
	private int FatherId;

	@Override
	public String toString() {
		return "GameZonesData{" +
				"PlatName='" + PlatName + '\'' +
				", PlatForm=" + PlatForm +
				", ServerTypeName='" + ServerTypeName + '\'' +
				", ZoneId=" + ZoneId +
				", ZoneName='" + ZoneName + '\'' +
				", IsDelete=" + IsDelete +
				", FatherId=" + FatherId +
				'}';
	}

	public String getPlatName() {
		return PlatName;
	}

	public void setPlatName(String platName) {
		PlatName = platName;
	}

	public long getPlatForm() {
		return PlatForm;
	}

	public void setPlatForm(long platForm) {
		PlatForm = platForm;
	}

	public String getServerTypeName() {
		return ServerTypeName;
	}

	public void setServerTypeName(String serverTypeName) {
		ServerTypeName = serverTypeName;
	}

	public long getZoneId() {
		return ZoneId;
	}

	public void setZoneId(long zoneId) {
		ZoneId = zoneId;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public int getFatherId() {
		return FatherId;
	}

	public void setFatherId(int fatherId) {
		FatherId = fatherId;
	}
}
