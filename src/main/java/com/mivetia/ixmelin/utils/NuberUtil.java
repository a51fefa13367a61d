package com.mivetia.ixmelin.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字显示格式
 */
public class NuberUtil {

    /**
     * 粉丝、关注、动态数：一万以下原样显示，一万起以“万”为单位、一位小数（舍去），
     * 例如 9999 得 "9999"，12345 得 "1.2万"，19999 得 "1.9万"，20000 得 "2万"
     */
    public static String GeshiIneFans(int nuber) {
        if (nuber < 10000) {
            return String.valueOf(nuber);
        }
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(nuber / 10000d) + "万";
    }
}
