package com.mivetia.ixmelin.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图页面共用的数据
 */
public class PublicWay {
    /** 打开过的选图页面 */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /** 动态最多可选的图片数 */
    public static int num = 9;
    /** 问题反馈最多可选的图片数 */
    public static int pronum = 3;
}
