/*
 * Wraps a list response of comments, carrying a Code, a Message and a RowCount next to the Data
 * list of CommentData items.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class CommentReturn {


	/**
	 * Code starts at -1 and keeps that value until setCode stores another.
	 */
	private int Code = -1;
	private String Message;
	/**
	 * RowCount is stored separately from Data and is never checked against the list's size.
	 */
	private int RowCount;
	/**
	 * Data is null until set, and the list is stored and returned by reference, not copied.
	 */
	private List<CommentData> Data;

	@Override
	public String toString() {
		return "CommentReturn{" +
				"Code=" + Code +
				", Message='" + Message + '\'' +
				", RowCount=" + RowCount +
				", Data=" + Data +
				'}';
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

	public int getRowCount() {
		return RowCount;
	}

	public void setRowCount(int rowCount) {
		RowCount = rowCount;
	}

	public List<CommentData> getData() {
		return Data;
	}

	public void setData(List<CommentData> data) {
		Data = data;
	}
}
