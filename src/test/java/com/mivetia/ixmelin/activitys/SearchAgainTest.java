package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.toasted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 动态列表：换关键字再搜时旧结果不留在列表里。
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAgainTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aNewSearchThatCannotReachTheServerLeavesNoOldPostsToTap() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_hand_frag_comm_secher).performClick(); // 社区标题栏的搜索图标，弹出的“搜索”
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_follow_item_shcang).performClick();
        Activity screen = launch(nextStarted());
        type(screen, "地图");
        assertTrue(drainUntil(screen, "新地图太好玩了，推荐大家试试"));
        StandIn.stop();
        type(screen, "开黑");
        assertTrue(toasted("数据访问失败"));
        assertFalse(texts(screen.findViewById(R.id.ryc_search_tweter)).contains("新地图太好玩了，推荐大家试试"));
    }

    /** 点搜索框，在弹出的框里输入关键字，点搜索 */
    private static void type(Activity screen, String keywords) throws InterruptedException {
        screen.findViewById(R.id.tv_ibtn_search_conten).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_ibtn_search_conten)).setText(keywords);
        dialog.findViewById(R.id.btn_ibtn_search_send).performClick();
        idle(100);
    }
}
