/*
 * Checks that a string is an 11-digit mainland mobile number.
 */
package com.mivetia.ixmelin.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class JuguePhone {

    /** 大陆手机号：1 开头、第二位 3 至 9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // Null returns false. A leading country code or spaces also fail because the pattern is
        // anchored at both ends.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
