package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.main;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 检查更新（侧边栏“版本”）：服务器的版本文件和装着的一样时提示已是最新，发布新版本后弹出更新内容。
 */
@RunWith(RobolectricTestRunner.class)
public class VeronActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 这个页面弹出的对话框里显示着这段文字 */
    private static boolean shows(Activity owner, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context context = d.getContext();
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (d.isShowing() && context == owner && texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCheckSaysLatestUntilANewVersionIsPublished() throws Exception {
        main("yunduan01", "abc12345").findViewById(R.id.btn_flloy_cebian_vercun).performClick();
        Intent started = nextStarted();
        assertEquals(VeronActivity.class.getName(), started.getComponent().getClassName());
        Activity veron = launch(started);
        veron.findViewById(R.id.btn_update_che).performClick();
        assertTrue(until(() -> shows(veron, "您已是最新版本")));

        StandIn.state().publishVersion("2.5.0");
        veron.findViewById(R.id.btn_update_che).performClick();
        assertTrue(until(() -> shows(veron, "修复已知问题")));
    }
}
