/*
 * Checks that the mentions list empties after a pull-to-refresh once its only entry has been
 * deleted. A post mentioning the account is added to the server state before login. It shows in
 * both the home feed and the mentions screen. It is then deleted through the feed card's popup
 * menu and confirmation dialog. The mentions list is refreshed through setRefreshing, and rows()
 * counts only data rows, leaving out header and footer views.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * @我的动态：唯一一条提到我的动态删掉后，下拉刷新得到空列表，旧的那一行不再留在列表里。
 */
@RunWith(RobolectricTestRunner.class)
public class MentionsRefreshTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aRefreshThatFindsNoMentionsEmptiesTheList() throws Exception {
        // The post is added before Screens.main, so both the first home load and the first
        // mentions load include it.
        StandIn.state().addPost(30004, "@muxi_2004 周六记得打比赛", 1);
        Activity main = Screens.main("muxi_2004", "tree2004");
        assertTrue(drainUntil(main, "@muxi_2004 周六记得打比赛"));
        // The mentions screen opens while the main screen stays alive, so the delete on the home
        // feed and the refresh act on the same server state.
        Activity mentions = launch(new Intent(RuntimeEnvironment.getApplication(), UseratActivity.class));
        assertTrue(drainUntil(mentions, "@muxi_2004 周六记得打比赛"));
        PullToRefreshListView list = (PullToRefreshListView) mentions.findViewById(R.id.lv_userat_all_lvData);
        // Exactly one data row before the delete.
        assertEquals(1, rows(list.getRefreshableView()));

        View mine = card((RecyclerView) main.findViewById(R.id.lv_index_lvData), "@muxi_2004 周六记得打比赛");
        // The card's button opens a popup whose delete item opens an alert; its positive button
        // confirms the delete.
        mine.findViewById(R.id.btn_comm_follow_other).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_follow_item_shchu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(toasted("删除成功"));

        // Starts a refresh as a pull would; the server finds no mentions, the app reports no more
        // data, and the test waits for the row count to reach 0.
        list.setRefreshing(false);
        assertTrue(toasted("没有更多数据了"));
        assertTrue(until(() -> rows(list.getRefreshableView()) == 0));
    }

    private static int rows(ListView list) {
        // For example, an adapter count of 3 with one header and one footer gives 1 data row.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
