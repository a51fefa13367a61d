/*
 * Holds one configuration row with an Id, an Award_id, a Channel, a NeedCount and an IsSingle
 * value, all ints.
 */
package com.mivetia.ixmelin.bean;

public class ConfigData {



	@Override
	public String toString() {
		// IsSingle is left out of this text; the other four fields are printed.
		return "ConfigData{" +
				"Id=" + Id +
				", Award_id=" + Award_id +
				", Channel=" + Channel +
				", NeedCount=" + NeedCount +
				'}';
	}

	public int getIsSingle() {
		return IsSingle;
	}

	public void setIsSingle(int isSingle) {
		IsSingle = isSingle;
	}

	/**
	 * IsSingle is an int rather than a boolean and defaults to 0, as do the other fields.
	 */
	private int IsSingle;
	private int Id;
	/**
	 * The getter and setter names keep the underscore, as getAward_id and setAward_id.
	 */
	private int Award_id;
	private int Channel;
	private int NeedCount;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getAward_id() {
		return Award_id;
	}

	public void setAward_id(int award_id) {
		Award_id = award_id;
	}

	public int getChannel() {
		return Channel;
	}

	public void setChannel(int channel) {
		Channel = channel;
	}

	public int getNeedCount() {
		return NeedCount;
	}

	public void setNeedCount(int needCount) {
		NeedCount = needCount;
	}

}
