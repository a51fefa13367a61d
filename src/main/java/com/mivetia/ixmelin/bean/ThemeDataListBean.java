/*
 * Wraps one list item: an int digest flag next to the ThemeDataListData that carries the item's
 * content, each reached only through its getter and setter.
 */
package com.mivetia.ixmelin.bean;

public class ThemeDataListBean {
	/**
	 * 0 不设置精华 1 设置为精华
	 */
	private int IsDigest;
	
	/**
	 * Starts null until setTwitterForClientInfo is called, and toString then prints "null" for it.
	 */
	private ThemeDataListData TwitterForClientInfo;

	@Override
	public String toString() {
		return "ThemeDataListBean{" +
				"IsDigest=" + IsDigest +
				", TwitterForClientInfo=" + TwitterForClientInfo +
				'}';
	}

	public ThemeDataListData getTwitterForClientInfo() {
		return TwitterForClientInfo;
	}

	public void setTwitterForClientInfo(ThemeDataListData twitterForClientInfo) {
		TwitterForClientInfo = twitterForClientInfo;
	}

	public int getIsDigest() {
		return IsDigest;
	}

	public void setIsDigest(int isDigest) {
		IsDigest = isDigest;
	}
	
}
