package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialogWith;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.main;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.service.UpdataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 检查更新（侧边栏“版本”）：服务器的版本文件和装着的一样时提示已是最新，发布新版本后弹出更新内容，同意后下载新包、
 * 打开安装界面。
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
        // The list is filtered by isShowing below, so only dialogs still on screen count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context context = d.getContext();
            // A dialog's context can be a wrapper around the activity, so it is unwrapped until
            // the owner itself is reached or the chain ends. A dialog belonging to another
            // activity ends at a different context and is skipped.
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
        // The side-bar click is only recorded by Robolectric, so the started intent is taken from
        // the queue, checked, and launched by hand.
        main("yunduan01", "abc12345").findViewById(R.id.btn_flloy_cebian_vercun).performClick();
        Intent started = nextStarted();
        assertEquals(VeronActivity.class.getName(), started.getComponent().getClassName());
        Activity veron = launch(started);
        veron.findViewById(R.id.btn_update_che).performClick();
        assertTrue(until(() -> shows(veron, "您已是最新版本")));

        // Once a newer version is published, the same click must show the release-notes dialog
        // instead.
        StandIn.state().publishVersion("2.5.0");
        veron.findViewById(R.id.btn_update_che).performClick();
        assertTrue(until(() -> shows(veron, "修复已知问题")));

        // 手机有存储卡、允许过写存储：同意更新，不在 Wi-Fi 下再确认一次，下载服务下完新包打开安装界面
        Application app = RuntimeEnvironment.getApplication();
        // Mounted storage plus an already granted write permission means no permission request is
        // made here. The second test exercises that request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialogWith("修复已知问题").findViewById(R.id.btn_dialog_hint_onlyok).performClick();
        dialogWith("当前为非wifi环境，您是否选择更新").findViewById(R.id.btn_dialog_hint_ok).performClick();
        // The array slots let the lambdas below store their results: slot 0 holds the
        // download-service intent and slot 1 the install intent.
        Intent[] download = new Intent[2];
        assertTrue(until(() -> {
            // Drains the queued service intents and discards any that are not for UpdataService.
            // It stops at the first match or when the queue is empty. Once slot 0 is set, later
            // retries stop draining.
            while (download[0] == null && (download[0] = shadowOf(app).getNextStartedService()) != null) {
                download[0] = UpdataService.class.getName().equals(download[0].getComponent().getClassName())
                        ? download[0] : null;
            }
            return download[0] != null;
        }));
        // Robolectric does not run started services on its own. The service is therefore built
        // from the captured intent, and its onStartCommand is invoked with flags 0 and start id 1.
        Robolectric.buildService(UpdataService.class, download[0]).create().startCommand(0, 1);
        assertTrue(until(() -> {
            // Same draining pattern for activity intents, keeping only an ACTION_VIEW intent.
            while (download[1] == null && (download[1] = shadowOf(app).getNextStartedActivity()) != null) {
                download[1] = Intent.ACTION_VIEW.equals(download[1].getAction()) ? download[1] : null;
            }
            return download[1] != null;
        }));
        // This MIME type marks the downloaded file as an Android package, which is what makes the
        // view intent open the installer.
        assertEquals("application/vnd.android.package-archive", download[1].getType());
    }

    @Test
    public void grantingTheStoragePermissionAfterTheScreenTurnedStillDownloads() throws Exception {
        main("yunduan01", "abc12345").findViewById(R.id.btn_flloy_cebian_vercun).performClick();
        // A controller is used instead of launch so that the same activity can later be recreated,
        // as on a screen rotation.
        ActivityController<VeronActivity> controller = Robolectric.buildActivity(VeronActivity.class, nextStarted())
                .setup();
        VeronActivity veron = controller.get();
        StandIn.state().publishVersion("2.5.0");
        // Storage is mounted but the permission is not yet granted, so confirming the update makes
        // the activity ask for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        veron.findViewById(R.id.btn_update_che).performClick();
        dialogWith("修复已知问题").findViewById(R.id.btn_dialog_hint_onlyok).performClick();
        // 还没允许写存储：应用要权限，权限对话框开着时屏幕转了，用户再允许
        assertTrue(until(() -> shadowOf(veron).getLastRequestedPermission() != null));
        // The request code is read from the first instance because the result is delivered to the
        // recreated one, which must still recognise it.
        int asked = shadowOf(veron).getLastRequestedPermission().requestCode;
        VeronActivity turned = controller.recreate().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is invoked directly on the new instance, as the system does after a
        // rotation. It must still go on to the confirmation dialog and the download.
        turned.onRequestPermissionsResult(asked, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        dialogWith("当前为非wifi环境，您是否选择更新").findViewById(R.id.btn_dialog_hint_ok).performClick();
        Intent[] download = new Intent[1];
        assertTrue(until(() -> {
            while (download[0] == null && (download[0] = shadowOf(app).getNextStartedService()) != null) {
                download[0] = UpdataService.class.getName().equals(download[0].getComponent().getClassName())
                        ? download[0] : null;
            }
            return download[0] != null;
        }));
    }
}
