package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.main;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.returnResult;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitebean.OutTimeBean;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 个人资料（侧边栏头像一栏）：改签名、性别、头像，实名认证，退出登录。
 */
@RunWith(RobolectricTestRunner.class)
public class PersinfoActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 主页侧边栏点个人资料 */
    private static Activity profile(Activity main) throws Exception {
        main.findViewById(R.id.rl_flloy_cebian_user).performClick();
        Intent info = nextStarted();
        assertEquals(PersinfoActivity.class.getName(), info.getComponent().getClassName());
        return launch(info);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signatureSexAndAvatarChangeAndLoggingOutClearsTheAccount() throws Exception {
        Activity info = profile(main("yunduan01", "abc12345"));
        // The expected values are in this order: nickname, signature, sex and real-name state.
        assertEquals(Arrays.asList("yunduan01", "每天都要开心", "男", "已认证"), Arrays.asList(text(info,
                R.id.tv_persinfo_nekename), text(info, R.id.tv_persinfo_singde), text(info, R.id.tv_persinfo_sex),
                text(info, R.id.tv_persinfo_auten)));

        info.findViewById(R.id.rl_persinfo_signed).performClick();
        Intent started = nextStarted();
        Activity signature = launch(started);
        type(signature, R.id.ed_singed, "周末一起开黑");
        signature.findViewById(R.id.btn_singde_ok).performClick();
        // The signature screen finishes only after the save succeeds. Robolectric doesn't deliver
        // its result, so returnResult passes it to the profile screen by hand.
        assertTrue(until(signature::isFinishing));
        returnResult(info, started, signature);
        assertEquals("周末一起开黑", text(info, R.id.tv_persinfo_singde));
        assertEquals("周末一起开黑", StandIn.state().profile("yunduan01", "autograph"));

        info.findViewById(R.id.rl_persinfo_gende).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女
        assertTrue(until(() -> "女".equals(text(info, R.id.tv_persinfo_sex))));
        assertEquals("0", StandIn.state().profile("yunduan01", "sex"));

        info.findViewById(R.id.rl_persinfo_hand).performClick();
        Activity avatars = launch(nextStarted());
        RecyclerView grid = (RecyclerView) avatars.findViewById(R.id.rcy_select_avatar);
        assertTrue(until(() -> texts(grid).containsAll(Arrays.asList("山丘之王", "森林守卫"))));
        // Position 2 of the picker grid is avatar 102, and the confirm dialog must be accepted
        // before the avatar is saved.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog("是否使用该头像").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(avatars::isFinishing));
        assertEquals("头像设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("102", StandIn.state().profile("yunduan01", "avatarId"));
        SharedPreferences user = info.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        // The avatar URL kept in the user preferences ends with the user id and the avatar id:
        // /30001/102_2.jpg for user 30001 and avatar 102.
        assertTrue(user.getString(Constants.USER_HAND_URL, "").endsWith("/30001/102_2.jpg"));

        info.findViewById(R.id.btn_persinfo_eztil).performClick();
        dialog("是否退出当前账号").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SharedPreferences account = info.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // The default is true, so a missing key fails as well: logout must write false explicitly.
        assertFalse(account.getBoolean(Constants.ACCOUNT_LOG, true));
        // The whole user preferences file must be emptied, not just the avatar key.
        assertTrue(user.getAll().isEmpty());
        // 聊天下次登录时从退出的时间取离线消息
        assertEquals(1, DataSupport.where("userId = ?", "30001").find(OutTimeBean.class).size());
    }

    @Test
    public void realNameVerificationShowsTheNameAndTheMaskedIdCard() throws Exception {
        Activity main = main("muxi_2004", "tree2004");
        Activity info = profile(main);
        info.findViewById(R.id.rl_persinfo_auten).performClick();
        Intent started = nextStarted();
        assertEquals(AuthenActivity.class.getName(), started.getComponent().getClassName());
        Activity authen = launch(started);
        type(authen, R.id.ed_authen_name, "孙小圣");
        type(authen, R.id.ed_authen_idcard, "440304199001010012");
        authen.findViewById(R.id.btn_authen_ok).performClick();
        // A number that differs from the accepted one only in its last digit is refused with a
        // dialog, and the screen stays open.
        assertNotNull(dialog("身份证输入有误，请重新输入！"));
        type(authen, R.id.ed_authen_idcard, "440304199001010011");
        authen.findViewById(R.id.btn_authen_ok).performClick();
        assertTrue(until(authen::isFinishing));
        returnResult(info, started, authen);
        assertEquals("已认证", text(info, R.id.tv_persinfo_auten));
        assertEquals("孙小圣", StandIn.state().profile("muxi_2004", "realName"));

        // A second profile screen is opened. Once the account is verified, tapping the row shows a
        // dialog instead of starting the verification screen.
        profile(main).findViewById(R.id.rl_persinfo_auten).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("孙小圣", ((TextView) shown.findViewById(R.id.tv_dilog_auten_name)).getText().toString());
        // The mask keeps the first two and the last two of the 18 digits, with 14 stars in
        // between.
        assertEquals("44**************11", ((TextView) shown.findViewById(R.id.tv_dilog_auten_auten)).getText().toString());
    }
}
