package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.photoupload.AlbumHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ixmelin.ixmelin.R;

/**
 * 长文正文里插图：光标在一段文字末尾、下面已经是一张图时再插一张，新图下面也有一段文字，在那段开头按删除能删掉新图。
 */
@RunWith(RobolectricTestRunner.class)
public class LongArticlePicturesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
        login("yunduan01", "abc12345");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishTest.Media.pictures = new File[]{picture("a.jpg", Color.RED), picture("b.jpg", Color.BLUE)};
        PublishTest.Media.videos = new File[0];
        Robolectric.setupContentProvider(PublishTest.Media.class, "media");
        AlbumHelper.getHelper().init(app);
        AlbumHelper.getHelper().getImagesBucketList(true);
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aSecondPictureInsertedAtTheEndOfTheTextCanBeDeletedAgain() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_main_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_popup_long_text_btnlong)
                .performClick();
        Activity write = launch(nextStarted());
        ViewGroup blocks = (ViewGroup) ((ViewGroup) write.findViewById(R.id.et_send_long_content)).getChildAt(0);
        EditText body = (EditText) blocks.getChildAt(0);
        body.setText("第一关先清小怪");
        body.setSelection(body.length());
        write.findViewById(R.id.iv_long_send_pikcer).performClick();
        pickPicture(write, 1);
        String first = (String) blocks.getChildAt(1).getTag();

        // 光标还在第一段末尾，第一张图就在它下面
        write.findViewById(R.id.iv_long_send_pikcer).performClick();
        pickPicture(write, 2);
        assertTrue(blocks.getChildAt(1) instanceof ImageView);
        assertTrue("新图下面没有文字框", blocks.getChildAt(2) instanceof EditText);

        EditText below = (EditText) blocks.getChildAt(2);
        below.requestFocus();
        below.setSelection(0);
        below.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        int pictures = 0;
        for (int i = 0; i < blocks.getChildCount(); i++) {
            if (blocks.getChildAt(i) instanceof ImageView) {
                pictures++;
                assertEquals(first, blocks.getChildAt(i).getTag());
            }
        }
        assertEquals(1, pictures);
        assertEquals("第一关先清小怪", ((EditText) blocks.getChildAt(0)).getText().toString());
    }

    /** 选图页（startActivityForResult 打开的）里点第 cell 格，把结果交回 */
    private static void pickPicture(Activity from, int cell) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = launch(asked.intent);
        GridView grid = (GridView) picker.findViewById(R.id.gv_selpict_image);
        grid.performItemClick(null, cell, cell);
        Screens.returnResult(from, asked.intent, picker);
    }

    private File picture(String name, int color) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
