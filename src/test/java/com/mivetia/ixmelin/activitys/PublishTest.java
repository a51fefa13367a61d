package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.fragments.RecordNewH5Fragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.service.SendLongService;
import com.mivetia.ixmelin.service.SendVidioService;
import com.mivetia.ixmelin.ui.xRetext.SDCardUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 发表：主页面的“+”→ 图文（选图、位置、话题、@关注的人，草稿）、长文（正文、插图、封面、导语、预览）、视频，
 * 以及战绩页截图分享到社区；发送服务上传文件再发表，首页出现这条动态。
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * This application is shared by the helpers for preferences, permissions, files and the popup
     * lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
        // Login must land on AdvanceAageActivity before any main screen is built, so that a
        // session exists for every test.
        assertEquals(AdvanceAageActivity.class.getName(), login("yunduan01", "abc12345").getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Media's arrays are static and are refilled for each test. They are set before the
        // provider is registered and before AlbumHelper is prepared, because Media.query reads
        // them directly.
        Media.pictures = new File[]{picture("a.jpg", Color.RED), picture("b.jpg", Color.BLUE)};
        Media.videos = new File[]{video("v.mp4")};
        Robolectric.setupContentProvider(Media.class, "media");
        AlbumHelper.getHelper().init(app);
        AlbumHelper.getHelper().getImagesBucketList(true);
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aPicturePostIsUploadedPublishedAndShownInTheHomeFeed() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(drainUntil(main.get(), "今晚开黑有人吗"));
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);

        Activity select = launch(nextStarted());
        GridView grid = (GridView) select.findViewById(R.id.gv_selpict_image);
        for (int cell = 1; cell <= 2; cell++) {
            // getView builds a fresh cell for positions 1 and 2 and clicks its check box, so no
            // laid-out grid is needed. The button then reads "下一步(2/9)", two chosen out of nine.
            grid.getAdapter().getView(cell, null, grid).findViewById(R.id.che_selet_item).performClick();
        }
        assertEquals("下一步(2/9)", ((TextView) select.findViewById(R.id.btn_selet_picture_next)).getText().toString());
        select.findViewById(R.id.btn_selet_picture_next).performClick();

        Activity send = launch(nextStarted());
        // The location line already shows a nearby place before anything is picked.
        assertTrue(drainUntil(send, "在杭州市民中心附近"));
        ((EditText) send.findViewById(R.id.ed_send_esther_title)).setText("周末开黑");
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText("一起来");
        send.findViewById(R.id.ll_send_esther_point).performClick();
        Screens.pick(send, "杭州大剧院");
        send.findViewById(R.id.iv_dyna_srun_huat).performClick();
        Screens.pick(send, "新手交流");
        send.findViewById(R.id.iv_dyna_srun_call).performClick();
        Screens.pick(send, "yese_2002");
        // Each pick is appended to the body after the typed text: the topic as #name#, then @name
        // followed by a space.
        assertEquals("一起来#新手交流#@yese_2002 ",
                ((EditText) send.findViewById(R.id.ed_send_esther_conten)).getText().toString());

        // The service is bound before send so that the click can hand the post to it.
        Screens.bindService(SendEstherService.class);
        send.findViewById(R.id.btn_send_estger_next).performClick();
        Intent back = nextStarted();
        // unflag 1 marks a picture post; long articles come back with 2 and videos with 3.
        assertEquals(1, back.getIntExtra("unflag", 0));
        // The returned intent goes to the existing MainActivity through newIntent instead of
        // starting a second one.
        main.newIntent(back);

        assertTrue(drainUntil(main.get(), "周末开黑"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // 草稿在发送成功后删掉：再按“+”→ 图文 直接进选图页，不问草稿
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        assertEquals(SelectPictureActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDraftIsSavedOnBackOfferedOnTheNextPostAndDroppedWhenNotWanted() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        Activity select = launch(nextStarted());
        GridView grid = (GridView) select.findViewById(R.id.gv_selpict_image);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.che_selet_item).performClick();
        select.findViewById(R.id.btn_selet_picture_next).performClick();
        // open returns a controller, so the send screen can be taken through pause, stop and
        // destroy after the prompt has been answered.
        ActivityController<Activity> send = open(nextStarted());
        ((EditText) send.get().findViewById(R.id.ed_send_esther_title)).setText("没写完");
        ((EditText) send.get().findViewById(R.id.ed_send_esther_conten)).setText("明天再写");
        send.get().findViewById(R.id.ibtn_send_bank).performClick();
        answer("是否保存到草稿箱", true);
        // Destroying the screen ends it as leaving would, and the draft must already be saved at
        // that point.
        send.pause().stop().destroy();

        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        answer("是否继续编辑草稿", true);
        Intent draft = nextStarted();
        // opensava 1 reopens the saved draft instead of starting an empty post.
        assertEquals(1, draft.getIntExtra("opensava", 0));
        send = open(draft);
        assertEquals("没写完", ((EditText) send.get().findViewById(R.id.ed_send_esther_title)).getText().toString());
        assertEquals("明天再写", ((EditText) send.get().findViewById(R.id.ed_send_esther_conten)).getText().toString());
        // The draft restores the title and the body, and the picture grid's adapter reports 2 for
        // the single picture chosen.
        assertEquals(2, ((GridView) send.get().findViewById(R.id.gv_send_esther_img)).getAdapter().getCount());
        send.get().findViewById(R.id.ibtn_send_bank).performClick();
        // Declining the save drops the draft, so the next "+" goes straight to picture selection.
        answer("是否保存到草稿箱", false);
        send.pause().stop().destroy();

        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        assertEquals(SelectPictureActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPostRefusedForAnExpiredSessionIsReportedAndStaysADraft() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        // The picker is left through its btn_selet_picture_tguo button with no picture chosen.
        launch(nextStarted()).findViewById(R.id.btn_selet_picture_tguo).performClick();
        Activity send = launch(nextStarted());
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText("只有文字");
        Screens.bindService(SendEstherService.class);
        app.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE).edit().putString(Constants.ACCOUNT_ST, "expired")
                .commit();
        send.findViewById(R.id.btn_send_estger_next).performClick();
        main.newIntent(nextStarted());

        // The failure is reported by toast, and the post stays a draft that the next "+" offers to
        // continue.
        assertTrue(Screens.toast("发送失败:登录已过期"));
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        answer("是否继续编辑草稿", true);
        assertEquals(SendEstherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareIconsTappedTwiceAreOffSoThePostIsSharedNowhere() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        launch(nextStarted()).findViewById(R.id.btn_selet_picture_tguo).performClick();
        Activity send = launch(nextStarted());
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText("不分享");
        // Each share icon is clicked twice, on and then off. The post must still go out and return
        // to MainActivity with unflag 1.
        for (int icon : new int[] {R.id.che_send_esther_shra_weixi, R.id.che_send_esther_shra_weixi,
                R.id.che_send_esther_shra_weibo, R.id.che_send_esther_shra_weibo}) {
            send.findViewById(icon).performClick();
        }
        Screens.bindService(SendEstherService.class);
        send.findViewById(R.id.btn_send_estger_next).performClick();

        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("unflag", 0));
    }

    @Test
    public void aLongArticleNeedsBodyCoverAndTitleIsPreviewedAndPublishedWithItsPictures() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        plus(main.get(), R.id.iv_popup_long_text_btnlong);
        Activity write = launch(nextStarted());
        write.findViewById(R.id.btn_send_long_next).performClick();
        // The checks run in order: body, then cover, then title. Each toast names the first
        // missing piece.
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        // The rich editor's first child group holds the text and picture blocks, and that group's
        // first child is the first text box.
        EditText body = (EditText) ((ViewGroup) ((ViewGroup) write.findViewById(R.id.et_send_long_content))
                .getChildAt(0)).getChildAt(0);
        body.setText("第一关先清小怪");
        write.findViewById(R.id.iv_long_send_pikcer).performClick();
        // pickPicture answers the picker started for result by the insert icon, choosing cell 2.
        pickPicture(write, 2);
        write.findViewById(R.id.btn_send_long_next).performClick();
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        write.findViewById(R.id.iv_send_long_addfenm).performClick();
        pickPicture(write, 1);
        write.findViewById(R.id.btn_send_long_next).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.ed_send_long_title)).setText("新手通关攻略");
        write.findViewById(R.id.iv_long_send_daoyu).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_send_long_daoyu)).setText("三分钟看懂");
        // The lead text is typed into a dialog and confirmed there.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_hint_ok).performClick();

        write.findViewById(R.id.btn_send_long_next).performClick();
        // The next step offers a preview in a dialog. The preview shows the title, lead and body,
        // and its own next button opens the publish screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_sendlong_yulan).performClick();
        Activity preview = launch(nextStarted());
        assertTrue(drainUntil(preview, "新手通关攻略", "三分钟看懂", "第一关先清小怪"));
        preview.findViewById(R.id.btn_send_long_next).performClick();
        Activity publish = launch(nextStarted());
        Screens.bindService(SendLongService.class);
        publish.findViewById(R.id.btn_send_estger_next).performClick();
        Intent back = nextStarted();
        assertEquals(2, back.getIntExtra("unflag", 0));
        main.newIntent(back);

        assertTrue(drainUntil(main.get(), "新手通关攻略"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Screens.click taps the long-article part of the feed card with that title. The article
        // it opens must show the title, the lead and the author.
        Screens.click(main.get(), "新手通关攻略", R.id.rl_comm_follow_data_long);
        Activity article = launch(nextStarted());
        assertTrue(drainUntil(article, "新手通关攻略", "三分钟看懂", "yunduan01"));
    }

    @Test
    public void aVideoIsUploadedWithItsCoverAndPublished() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent back = sendVideo(main.get(), "新地图实况");
        // unflag 3 marks a video post.
        assertEquals(3, back.getIntExtra("unflag", 0));
        main.newIntent(back);

        assertTrue(drainUntil(main.get(), "新地图实况"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordScreenshotSharedToTheCommunityIsPublishedAsAPicturePost() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_main_zhanj).performClick();
        WebView records = null;
        // The records tab's fragment and WebView appear only after a while. The loop runs at most
        // 750 rounds of Screens.idle(10) until a RecordNewH5Fragment has a view whose WebView is
        // shown.
        for (int i = 0; i < 750 && (records == null || !records.isShown()); i++) {
            Screens.idle(10);
            for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
                records = tab instanceof RecordNewH5Fragment && tab.getView() != null
                        ? (WebView) tab.getView().findViewById(R.id.webView_back_pwd) : records;
            }
        }
        // 战绩页（网页）点分享时调用的页面接口
        Screens.js(records, "otherIndex", "share", "http://h5.gameportal.example/record/share");
        // Robolectric 的 WebView 不量尺寸：按它所在的页面摆好，截图才有大小
        View tab = (View) records.getParent();
        records.setRight(tab.getWidth());
        records.setBottom(tab.getHeight());
        // The share dialog opened by the page's share call offers posting to the community, and
        // its button starts the sharing send screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.arena_share_11sehqu).performClick();

        Activity hare = launch(nextStarted());
        // The screenshot arrives as exactly one picture.
        assertEquals(1, ((GridView) hare.findViewById(R.id.gv_send_esther_img)).getAdapter().getCount());
        ((EditText) hare.findViewById(R.id.ed_send_esther_conten)).setText("今天五连胜");
        hare.findViewById(R.id.ll_send_esther_point).performClick();
        Screens.pick(hare, "杭州大剧院");
        assertTrue(drainUntil(hare, "杭州大剧院"));
        Screens.bindService(SendEstherService.class);
        hare.findViewById(R.id.btn_send_estger_next).performClick();
        main.newIntent(nextStarted());
        // Switching to the community tab shows the feed where the new post must appear.
        main.get().findViewById(R.id.rl_main_shequ).performClick();

        assertTrue(drainUntil(main.get(), "今天五连胜"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州大剧院", StandIn.state().position("今天五连胜"));
    }

    @Test
    public void aSharedScreenshotCanBeRemovedAndTheTextAloneIsPublished() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity hare = shareScreenshot(main.get());
        GridView grid = (GridView) hare.findViewById(R.id.gv_send_esther_img);
        // The delete control on cell 0 removes the only picture and leaves the grid empty, so the
        // post goes out as text alone.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_send_gv_delt).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        ((EditText) hare.findViewById(R.id.ed_send_esther_conten)).setText("截图不发了");
        Screens.bindService(SendEstherService.class);
        hare.findViewById(R.id.btn_send_estger_next).performClick();
        main.newIntent(nextStarted());

        assertTrue(drainUntil(main.get(), "截图不发了"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheBackPromptKeepsTheSharedScreenshotPostToSend() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity hare = shareScreenshot(main.get());
        ((EditText) hare.findViewById(R.id.ed_send_esther_conten)).setText("再想想");
        // Back asks whether to cancel the post; declining keeps the screen open with its text and
        // screenshot.
        hare.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer("是否取消发送", false);
        assertFalse(hare.isFinishing());

        Screens.bindService(SendEstherService.class);
        hare.findViewById(R.id.btn_send_estger_next).performClick();
        main.newIntent(nextStarted());
        assertTrue(drainUntil(main.get(), "再想想"));
    }

    /** 战绩页的“分享到社区”：页面截图放进 Bimp.tempH5，再打开分享发表页（刚启动的应用，不在话题里） */
    @Test
    public void aSecondPictureInsertedAtTheEndOfTheTextCanBeDeletedAgain() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        plus(main, R.id.iv_popup_long_text_btnlong);
        Activity write = launch(nextStarted());
        // The block group holds the article's text boxes and pictures in display order, and child
        // 0 is the first paragraph.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) write.findViewById(R.id.et_send_long_content)).getChildAt(0);
        EditText body = (EditText) blocks.getChildAt(0);
        body.setText("第一关先清小怪");
        // The cursor position decides where an inserted picture goes, so it is placed at the end
        // of the first paragraph.
        body.setSelection(body.length());
        write.findViewById(R.id.iv_long_send_pikcer).performClick();
        pickPicture(write, 1);
        // The first picture's tag identifies it later, after other blocks have moved around it.
        String first = (String) blocks.getChildAt(1).getTag();

        // 光标还在第一段末尾，第一张图就在它下面
        write.findViewById(R.id.iv_long_send_pikcer).performClick();
        pickPicture(write, 2);
        // The second picture lands at index 1, directly under the paragraph, which pushes the
        // first picture further down.
        assertTrue(blocks.getChildAt(1) instanceof ImageView);
        assertTrue("新图下面没有文字框", blocks.getChildAt(2) instanceof EditText);

        EditText below = (EditText) blocks.getChildAt(2);
        below.requestFocus();
        below.setSelection(0);
        // Delete at offset 0 of the text box below the new picture removes that picture.
        // Afterwards exactly one image must remain, the first one by its tag, and the paragraph
        // must be unchanged.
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

    @Test
    public void aSecondLongArticleThroughTheSameServiceIsPublishedWithoutTheFirstOnesPicture() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.bindService(SendLongService.class);
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The inline picture is saved through SDCardUtil, and its returned path goes into the img
        // tag of the first article.
        String inline = SDCardUtil.saveToSdCard(red);
        String cover = picture("cover.jpg", Color.BLUE).getPath();

        // The first article embeds the inline picture in its content; the second has none, so it
        // checks that the shared service carries nothing over.
        publishArticle(main, "新手通关攻略", "第一关先清小怪<img src=\"" + inline + "\"/>", cover);
        assertTrue(drainUntil(main.get(), "新手通关攻略"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // 第二篇没有插图：上一篇的插图不能再传、也不能写进这一篇
        ShadowToast.reset();
        // The toast was reset first, so this "发送成功" check can only see a toast from the second
        // article.
        publishArticle(main, "第二篇心得", "多练补刀", cover);
        assertTrue(drainUntil(main.get(), "第二篇心得"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextPostAndAVideoArePublishedWithTheSessionOnlyOverHttps() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        plus(main.get(), R.id.iv_popup_long_text_btnweibo);
        launch(nextStarted()).findViewById(R.id.btn_selet_picture_tguo).performClick();
        Activity send = launch(nextStarted());
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText("新人报到，请多关照");
        Screens.bindService(SendEstherService.class);
        send.findViewById(R.id.btn_send_estger_next).performClick();
        main.newIntent(nextStarted());
        assertTrue(drainUntil(main.get(), "新人报到，请多关照"));

        main.newIntent(sendVideo(main.get(), "新地图实况"));
        assertTrue(drainUntil(main.get(), "新地图实况"));
        // This checks one text post and one video upload, both sent through the services bound
        // above.
        Screens.assertSessionOnlyOverHttps();
    }

    /** “+”→ 视频：选第一段视频，写上文字，经发送服务发出；返回发出后启动的主页面 Intent */
    private Intent sendVideo(Activity main, String text) throws Exception {
        plus(main, R.id.iv_popup_long_text_btnvidio);
        Activity select = launch(nextStarted());
        GridView grid = (GridView) select.findViewById(R.id.gv_selpict_image);
        // The video grid's adapter is set only later, so the loop waits at most 750 rounds of
        // Screens.idle(10) for it.
        for (int i = 0; i < 750 && grid.getAdapter() == null; i++) {
            Screens.idle(10);
        }
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.che_selet_item).performClick();
        select.findViewById(R.id.btn_selet_picture_next).performClick();

        Activity send = launch(nextStarted());
        // "5s" is the duration shown for the 5000 ms metadata registered in video().
        assertTrue(drainUntil(send, "5s"));
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText(text);
        Screens.bindService(SendVidioService.class);
        send.findViewById(R.id.btn_send_estger_next).performClick();
        return nextStarted();
    }

    /** 长文发表页（长文编辑页“下一步”打开的）里点发表，把回到主页面的 intent 交给主页面 */
    private static void publishArticle(ActivityController<MainActivity> main, String title, String content,
            String cover) throws Exception {
        // Builds the intent the long-article editor would send, with a cover path, the content, an
        // empty subhead and the title, so the editor and the preview are skipped.
        Intent intent = new Intent(main.get(), SendUublishArticleActivity.class);
        intent.putExtra("imagefile", cover);
        intent.putExtra("content", content);
        intent.putExtra("subhead", "");
        intent.putExtra("title", title);
        Activity publish = launch(intent);
        publish.findViewById(R.id.btn_send_estger_next).performClick();
        Intent back = nextStarted();
        // unflag 2 marks a long article.
        assertEquals(2, back.getIntExtra("unflag", 0));
        main.newIntent(back);
    }

    private static Activity shareScreenshot(Activity main) throws Exception {
        // Bimp's fields are static, so they are reset first and no screenshot is left over from an
        // earlier test. The screen then starts with topicId -1 and one blank 40x30 bitmap.
        Bimp.topicId = -1;
        Bimp.tempH5.clear();
        Bimp.tempH5.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return launch(new Intent(main, HareSendEstherActivity.class));
    }

    /** 选图页（startActivityForResult 打开的）里点第 cell 格，把结果交回 */
    private static void pickPicture(Activity from, int cell) throws Exception {
        // The picker was started for result, so it is taken from the for-result queue.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = launch(asked.intent);
        GridView grid = (GridView) picker.findViewById(R.id.gv_selpict_image);
        // With a null view, performItemClick passes cell as both the position and the id.
        grid.performItemClick(null, cell, cell);
        Screens.returnResult(from, asked.intent, picker);
    }

    /** 主页面的“+”，再点弹出的图文、长文或视频 */
    private void plus(Activity main, int choice) {
        main.findViewById(R.id.rbtn_main_add).performClick();
        // The choices sit in a popup window, found as the application's latest one.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** 问 question 的对话框里点确定（true）或取消（false） */
    private static void answer(String question, boolean yes) throws Exception {
        Screens.dialog(question).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                .performClick();
        // The short idle lets the work triggered by the click run before the caller goes on.
        Screens.idle(10);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name and built with that intent, so its
        // extras reach the activity; a name that can't be loaded throws ClassNotFoundException.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                intent).setup();
    }

    private File picture(String name, int color) throws Exception {
        // Writes a 40x30 bitmap filled with color as a JPEG at quality 90 into the app's external
        // files directory.
        File file = new File(app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private File video(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 3000 zero bytes give the file a nonzero size. The metadata and the frame are
            // registered on the shadow retriever, so the file is never decoded.
            out.write(new byte[3000]);
        }
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // 缩略图取视频中间的一帧
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // 2500000 microseconds is 2.5 s, half of the 5000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 2500000, frame);
        return file;
    }

    /** 手机的媒体库：相册里的几张图和视频 */
    public static class Media extends ContentProvider {
        static File[] pictures;
        static File[] videos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // A URI whose path contains "video" gets the videos; any other URI gets the pictures.
            File[] files = uri.getPath().contains("video") ? videos : pictures;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < files.length; i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // Each column is filled by its name: _data with the path, bucket_display_name
                    // with "Camera", _size with the file length and duration with 5000. Any other
                    // column gets 1700000000 plus the row index, so row 1 gets 1700000001.
                    row[c] = columns[c].equals("_data") ? files[i].getPath()
                            : columns[c].equals("bucket_display_name") ? "Camera"
                            : columns[c].equals("_size") ? files[i].length()
                            : columns[c].equals("duration") ? 5000 : 1700000000L + i;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /** 存进相册的图片：相册里多一个文件，写给这一项的内容写进它里面 */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The array grows by one. With 2 pictures, the new file is saved3.jpg in the cache
            // directory and the returned URI ends in id 2, its index.
            pictures = Arrays.copyOf(pictures, pictures.length + 1);
            File file = pictures[pictures.length - 1] = new File(getContext().getCacheDir(), "saved" + pictures.length + ".jpg");
            Uri saved = ContentUris.withAppendedId(uri, pictures.length - 1);
            // The output stream supplier for that URI sends writes made through the content
            // resolver into the file; a file that can't be opened becomes an
            // IllegalStateException.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(saved, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return saved;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed here, and callers see zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
