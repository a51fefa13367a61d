/*
 * Returns the device address for the active network, or null when nothing is connected. The lookup
 * itself is delegated to ModleIPUtil.getId.
 */
package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 账号接口要带的客户端 IP
 */
public class IPUtils {

    /**
     * 没有连上网络时为 null（调用方此时不发请求），否则为本机 IPv4 地址
     */
    public static String getIp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // There is no active network when none is available, and a network that is still
        // connecting also counts as offline.
        if (info == null || !info.isConnected()) {
            return null;
        }
        return ModleIPUtil.getId(info, context);
    }
}
