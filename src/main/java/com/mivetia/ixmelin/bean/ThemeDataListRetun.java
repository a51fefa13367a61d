/*
 * Holds one list response: an int Code, a Message, a long ExtraData and the ThemeDataListBean
 * entries in Data, each with a plain getter and setter.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class ThemeDataListRetun {
	/**
	 * Code starts at -101 rather than the int default 0, so an instance whose code was never set
	 * can be told apart from one that was set to 0.
	 */
	private int Code = -101;
	private String Message;
	private long ExtraData;
	/**
	 * Public and null until assigned, so callers may reach it directly and must handle null.
	 */
	public List<ThemeDataListBean> Data;
	@Override
	public String toString() {
		return "ThemeDataListRetun{" +
				"Code=" + Code +
				", Message='" + Message + '\'' +
				", ExtraData=" + ExtraData +
				", Data=" + Data +
				'}';
	}

	public long getExtraData() {
		return ExtraData;
	}

	public void setExtraData(long extraData) {
		ExtraData = extraData;
	}

	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<ThemeDataListBean> getData() {
		return Data;
	}

	public void setData(List<ThemeDataListBean> data) {
		Data = data;
	}
	
}
