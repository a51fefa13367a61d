package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ShowToast {

    /**
     * 显示一条短时提示；用应用的 Context，页面关闭后提示也不会持有它
     */
    public static void show(String text, Context context) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
