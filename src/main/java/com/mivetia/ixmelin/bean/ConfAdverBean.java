/*
 * Describes one advertisement entry with an id, image, link, begin and end values, a target, a
 * flag string and an ad text. It is a plain mutable bean with no checks.
 */
package com.mivetia.ixmelin.bean;

public class ConfAdverBean {


	@Override
	public String toString() {
		// adTxt is the only field this text leaves out; all the other seven are printed.
		return "ConfAdverBean{" +
				"id=" + id +
				", img='" + img + '\'' +
				", url='" + url + '\'' +
				", begin='" + begin + '\'' +
				", end='" + end + '\'' +
				", target='" + target + '\'' +
				", advflag='" + advflag + '\'' +
				'}';
	}

	public String getAdTxt() {
		return adTxt;
	}

	public void setAdTxt(String adTxt) {
		this.adTxt = adTxt;
	}

	/**
	 * The fields are declared after some methods; their place in the class has no effect on
	 * behaviour.
	 */
	private String adTxt;
	/**
	 * id is a primitive long, so it reads as 0 until set.
	 */
	private long id;
	private String img;
	private String url;
	/**
	 * begin and end are stored as strings with no parsing or ordering check between them.
	 */
	private String begin;
	private String target;
	/**
	 * advflag is a String, not a boolean, and is not limited to any set of values here.
	 */
	private String advflag;
	private String end;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAdvflag() {
		return advflag;
	}

	public void setAdvflag(String advflag) {
		this.advflag = advflag;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
