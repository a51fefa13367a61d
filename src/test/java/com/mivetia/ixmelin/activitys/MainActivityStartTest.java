/*
 * Covers what the main screen does at start. First the version check, with its update dialog, the
 * write-storage permission, the non-Wi-Fi confirmation and the start of the download service. Then
 * the one-time sign-in tip after upgrading to version code 57, and a check that the session goes
 * only over HTTPS. Dialogs are found by text with dialogWith. The tip is a popup, so window()
 * scans every attached root view in WindowManagerGlobal instead. StandIn's publishVersion changes
 * what the check answers. agreeAndAnswer launches a new MainActivity per round and feeds the
 * permission result back by calling onRequestPermissionsResult.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialogWith;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.service.UpdataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 主页面启动时：检查更新（已是最新版本时说一声；有新版本时提示，用户同意后要写存储权限（拒绝时提示前往手动开启），
 * 不在 Wi-Fi 下再确认一次，然后下载服务下载新包），
 * 以及升级到第 57 版后只出现一次的签到提示。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Text of the sign-in tip; window(TIP) finds the popup by it.
     */
    private static final String TIP = "新增签到抽奖，快去社区首页签到吧";

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 显示着这段文字的窗口（对话框、弹出层），没有时为 null */
    private static View window(String text) {
        // Roots that are no longer attached are skipped, so a dismissed popup stops matching and
        // the test can wait for window(TIP) to become null.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.isAttachedToWindow() && texts(root).contains(text)) {
                return root;
            }
        }
        return null;
    }

    /** 点一下弹出层（点到有点击监听的那层） */
    private static void tap(View view) {
        // Goes down through each first child until a view has a click listener; a non-ViewGroup
        // without one ends the loop and is clicked anyway.
        while (!view.hasOnClickListeners() && view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        view.performClick();
    }

    /** 打开主页面，在更新提示上点确定，再按用户的选择回答它要的写存储权限 */
    private static void agreeAndAnswer(boolean allow) throws Exception {
        // Each call launches a new main screen, which checks the version again and must show the
        // update dialog.
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Dialog update = dialogWith("修复已知问题");
        assertNotNull(update);
        update.findViewById(R.id.btn_dialog_hint_onlyok).performClick();
        // The permission request follows the OK tap, so the test waits until Robolectric has
        // recorded it.
        assertTrue(until(() -> shadowOf(main).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Granting in the shadow application before the callback means any later permission check
        // by the app also sees the grant; a denial grants nothing.
        if (allow) {
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The result is delivered by hand with a single grant value, so this assumes the request
        // asks for exactly one permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void theStartChecksForANewVersionAndDownloadsItWhenTheUserAgrees() throws Exception {
        Screens.main("yunduan01", "abc12345");
        // Before a newer version is published, the check reports that the app is already up to
        // date.
        assertNotNull(dialogWith("您已是最新版本"));

        // 手机有存储卡，还没允许写存储：拒绝时提示前往手动开启，允许后下载
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Storage is reported mounted for the rest of the test, and publishing 2.4.21 makes the
        // next checks find a newer version.
        StandIn.state().publishVersion("2.4.21");
        // Denying first leads to the dialog that suggests opening the permission by hand; the
        // second round allows it.
        agreeAndAnswer(false);
        assertNotNull(dialogWith("下载失败，是否前往手动开启读写权限"));
        agreeAndAnswer(true);
        // With the permission granted, the app asks once more because the connection is not Wi-Fi;
        // OK continues to the download.
        Dialog mobile = dialogWith("当前为非wifi环境，您是否选择更新");
        assertNotNull(mobile);
        mobile.findViewById(R.id.btn_dialog_hint_ok).performClick();
        // The one-element array lets the lambda keep the found intent. Started services are taken
        // in order, and any that are not UpdataService are skipped until one matches or none is
        // left; until() then retries.
        Intent[] download = new Intent[1];
        assertTrue(until(() -> {
            for (Intent started; download[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                download[0] = UpdataService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return download[0] != null;
        }));
        // The download path extra must be the package address the server gave.
        assertEquals("http://media.gameapp.example/download/app.apk", download[0].getStringExtra("path"));
    }

    @Test
    public void afterTheUpgradeTo57TheSignInTipShowsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The version code is raised before the main screen starts, so its comparison with the
        // saved version sees 57.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 57;
        Activity main = Screens.main("yunduan01", "abc12345");
        // The tip appears on window focus, and the test has to call the focus change itself.
        main.onWindowFocusChanged(true);
        assertTrue(until(() -> window(TIP) != null));
        // The shown version is saved under FRIST_VER; with 57 saved, a second start must not show
        // the tip.
        assertEquals(57, app.getSharedPreferences(Constants.FRIST_APPLOING, Context.MODE_PRIVATE)
                .getInt(Constants.FRIST_VER, 0));

        tap(window(TIP));
        assertTrue(until(() -> window(TIP) == null));

        // A second launch with the same saved version gets focus and 200 ms of idle time, and no
        // tip window appears.
        Activity again = launch(new Intent(app, MainActivity.class));
        again.onWindowFocusChanged(true);
        Screens.idle(200);
        assertNull(window(TIP));
    }

    @Test
    public void theLoginAndTheHomeScreenSendTheSessionOnlyOverHttps() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        // Waiting for the home feed makes sure the login and home requests have been sent before
        // their schemes are checked.
        assertTrue(Screens.drainUntil(main, "今晚开黑有人吗"));
        Screens.assertSessionOnlyOverHttps();
    }
}
