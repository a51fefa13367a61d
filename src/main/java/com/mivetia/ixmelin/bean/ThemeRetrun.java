/*
 * Holds one theme response: an int Code, a Message and a list of ThemeData entries in Data, each
 * with a plain getter and setter.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class ThemeRetrun {
	/**
	 * Starts at -101, not 0, so an instance never given a code still differs from the int default.
	 */
	private int Code = -101;
	private String Message;
	private List<ThemeData> Data;

	@Override
	public String toString() {
		return "ThemeRetrun{" +
				"Code=" + Code +
				", Message='" + Message + '\'' +
				", Data=" + Data +
				'}';
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	/**
	 * Returns the stored list itself, which stays null until setData is called.
	 */
	public List<ThemeData> getData() {
		return Data;
	}

	public void setData(List<ThemeData> data) {
		Data = data;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}
	
}
