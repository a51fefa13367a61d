/*
 * Response wrapper for one game's details, pairing a GameDetaIlsBean with a Code and a Message.
 */
package com.mivetia.ixmelin.bean;

public class GameDetailsRetrun {



	private GameDetaIlsBean Data;
	private String Message;
	/**
	 * Code starts at -1001 until setCode stores another value.
	 */
	private int Code=-1001;

	@Override
	public String toString() {
		return "GameDetailsRetrun{" +
				"Code=" + Code +
				", Messge='" + Message + '\'' +
				", data=" + Data +
				'}';
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	/**
	 * The Message field is read and written through getMessge and setMessge, and toString labels
	 * it Messge and labels Data as data.
	 */
	public String getMessge() {
		return Message;
	}

	public void setMessge(String messge) {
		Message = messge;
	}

	public GameDetaIlsBean getData() {
		return Data;
	}

	public void setData(GameDetaIlsBean data) {
		Data = data;
	}
}
