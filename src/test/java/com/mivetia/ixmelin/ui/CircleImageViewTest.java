/*
 * Logs in through the main screen, opens the personal info screen from the side menu and waits
 * until the avatar view holds a Glide bitmap. It then picks the second entry in the sex dialog,
 * waits for the sex text to read 女, idles and checks that the avatar still holds a Glide bitmap.
 * Screens.startStandIn runs before the test and Screens.stopStandIn after it, so the login and
 * profile calls happen between the two.
 */
package com.mivetia.ixmelin.ui;

import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.main;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ixmelin.ixmelin.R;

/**
 * 圆形头像显示不经 setImageUrl 给的图片（个人资料的头像）时，页面再次布局后图片还在。
 */
@RunWith(RobolectricTestRunner.class)
public class CircleImageViewTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void theProfileAvatarStaysAfterTheSexIsChanged() throws Exception {
        Activity main = main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_flloy_cebian_user).performClick();
        // The click only asks for the next activity; launch(nextStarted()) is what builds it, so
        // every later lookup must go through info, not main.
        Activity info = launch(nextStarted());
        ImageView head = (ImageView) info.findViewById(R.id.iv_persinfo_hand);
        // The avatar must already hold a Glide bitmap before the sex changes, or the final
        // assertion would not show that the image survived the relayout.
        assertTrue(until(() -> head.getDrawable() instanceof GlideBitmapDrawable));

        info.findViewById(R.id.rl_persinfo_gende).performClick();
        // The sex text is awaited as 女 below, so if the dialog's item order changes, index 1 must
        // change with it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女
        TextView sex = (TextView) info.findViewById(R.id.tv_persinfo_sex);
        assertTrue(until(() -> "女".equals(sex.getText().toString())));
        // Idling after the new text appears lets the relayout it triggers run before the avatar is
        // checked again.
        idle(100);
        assertTrue(head.getDrawable() instanceof GlideBitmapDrawable);
    }
}
