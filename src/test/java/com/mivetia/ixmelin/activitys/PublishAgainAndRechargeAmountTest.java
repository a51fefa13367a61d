package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.service.SendLongService;
import com.mivetia.ixmelin.ui.xRetext.SDCardUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;

/**
 * 长文经同一个发送服务连发两篇；充值的“其他金额”里粘贴一串放不进的数字。
 */
@RunWith(RobolectricTestRunner.class)
public class PublishAgainAndRechargeAmountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aSecondLongArticleThroughTheSameServiceIsPublishedWithoutTheFirstOnesPicture() throws Exception {
        Screens.login("yunduan01", "abc12345");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.bindService(SendLongService.class);
        String inline = SDCardUtil.saveToSdCard(bitmap(Color.RED));
        String cover = picture("cover.jpg", Color.BLUE);

        publishArticle(main, "新手通关攻略", "第一关先清小怪<img src=\"" + inline + "\"/>", cover);
        assertTrue(drainUntil(main.get(), "新手通关攻略"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // 第二篇没有插图：上一篇的插图不能再传、也不能写进这一篇
        ShadowToast.reset();
        publishArticle(main, "第二篇心得", "多练补刀", cover);
        assertTrue(drainUntil(main.get(), "第二篇心得"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPastedAmountTooLongForANumberIsRefusedWithoutACrash() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_tbchongz).performClick();
        Activity recharge = launch(nextStarted());
        assertTrue(drainUntil(recharge, "通宝余额：120通宝"));
        GridView amounts = (GridView) recharge.findViewById(R.id.gv_recharge_menoy);
        int other = amounts.getAdapter().getCount() - 1;
        amounts.performItemClick(amounts.getChildAt(other), other, other);

        Dialog dialog = Screens.dialogWith("其他金额");
        EditText amount = (EditText) dialog.findViewById(R.id.ed_dialog_other_amount_naber);
        TextView tongbao = (TextView) dialog.findViewById(R.id.tv_dialog_pay_other_tobao);
        amount.setText("12");
        assertEquals("1200通宝", tongbao.getText().toString());
        // 粘贴进整串数字
        amount.setText("12345678901");
        assertEquals("", tongbao.getText().toString());
        dialog.findViewById(R.id.btn_dialog_other_amount_ok).performClick();
        assertTrue(Screens.toasted("请输入正确的金额"));
        assertTrue(dialog.isShowing());
    }

    /** 长文发表页（长文编辑页“下一步”打开的）里点发表，把回到主页面的 intent 交给主页面 */
    private static void publishArticle(ActivityController<MainActivity> main, String title, String content,
            String cover) throws Exception {
        Intent intent = new Intent(main.get(), SendUublishArticleActivity.class);
        intent.putExtra("imagefile", cover);
        intent.putExtra("content", content);
        intent.putExtra("subhead", "");
        intent.putExtra("title", title);
        Activity publish = launch(intent);
        publish.findViewById(R.id.btn_send_estger_next).performClick();
        Intent back = nextStarted();
        assertEquals(2, back.getIntExtra("unflag", 0));
        main.newIntent(back);
    }

    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private String picture(String name, int color) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
