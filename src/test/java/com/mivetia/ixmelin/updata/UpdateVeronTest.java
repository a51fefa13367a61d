package com.mivetia.ixmelin.updata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mivetia.ixmelin.Screens;
import server.StandIn;

/**
 * checkeUpdate() fetches the version file over https; the JVM's https proxy points at the server
 * stand-in, which answers CONNECT and serves the version it has been given with the build's certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVeronTest {
    private static final int UPDATA_NONEED = 0;
    private static final int UPDATA_CLIENT_ALL = 8;

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** The handler message checkeUpdate() sends when the server names version {@code newest}. */
    private int checkAgainst(String newest) throws Exception {
        StandIn.state().publishVersion(newest);
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> sent = new ArrayList<>();
        UpdateVeron veron = new UpdateVeron(activity);
        veron.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        veron.checkeUpdate();
        for (int i = 0; i < 1000 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void aHigherServerVersionAsksForTheUpdateByNumberNotByText() throws Exception {
        // the installed versionName is 2.4.20 (AndroidManifest.xml)
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("2.4.21"));
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("2.10.0"));
        assertEquals(UPDATA_CLIENT_ALL, checkAgainst("3.0.0"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.4.20"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.4.3"));
        assertEquals(UPDATA_NONEED, checkAgainst("2.3.99"));
        assertEquals(UPDATA_NONEED, checkAgainst("1.99.99"));
    }
}
