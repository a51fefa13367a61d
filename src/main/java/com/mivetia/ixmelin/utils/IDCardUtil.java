/*
 * Validates an 18-character ID number in four steps: format, region prefix, birth date and the
 * weighted check character. The first step that fails returns false.
 */
package com.mivetia.ixmelin.utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 居民身份证号校验（18 位；15 位的一代证已于 2013 年停用）
 */
public class IDCardUtil {

    /** 省级行政区代码 */
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82};
    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 地区、出生日期（1900 年起、不晚于今天）和末位校验码都对才算合法；末位 x 大小写均可
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // binarySearch needs PROVINCES sorted in ascending order; keep that order when adding
        // codes.
        if (Arrays.binarySearch(PROVINCES, Integer.parseInt(idCard.substring(0, 2))) < 0) {
            return false;
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        if (!isBirthday(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)),
                Integer.parseInt(idCard.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES: remainder 0 needs
        // '1', and remainder 2 needs 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private static boolean isBirthday(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Starting at day 1 lets getActualMaximum give the month's length for that year, so 29
        // February passes only in leap years.
        Calendar birthday = new GregorianCalendar(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // A birth date later than now is rejected; today itself passes.
        return !birthday.after(Calendar.getInstance());
    }
}
