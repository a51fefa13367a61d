/*
 * Runs the register, login and real-name checks in JugueUtils, JuguePhone and IDCardUtil against
 * accepted and refused inputs. The name and password checks show each refusal in an alert dialog,
 * which hintAfter reads back; the mail, mobile and ID card checks return only a boolean.
 */
package com.mivetia.ixmelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 注册、登录、实名认证用到的输入校验
 */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

    /**
     * Asserts the check returned false, then takes the latest dialog's message and dismisses the
     * dialog before the next check runs.
     */
    private static String hintAfter(boolean accepted) {
        assertFalse(accepted);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void userNameAndPasswordAreRefusedWithTheReasonShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(JugueUtils.jugueName("player_01", activity));
        assertTrue(JugueUtils.juguePwd("abc123", activity));
        // Punctuation is allowed in passwords, and this one is exactly 18 characters, the upper
        // bound.
        assertTrue(JugueUtils.juguePwd("a1!b2@c3#d4$e5%f6^", activity));
        // No dialog at this point means the accepted inputs above showed no hint.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals("请输入用户名", hintAfter(JugueUtils.jugueName("", activity)));
        assertEquals("用户名长度为4-20位", hintAfter(JugueUtils.jugueName("abc", activity)));
        // Bounds are inclusive: 3 and 21 characters fail the 4-20 range, as 5 and 19 fail the
        // password's 6-18.
        assertEquals("用户名长度为4-20位", hintAfter(JugueUtils.jugueName("a23456789012345678901", activity)));
        // 玩家abcd has an allowed length of six, so only the character rule can refuse it.
        assertEquals("用户名只能由字母、数字或下划线组成", hintAfter(JugueUtils.jugueName("玩家abcd", activity)));

        assertEquals("请输入密码", hintAfter(JugueUtils.juguePwd("", activity)));
        assertEquals("密码长度为6-18位", hintAfter(JugueUtils.juguePwd("abc12", activity)));
        assertEquals("密码长度为6-18位", hintAfter(JugueUtils.juguePwd("a234567890123456789", activity)));
        assertEquals("密码不能包含中文", hintAfter(JugueUtils.juguePwd("abc123密码", activity)));
    }

    @Test
    public void mailAndMobileFormats() {
        assertTrue(JugueUtils.isEmail("player.one+game@mail.example.com"));
        // A domain with no dot and a space in the local part are both refused, as is empty input.
        assertFalse(JugueUtils.isEmail("player@mail"));
        assertFalse(JugueUtils.isEmail("player mail@example.com"));
        assertFalse(JugueUtils.isEmail(""));

        // Mobile numbers need exactly 11 digits starting with 1, with a second digit the check
        // accepts: 3 and 9 pass, 2 fails.
        assertTrue(JuguePhone.isMobile("13800138000"));
        assertTrue(JuguePhone.isMobile("19912345678"));
        assertFalse(JuguePhone.isMobile("12800138000"));
        assertFalse(JuguePhone.isMobile("1380013800"));
        assertFalse(JuguePhone.isMobile("138001380001"));
        assertFalse(JuguePhone.isMobile("1380013800a"));
    }

    @Test
    public void idCardNeedsAreaBirthdayAndCheckDigit() {
        // The 18th character is a check digit over the first 17 and may be X in either case.
        assertTrue(IDCardUtil.isIDCard("11010519491231002X"));
        assertTrue(IDCardUtil.isIDCard("11010519491231002x"));
        assertTrue(IDCardUtil.isIDCard("440304199001010011"));
        assertTrue(IDCardUtil.isIDCard("310115198002291235"));

        assertFalse(IDCardUtil.isIDCard("440304199001010012"));   // 校验码不对
        // The birthday part is checked as a real calendar date, so 29 February passes only in a
        // leap year such as 1980.
        assertFalse(IDCardUtil.isIDCard("110105198102291232"));   // 1981 年没有 2 月 29 日
        assertFalse(IDCardUtil.isIDCard("110105194902300020"));   // 2 月 30 日
        assertFalse(IDCardUtil.isIDCard("110105209901010012"));   // 出生日期在将来
        assertFalse(IDCardUtil.isIDCard("990304199001010019"));   // 没有这个省份代码
        // The 15-digit form is refused.
        assertFalse(IDCardUtil.isIDCard("110105490101002"));      // 15 位旧号
        // A trailing space makes the number fail; the check does not trim.
        assertFalse(IDCardUtil.isIDCard("11010519491231002X "));
    }
}
