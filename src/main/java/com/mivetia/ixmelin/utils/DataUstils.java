/*
 * Date helpers built on SimpleDateFormat and Calendar in the device's default time zone. They
 * parse text to epoch milliseconds, compare two millisecond strings by calendar day, extract a
 * month and count the days in this month.
 */
package com.mivetia.ixmelin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具（按手机的时区）
 */
public class DataUstils {

    /**
     * 社区接口的发表时间 "yyyy-MM-dd HH:mm:ss" 转毫秒
     */
    public static long stringToLong(String time) throws ParseException {
        return stringToLong(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按 format 解析的时间转毫秒，例如广告时段 "yyyy/MM/dd HH:mm:ss"
     */
    public static long stringToLong(String time, String format) throws ParseException {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Text that
        // cannot be parsed throws ParseException.
        return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
    }

    /**
     * 两个毫秒时间（字符串）是否同一天，例如签到记录的时间与服务器当前时间
     */
    public static boolean getIsToDay(String nowTime, String time) {
        // Both strings must be decimal milliseconds; otherwise Long.parseLong throws
        // NumberFormatException.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(Long.parseLong(nowTime));
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(Long.parseLong(time));
        // Year and day-of-year decide together, so the same date in different years gives false.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 日期 "yyyy-MM-dd"（后面带时间也可）的两位月份，例如 "2017-05-03" 得 "05"
     */
    public static String getMoenten(String date) throws ParseException {
        // parse reads only the leading yyyy-MM-dd and ignores any time that follows it.
        return new SimpleDateFormat("MM", Locale.CHINA)
                .format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
    }

    /**
     * 本月的天数
     */
    public static int getCurrentMonthLastDay() {
        // In February of a leap year this is 29.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
