/*
 * Covers the game centre, game details and game hall screens and their gift packs, each test
 * logging in first. Packs are claimed through the screens, then StandIn.state().giftCode gives the
 * code the server issued, which must match what the code dialog's positive button copies to the
 * clipboard. row and rowOrNull search a list's direct children by text, and toast polls only the
 * latest Toast text.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialogWith;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.bean.GameH5Retrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.MyCustomRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 游戏中心：首页头部进游戏中心，我玩过的游戏进详情，领礼包得兑换码并复制，同一礼包不能再领，领完的领不到；
 * 游戏大厅的一行进游戏详情，在礼包框里领。
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 列表里显示 text 的那一行 */
    private static View row(ViewGroup list, String text) throws InterruptedException {
        // Waits with until for the row to appear and then searches again to return it; a row that
        // never shows fails the assertion here instead of returning null.
        assertTrue(until(() -> rowOrNull(list, text) != null));
        return rowOrNull(list, text);
    }

    private static View rowOrNull(ViewGroup list, String text) {
        // Only direct children are scanned, and texts gathers all text inside a child, so a match
        // anywhere in a row selects it; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean toast(String text) throws InterruptedException {
        // Compares only the latest Toast, so an older toast with the same text stops counting once
        // a newer one is shown.
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 兑换码框上点“复制”，码进了剪贴板 */
    private static void copyCode(String code) throws InterruptedException {
        // dialogWith finds the dialog showing the code, which is then cast to AlertDialog to reach
        // its positive button.
        Dialog dialog = dialogWith(code);
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast("复制成功"));
        // The clipboard is read through the dialog's context and must hold exactly the code.
        ClipboardManager cm = (ClipboardManager) dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getText().toString());
    }

    @Test
    public void aGiftCodeIsClaimedOnceAndCopied() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        // The header button on the home page opens the game centre, whose Intent is taken from
        // nextStarted and launched.
        main.findViewById(R.id.btn_index_renwcj).performClick();
        Activity centre = launch(nextStarted());
        assertTrue(drainUntil(centre, "星际远征", "三国战场", "魔幻大陆", "勇者之路"));
        // Waits until the first my-game slot shows the game before its button is pressed.
        assertTrue(until(() -> Screens.texts(centre.findViewById(R.id.tv_ucg_hots_mygame1)).contains("星际远征")));

        centre.findViewById(R.id.btn_ucg_hots_mygame1).performClick();
        Intent details = nextStarted();
        // The details Intent must carry gameid 2; getIntExtra returns 0 when the extra is missing.
        assertEquals(2, details.getIntExtra("gameid", 0));
        Activity game = launch(details);
        assertTrue(drainUntil(game, "星际远征", "驾驶星舰探索未知星系", "射击"));
        ViewGroup packs = (ViewGroup) game.findViewById(R.id.lv_ucg_game_detil_libao);
        row(packs, "星际新手礼包").findViewById(R.id.btn_item_ucg_data_shop_draw).performClick();
        // The code exists only once the server has recorded the claim, so it is polled before the
        // copy dialog is checked.
        assertTrue(until(() -> StandIn.state().giftCode(30001, 201) != null));
        copyCode(StandIn.state().giftCode(30001, 201));

        // Claiming the same pack again must give the already-claimed toast, and the limited pack
        // must give the sold-out toast.
        row(packs, "星际新手礼包").findViewById(R.id.btn_item_ucg_data_shop_draw).performClick();
        assertTrue(toast("您已经领取过该礼包"));
        row(packs, "限量周末礼包").findViewById(R.id.btn_item_ucg_data_shop_draw).performClick();
        assertTrue(toast("礼包已经领完了"));
    }

    @Test
    public void aRowOfTheGameHallOpensTheDetailsWhereThePackDialogClaimsACode() throws Exception {
        Activity main = Screens.main("yese_2002", "night2002");
        // 首页取游戏大厅的一页，放进 GameRormActivity.figRturn 再打开它（CommunityNewIndexFragment.sendGameRorm）
        String st = main.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE)
                .getString(Constants.ACCOUNT_ST, "");
        // A one-element array lets the response lambda hand its result out; the error lambda does
        // nothing, so a failed request shows only as until returning false.
        GameH5Retrun[] hall = new GameH5Retrun[1];
        Volley.newRequestQueue(main).add(new MyCustomRequest<GameH5Retrun>("https://api.h5.h5portal.example/Game/Get?"
                + "pageIndex=1&pageSize=40&st=" + st + "&uid=30002", r -> hall[0] = r, e -> { }, GameH5Retrun.class));
        assertTrue(until(() -> hall[0] != null));
        GameRormActivity.figRturn = hall[0];
        Activity rorm = launch(new Intent(main, GameRormActivity.class));
        ViewGroup games = (ViewGroup) rorm.findViewById(R.id.rcy_game_rorm);
        row(games, "三国战场").performClick();
        Intent details = nextStarted();
        // The hall row must open details with gameid 1.
        assertEquals(1, details.getIntExtra("gameid", 0));

        Activity game = launch(details);
        assertTrue(drainUntil(game, "三国战场", "三国题材的即时战略，攻城略地", "策略"));
        // The receive button opens a dialog listing packs, found by its pack name; claiming from
        // it must close the dialog.
        game.findViewById(R.id.btn_game_details_receive).performClick();
        Dialog packs = dialogWith("新手礼包");
        assertNotNull(packs);
        row((ViewGroup) packs.findViewById(R.id.ryc_game_dialog_data), "新手礼包")
                .findViewById(R.id.btn_dialog_receive).performClick();
        assertTrue(until(() -> !packs.isShowing()));
        // The code for 30002 and pack 101 is then copied from the code dialog.
        copyCode(StandIn.state().giftCode(30002, 101));
    }

    @Test
    public void theGameScreensAndTheirPacksSendTheSessionOnlyOverHttps() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_renwcj).performClick();
        Activity centre = launch(nextStarted());
        assertTrue(until(() -> Screens.texts(centre.findViewById(R.id.tv_ucg_hots_mygame1)).contains("星际远征")));
        centre.findViewById(R.id.btn_ucg_hots_mygame1).performClick();
        Activity game = launch(nextStarted());
        row((ViewGroup) game.findViewById(R.id.lv_ucg_game_detil_libao), "星际新手礼包")
                .findViewById(R.id.btn_item_ucg_data_shop_draw).performClick();
        assertTrue(until(() -> StandIn.state().giftCode(30001, 201) != null));

        // Opens details directly by putting gameid 1 on the Intent, skipping the hall.
        Activity details = launch(new Intent(main, GameDetailsActivity.class).putExtra("gameid", 1));
        assertTrue(drainUntil(details, "三国战场"));
        details.findViewById(R.id.btn_game_details_receive).performClick();
        Dialog packs = dialogWith("新手礼包");
        assertNotNull(packs);
        row((ViewGroup) packs.findViewById(R.id.ryc_game_dialog_data), "新手礼包")
                .findViewById(R.id.btn_dialog_receive).performClick();
        assertTrue(until(() -> StandIn.state().giftCode(30001, 101) != null));
        // Checked last, once both the centre and the details claim paths have sent their requests.
        Screens.assertSessionOnlyOverHttps();
    }
}
