/*
 * Validates registration and login fields. Each check runs in order, stops at the first problem
 * and shows one dialog through ShowHintDialog, while isEmail only returns a result.
 */
package com.mivetia.ixmelin.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 注册、登录的输入校验；用户名和密码不合格时在这里弹出提示，调用方只看返回值
 */
public class JugueUtils {

    private static final Pattern NAME = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 用户名：4-20 位字母、数字或下划线
     */
    public static boolean jugueName(String name, Context context) {
        if (name == null || name.length() == 0) {
            showHint("请输入用户名", context);
            return false;
        }
        // Length is tested before the pattern, so a name that is too short or too long gets the
        // specific message even though NAME also limits length.
        if (name.length() < 4 || name.length() > 20) {
            showHint("用户名长度为4-20位", context);
            return false;
        }
        if (!NAME.matcher(name).matches()) {
            showHint("用户名只能由字母、数字或下划线组成", context);
            return false;
        }
        return true;
    }

    /**
     * 密码：6-18 位，不含中文（与修改密码页面的规则一致）
     */
    public static boolean juguePwd(String pwd, Context context) {
        if (pwd == null || pwd.length() == 0) {
            showHint("请输入密码", context);
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 18) {
            showHint("密码长度为6-18位", context);
            return false;
        }
        // find rejects a password with even one character from the common CJK range; other symbols
        // are allowed.
        if (CHINESE.matcher(pwd).find()) {
            showHint("密码不能包含中文", context);
            return false;
        }
        return true;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private static void showHint(String text, Context context) {
        new ShowHintDialog().ShowHint("提示", text, context);
    }
}
