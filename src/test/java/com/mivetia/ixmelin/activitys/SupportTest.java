/*
 * Tests the report and feedback screens opened from the main page header. The first test stocks
 * the PublishTest.Media provider with one generated JPEG, loads it through AlbumHelper, and clears
 * Bimp.probleBitmaps. That list holds the screenshots picked on the problem screen. The test then
 * checks the ban list, the empty-title refusal, picking the screenshot through the picker screen,
 * and the question the server stores. The second test opens a replied question, views its picture
 * in ImagePagerActivity, and saves it by long press into the media provider, comparing the saved
 * size with the shown one.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 举报反馈（首页头部“举报”）：封号公示；我要举报：选好的类型、专区，带一张相册里的截图提交，截图先上传；
 * 没填标题不发；处理结果查询：我提的问题，详情里有客服的回复和图片，点图片看大图，长按保存到手机。
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aProblemIsReportedWithAScreenshotFromTheAlbum() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A blank 40 by 60 bitmap written as JPEG serves as the album's only picture.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PublishTest.Media.pictures = new File[]{shot};
        PublishTest.Media.videos = new File[0];
        // Registers the fake media provider under the authority media, so picture queries see the
        // file above.
        Robolectric.buildContentProvider(PublishTest.Media.class).create("media");
        // Reading the album needs the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
        // Loads the album buckets up front, so the picker has the picture to show.
        AlbumHelper.getHelper().getImagesBucketList(true);
        // Bimp.probleBitmaps is a class field shared across screens, so it is emptied to make the
        // size checks below count only this test's picks.
        Bimp.probleBitmaps.clear();

        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_report).performClick();
        Activity index = launch(nextStarted());
        assertTrue(drainUntil(index, "游戏 :      三国战场", "guaji_8888"));
        index.findViewById(R.id.btn_report_index_problem).performClick();
        Activity problem = launch(nextStarted());
        assertTrue(drainUntil(problem, "服务类型 :      游戏问题", "服务内容 :      举报外挂", "游戏专区 :      电信专区",
                "游戏房间 :      新手房间"));

        problem.findViewById(R.id.ed_problem_subt).performClick();
        // Submitting with the title still empty must be refused with this toast.
        assertEquals("问题标题不能为空", ShadowToast.getTextOfLatestToast());

        // 加截图：选图页选相册里那张，下一步
        GridView shots = (GridView) problem.findViewById(R.id.gv_proble_img);
        // Tapping the first cell of the screenshot grid starts the picker for a result.
        shots.performItemClick(shots.getChildAt(0), 0, 0);
        Intent pick = shadowOf(problem).getNextStartedActivityForResult().intent;
        Activity picker = launch(pick);
        GridView album = (GridView) picker.findViewById(R.id.gv_selpict_image);
        Screens.idle(50);
        // Cell 1, not cell 0, holds the album picture; the idle before it lets the grid lay out
        // its cells.
        album.getChildAt(1).findViewById(R.id.che_selet_item).performClick();
        picker.findViewById(R.id.btn_selet_picture_next).performClick();
        // Hands the picker's result back to the problem screen, which then holds exactly one
        // bitmap.
        Screens.returnResult(problem, pick, picker);
        assertEquals(1, Bimp.probleBitmaps.size());

        ((EditText) problem.findViewById(R.id.ed_problem_title)).setText("有人开挂");
        ((EditText) problem.findViewById(R.id.ed_send_esther_conten)).setText("新手房间里有人用加速");
        ((EditText) problem.findViewById(R.id.ed_problem_tel)).setText("13800000001");
        ((EditText) problem.findViewById(R.id.ed_problem_matel)).setText("yunduan@mail.example");
        problem.findViewById(R.id.ed_problem_subt).performClick();
        assertTrue(until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(problem.isFinishing());
        // The server keeps the title, the content and the preselected choices joined by bars, so a
        // different default choice changes this string.
        assertEquals("有人开挂|新手房间里有人用加速|1|1/11/101/1011", StandIn.state().lastQuestion(30001));
        // A successful submit must empty the shared bitmap list.
        assertEquals(0, Bimp.probleBitmaps.size());
    }

    @Test
    public void myProblemsShowTheReplyAndTheirPictures() throws Exception {
        // Starting with no pictures lets the later check expect exactly one saved file.
        PublishTest.Media.pictures = new File[0];
        Robolectric.buildContentProvider(PublishTest.Media.class).create("media");
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_report).performClick();
        Activity index = launch(nextStarted());
        index.findViewById(R.id.btn_report_index_result).performClick();
        Activity results = launch(nextStarted());
        assertTrue(drainUntil(results, "充值没有到账", "已处理"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rcy_report_index_data);
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        // The first row passes question id 901 to the detail screen.
        assertEquals(901, detail.getIntExtra("QuestionId", 0));

        Activity question = launch(detail);
        assertTrue(drainUntil(question, "账号问题", "充值未到账", "全部专区", "大厅", "昨天充的30元没有到账",
                "您好，已为您补发，请查收"));
        assertTrue(until(() -> question.findViewById(R.id.ll_rest_deitl_imgs).isShown()));
        question.findViewById(R.id.iv_rest_deitl_imag1).performClick();
        Intent pager = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://pic.gamepics.example/twitter/upload/q901_1.jpg"),
                pager.getStringArrayListExtra("image_urls"));
        Activity viewer = launch(pager);

        // 长按大图，保存图片：存进手机的图片里
        ImageView image = (ImageView) viewer.findViewById(R.id.image);
        // The long press needs a loaded bitmap, so the test waits until the view holds one.
        assertTrue(until(() -> image.getDrawable() instanceof BitmapDrawable));
        long t = SystemClock.uptimeMillis();
        // Sends a single ACTION_DOWN at 10,10 and no ACTION_UP; the save dialog must appear from
        // that press alone.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog save = Screens.dialogWith("保存图片");
        save.findViewById(R.id.tv_dialog_image_save).performClick();
        assertTrue(Screens.toast("图片已保存"));
        assertEquals(1, PublishTest.Media.pictures.length);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap saved = BitmapFactory.decodeFile(PublishTest.Media.pictures[0].getPath());
        // Joining width and height into one string shows both sizes in a single failure message.
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), saved.getWidth() + "x" + saved.getHeight());
    }
}
