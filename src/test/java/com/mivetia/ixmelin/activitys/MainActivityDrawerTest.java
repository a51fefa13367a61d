/*
 * Opens the side drawer of the main screen for a logged-in account and waits for its contents. The
 * drawer shows the balance and the recently played games, or the hot games when the account has
 * none. Screens.main takes the account and password and returns the main activity, and drainUntil
 * waits for the listed texts. The first test then taps a game and checks the URL the H5 screen
 * loads: it is built from the game id, the user id and the session token saved at login.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 侧边栏（社区页点头像打开）：通宝余额和我玩过的游戏，点一个进 H5 游戏，游戏页带上 uid 和 st；
 * 没玩过游戏时给热门游戏。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void theDrawerShowsMyTongbaoAndMyRecentGamesAndStartsOne() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        Screens.openDrawer(main);
        assertTrue(drainUntil(main, "120", "我玩过的", "星际远征", "三国战场"));

        // The game entry starts GameH5Activity with the game id 2 and the account's uid 30001 as
        // extras.
        main.findViewById(R.id.iv_ceb_game_centen).performClick();
        Intent play = nextStarted();
        assertEquals(GameH5Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("gameid", 0));
        assertEquals(30001, play.getIntExtra("uid", 0));
        Activity game = launch(play);
        assertTrue(drainUntil(game, "星际远征"));
        // The token comes from the preferences the app wrote at login, so the expected URL ends in
        // gameId=2&uid=30001&st= followed by whatever session the server issued.
        String st = main.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE)
                .getString(Constants.ACCOUNT_ST, "");
        assertEquals("http://play.h5hub.example/Play/Index?gameId=2&uid=30001&st=" + st,
                shadowOf((WebView) game.findViewById(R.id.web_game_h5)).getLastLoadedUrl());
    }

    @Test
    public void withoutRecentGamesTheDrawerOffersTheHotOnes() throws Exception {
        // This account has no recent games in the server state (checked for user 30002 below),
        // which makes the drawer fall back to the hot list.
        Activity main = Screens.main("yese_2002", "night2002");
        Screens.openDrawer(main);
        assertTrue(drainUntil(main, "热门游戏", "星际远征", "三国战场", "魔幻大陆"));
        assertEquals(Arrays.asList(), StandIn.state().recentGames(30002));
    }
}
