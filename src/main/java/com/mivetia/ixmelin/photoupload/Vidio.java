/*
 * Holds one Vidio selection in static fields shared across the whole process, reached through
 * plain static getters and setters. Every caller sees and overwrites the same values, so setting a
 * new path replaces the previous one. remevVidio resets everything except isSend.
 */
package com.mivetia.ixmelin.photoupload;

import android.graphics.Bitmap;

public class Vidio {
	public static boolean isSend=false;
	private static String vidio;

	public static boolean isChe=false;//是否为选中状态

	// 视频
	public static String vidioImg;
	public static long duration;
	public static long size;
	private static Bitmap bimpDtata;

	public static void setvidio(String srt) {
		vidio = srt;
	}

	/**
	 * Clears the path, bitmap, size, duration, isChe flag and vidioImg back to null, zero or
	 * false; isSend keeps its value.
	 */
	public static void remevVidio() {
		vidio = null;
		bimpDtata= null;
		size=0;
		duration=0;
		isChe=false;
		vidioImg=null;
	}

	public static String getVidioImg() {
		return vidioImg;
	}

	public static void setVidioImg(String img) {
		vidioImg = img;
	}
	public static boolean isChe() {
		return isChe;
	}

	public static void setIsChe(boolean isChe) {
		Vidio.isChe = isChe;
	}


	public static long getDuration() {
		return duration;
	}
	public static void setDuration(long duration) {
		Vidio.duration = duration;
	}
	public static long getSize() {
		return size;
	}


	public static void setSize(long size) {
		Vidio.size = size;
	}
    //视频
	public static String getVidio() {
		return vidio;
	}

	public static Bitmap getBimpDtata() {
		return bimpDtata;
	}

	public static void setBimpDtata(Bitmap bimpDtata) {
		Vidio.bimpDtata = bimpDtata;
	}
}
