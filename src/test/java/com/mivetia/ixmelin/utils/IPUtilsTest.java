/*
 * Checks that IPUtils.getIp returns a dotted four-part address while Robolectric reports an active
 * network, and null once the active network info is cleared.
 */
package com.mivetia.ixmelin.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 账号接口的请求只有拿到客户端 IP 才会发出
 */
@RunWith(RobolectricTestRunner.class)
public class IPUtilsTest {

    @Test
    public void addressOnlyWhileOnANetwork() {
        Context context = RuntimeEnvironment.getApplication();
        String ip = IPUtils.getIp(context);
        // The pattern only checks four groups of one to three digits, not that each is at most
        // 255.
        assertTrue(ip, ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(IPUtils.getIp(context));
    }
}
