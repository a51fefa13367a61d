/*
 * Robolectric tests drive the chat screens against a StandIn server whose State plays the other
 * users (chatSend, chatAddFriend, chatAcceptFriend) and records what the app sent (chatLogins,
 * chatLastText, chatCount, chatFriends). Each test gets a fresh StandIn from @Before, which also
 * marks the app's process as foreground, and @After stops it. Most tests log in as 30001 through
 * messagesTab and then open ChatActivity with openChat, which waits for a given server-side login
 * count; the count is passed in because every reconnect before it raises it. Assertions poll with
 * until and drainUntil instead of assuming timing, and local history is read back through LitePal
 * queries on IMNews, LatelyChatUser and UserInfoChat.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.bean.ChatSendBean;
import com.mivetia.ixmelin.bean.UserInfoChat;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.IMNews;
import com.mivetia.ixmelin.sqlitebean.LatelyChatUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ixmelin.ixmelin.R;
import server.State;
import server.StandIn;

/**
 * 消息页和私聊（聊天服务是替身的聊天端口，另一个用户的客户端由替身的状态方法代替）：
 * 登录后推来的好友进联系人；文字消息两头走，出现在聊天窗口、最近会话（未读数）和本地记录；
 * 记录分页、置顶、屏蔽、清空；好友请求和战绩页加好友；网络变化后重连，后台来消息的通知点开私聊；
 * 聊天里发图片、语音、视频（经旧聊天协议要七牛的上传凭证，传到替身的七牛）。
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private State state;
    /**
     * Static because the static helpers inForeground and notRunning change it; it is the same
     * process object that they put back into the shadow's process list.
     */
    private static ActivityManager.RunningAppProcessInfo appProcess;

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
        state = StandIn.state();
        // Takes the first running process the shadow ActivityManager reports. Later tests only
        // flip its importance, so the same entry keeps standing for the app.
        appProcess = ((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses().get(0);
        // Each test starts with the app in the foreground, so incoming messages raise no
        // notification until a test calls inForeground(false).
        inForeground(true);
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 应用的进程（Robolectric 按应用的包名列出的那个）在前台、在后台，或者没在运行 */
    private static void inForeground(boolean foreground) {
        // Only two importances are used: FOREGROUND, or CACHED for an app that is running but not
        // in front. The notification test depends on this difference.
        appProcess.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole list, so afterwards the app's process is the only one
        // reported.
        activityManager().setProcesses(Collections.singletonList(appProcess));
    }

    /** 应用的进程已经结束：在运行的只有别的应用（桌面） */
    private static void notRunning() {
        // The list gets a single foreground launcher process, and the app's own process is left
        // out entirely. The last test uses this to make the notification tap start the app from
        // its launch activity.
        ActivityManager.RunningAppProcessInfo home = new ActivityManager.RunningAppProcessInfo();
        home.processName = "com.android.launcher3";
        home.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        activityManager().setProcesses(Collections.singletonList(home));
    }

    private static ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    }

    /** 登录后的主页面切到消息页，等聊天服务推来好友 */
    private Activity messagesTab() throws Exception {
        // Logs in as user 30001; every id check in this class is relative to this account.
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_main_sifa).performClick();
        // Both conditions are needed: the list must be on screen, and at least one UserInfoChat
        // row owned by 30001 must exist. That row shows the friend list pushed after the chat
        // login has been stored, so later steps can rely on a contact.
        assertTrue(until(() -> main.findViewById(R.id.lv_sifa_news).isShown()
                && !DataSupport.where("MyuserId = ?", "30001").find(UserInfoChat.class).isEmpty()));
        return main;
    }

    /** 最近会话里显示着这个名字的一行 */
    private static View conversation(Activity main, String name) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_sifa_news);
        // Rows are bound asynchronously, so the search repeats up to 50 times with 20 ms of idling
        // in between. Only rows that have a name view can match, so other rows are skipped even if
        // they contain the text.
        for (int i = 0; i < 50; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                if (row.findViewById(R.id.tv_sifa_news_name) != null && texts(row).contains(name)) {
                    return row;
                }
            }
            idle(20);
        }
        // The failure message lists every text currently in the list, to show what was there
        // instead.
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** 聊天窗口（打开后等它重连上聊天服务） */
    private ActivityController<ChatActivity> openChat(Intent intent, int logins) throws Exception {
        // setup() takes the activity through create, start and resume, which is where the window
        // connects to the chat service.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Waits for exactly `logins`, not "at least": the count proves this window's own
        // connection is in place before the test sends anything. For example, it is 2 after the
        // login plus one window, and 3 for a second window.
        assertTrue(until(() -> state.chatLogins(30001) == logins));
        return chat;
    }

    @Test
    public void textsGoBothWaysBetweenTheContactsTheChatAndTheConversationList() throws Exception {
        Activity main = messagesTab();
        main.findViewById(R.id.tv_hand_frag_comm_fredder).performClick();
        Activity contacts = launch(nextStarted());
        // The contacts header must show a count of one: the single friend pushed at login.
        assertTrue(drainUntil(contacts, "联系人(1)", "Y", "yese_2002", "夜里打排位的人"));
        ListView friends = (ListView) contacts.findViewById(R.id.lv_chat_fredder);
        // Clicks position 0 with a freshly built row view, because the friend is the only entry.
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        Intent open = nextStarted();
        assertEquals(30002, open.getIntExtra("userId", 0));

        // 2 = the login connection plus this window's reconnect.
        ActivityController<ChatActivity> controller = openChat(open, 2);
        ChatActivity chat = controller.get();
        assertEquals("yese_2002", ((TextView) chat.findViewById(R.id.tv_chat_name)).getText().toString());
        type(chat, R.id.et_chat_content, "今晚一起开黑吗");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertTrue(drainUntil(chat, "今晚一起开黑吗"));
        assertTrue(until(() -> state.chatLastText(30001, 30002) != null));
        // The server keeps the last message as a string in which the body appears as text='…', so
        // the check looks for that form.
        assertTrue(state.chatLastText(30001, 30002).contains("text='今晚一起开黑吗'"));

        // The friend replies through State. The reply must show both in the open chat and as the
        // conversation's last message on the main screen.
        state.chatSend(30002, 30001, "好啊，八点见");
        assertTrue(drainUntil(chat, "今晚一起开黑吗", "好啊，八点见"));
        assertTrue(drainUntil(main, "yese_2002", "好啊，八点见"));
        // The chat window is destroyed so the next two messages arrive with no chat open and count
        // as unread.
        controller.pause().stop().destroy();

        state.chatSend(30002, 30001, "到了吗");
        assertTrue(drainUntil(main, "到了吗"));
        state.chatSend(30002, 30001, "我在门口");
        // "2" is the unread count after the two messages sent while the chat was closed.
        assertTrue(drainUntil(main, "yese_2002", "我在门口", "2"));
        TextView unread = (TextView) conversation(main, "yese_2002").findViewById(R.id.tv_sifa_news_count_one);
        assertEquals("2", unread.getText().toString());
        assertTrue(main.findViewById(R.id.iv_main_sifa_point).isShown());

        // Tapping the row opens the chat and clears the unread state. The 100 ms idle gives the
        // list time to rebind before the counter and the tab dot are checked as hidden.
        conversation(main, "yese_2002").performClick();
        Intent again = nextStarted();
        assertEquals(30002, again.getIntExtra("userId", 0));
        assertEquals("yese_2002", again.getStringExtra("userName"));
        idle(100);
        assertFalse(conversation(main, "yese_2002").findViewById(R.id.tv_sifa_news_count_one).isShown());
        assertFalse(main.findViewById(R.id.iv_main_sifa_point).isShown());
        // Third login. The reopened window must show all four messages, including the two that
        // arrived while it was closed, which come from local history.
        assertTrue(drainUntil(openChat(again, 3).get(), "今晚一起开黑吗", "好啊，八点见", "到了吗", "我在门口"));
    }

    @Test
    public void aTextWithTheWordTextIsShownInTheChat() throws Exception {
        Activity main = messagesTab();
        ChatActivity chat = openChat(new Intent(main, ChatActivity.class).putExtra("userId", 30002)
                .putExtra("userName", "yese_2002"), 2).get();
        type(chat, R.id.et_chat_content, "把text发我");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertTrue(drainUntil(chat, "把text发我"));
        assertTrue(until(() -> state.chatLastText(30001, 30002) != null));
    }

    @Test
    public void aPictureAVoiceClipAndAVideoAreUploadedAndEndAsSentMessagesInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage, microphone and camera permissions up front so the album, recorder and
        // video flows below are not stopped by permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Both files get deterministic bytes from file(). assertSent later compares the uploaded
        // copies with them byte for byte.
        File picture = file("album.jpg");
        File video = file("clip.mp4");
        // The static file arrays must be filled before the provider is registered under the
        // "media" authority, because the album reads them from that provider.
        PublishTest.Media.pictures = new File[]{picture};
        PublishTest.Media.videos = new File[]{video};
        Robolectric.setupContentProvider(PublishTest.Media.class, "media");
        // The album helper is initialised and its bucket list built before the chat opens, so the
        // picture picker already has the picture.
        AlbumHelper.getHelper().init(app);
        AlbumHelper.getHelper().getImagesBucketList(true);
        Activity main = messagesTab();
        ChatActivity chat = openChat(new Intent(main, ChatActivity.class).putExtra("userId", 30002)
                .putExtra("userName", "yese_2002"), 2).get();

        // 图片：+ → 图片 → 点相册里的图看大图 → 发送
        chat.findViewById(R.id.iv_chat_add).performClick();
        chat.findViewById(R.id.ll_chat_picter).performClick();
        Activity album = launch(nextStarted());
        GridView pictures = (GridView) album.findViewById(R.id.gv_selpict_image);
        // The cell at position 1 leads to a preview started for result, not to a plain start, so
        // the preview is taken from the for-result intent.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 0);
        Activity preview = launch(shadowOf(album).getNextStartedActivityForResult().intent);
        preview.findViewById(R.id.btn_selet_picture_next).performClick();
        // Pressing send in the preview must close it. The picture is then the first media message,
        // checked with the kind 0x0102 and the picture view in the last row.
        assertTrue(preview.isFinishing());
        assertSent(chat, 1, 0x0102, R.id.iv_chat_new_conten_picter, picture);

        // 语音：按住说话录音，松开发出（Robolectric 的 MediaRecorder 不写文件：麦克风录下的由这里写进录音文件）
        chat.findViewById(R.id.iv_chat_Voice).performClick();
        View talk = chat.findViewById(R.id.iv_chat_Voice_buton);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Bytes are written between DOWN and UP, while recording is active. The UP event is timed
        // 1500 ms after DOWN, so the hold lasts one and a half seconds.
        Files.write(chat.recordingFile.toPath(), Files.readAllBytes(file("voice.mp3").toPath()));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        // Second media message: the uploaded bytes must equal what was written into the recording
        // file.
        assertSent(chat, 2, 0x0104, R.id.rl_chat_news_yuying, chat.recordingFile);

        // 视频：+ → 视频 → 选中一个 → 发送
        chat.findViewById(R.id.ll_chat_vidio).performClick();
        Activity videos = launch(nextStarted());
        GridView cells = (GridView) videos.findViewById(R.id.gv_selpict_image);
        // The video grid's adapter is set asynchronously, so the test waits for it before building
        // a cell.
        assertTrue(until(() -> cells.getAdapter() != null));
        // Clicks the selection area inside cell 1, not the cell itself, so the video is ticked
        // before send is pressed.
        cells.getAdapter().getView(1, null, cells).findViewById(R.id.rl_selet_item_che).performClick();
        videos.findViewById(R.id.btn_selet_picture_next).performClick();
        // Third media message, so the count of non-0x0101 rows must now be 3.
        assertSent(chat, 3, 0x0105, R.id.rl_chat_news_vedoi, video);
    }

    /** 录下的语音是空文件，七牛不收：发送中的那条从聊天里撤下，提示发送失败 */
    @Test
    public void aVoiceClipTheStoreRefusesIsTakenOffTheChatWithAFailureNotice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = messagesTab();
        ChatActivity chat = openChat(new Intent(main, ChatActivity.class).putExtra("userId", 30002)
                .putExtra("userName", "yese_2002"), 2).get();
        chat.findViewById(R.id.iv_chat_Voice).performClick();
        View talk = chat.findViewById(R.id.iv_chat_Voice_buton);
        // Nothing is written into the recording file here, so the upload gets an empty file,
        // unlike in the test above.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.chat_follow_lv)).getRefreshableView();
        // The failure toast is the signal that the upload was refused.
        assertTrue(until(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast())));
        idle(100);
        // Zero message rows remain once header and footer views are subtracted from the adapter
        // count: the pending voice row was removed, not left marked as failed.
        assertEquals(0, messages.getAdapter().getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
    }

    /** 点开对方的一条语音就放；关掉聊天时放语音的播放器也放掉 */
    @Test
    public void aVoiceClipPlaysWhenTappedAndItsPlayerIsReleasedWhenTheChatCloses() throws Exception {
        Activity main = messagesTab();
        String url = "http://chatfile.example/chat/30002/1.mp3";
        // ShadowMediaPlayer plays a data source only if media info is registered for it; here the
        // info gives a duration of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each player created, so the test can check both how many there
        // are and their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ChatSendBean voice = new ChatSendBean();
        voice.setType(2);
        voice.setUrl(url);
        // The content is marked finished and carries the URL, the same JSON form that assertSent
        // reads back from sent rows.
        voice.setIsOver(true);
        IMNews heard = new IMNews();
        heard.setUid(30001);
        heard.setChatId(30002);
        heard.setFromUid(30002);
        heard.setToUids(30001);
        // 0x0104 is the kind that the voice case in the media test expects for a voice clip.
        heard.setMsgKind(0x0104);
        // The message is dated one minute in the past, so it sorts before anything the session
        // itself adds.
        heard.setMsgTime((int) (System.currentTimeMillis() / 1000) - 60);
        heard.setContent(new Gson().toJson(voice));
        heard.save();
        ActivityController<ChatActivity> chat = openChat(new Intent(main, ChatActivity.class).putExtra("userId", 30002)
                .putExtra("userName", "yese_2002"), 2);
        ListView messages = ((PullToRefreshListView) chat.get().findViewById(R.id.chat_follow_lv)).getRefreshableView();
        // Waits until the last visible row shows the voice view, meaning the stored message has
        // been loaded from history.
        assertTrue(until(() -> messages.getChildCount() > 0
                && messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.rl_chat_news_yuying).isShown()));
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.iv_chat_news_yuyin).performClick();
        // Exactly one player must exist and be STARTED: the tap creates and starts one player.
        assertTrue(until(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));

        chat.pause().stop().destroy();
        // END is the shadow state after release(), so destroying the chat must release the player
        // it created.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** 聊天里看相册的大图时转屏：页面照常重建，照样显示这张图 */
    @Test
    public void aChatPicturePreviewTurnedIsRebuiltWithItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishTest.Media.pictures = new File[]{file("album.jpg")};
        Robolectric.setupContentProvider(PublishTest.Media.class, "media");
        AlbumHelper.getHelper().init(app);
        AlbumHelper.getHelper().getImagesBucketList(true);
        Intent open = new Intent(app, PreviewChatActivity.class).putExtra("image_index", 0)
                .putExtra("image_falg", PreviewChatActivity.PICTURE_SEE);
        ActivityController<PreviewChatActivity> preview = Robolectric.buildActivity(PreviewChatActivity.class, open).setup();

        // recreate() rebuilds the activity as a configuration change does; the image view must
        // still be shown afterwards.
        Activity turned = preview.recreate().get();
        assertTrue(turned.findViewById(R.id.image).isShown());
    }

    /** 一个文件：几千个随机字节 */
    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Size is 3000 plus the name length, and the random seed is the name's hash code. The same
        // name always gives the same bytes: "album.jpg" gives 3009 bytes, and "voice.mp3" yields
        // identical content on every call.
        byte[] data = new byte[3000 + name.length()];
        new Random(name.hashCode()).nextBytes(data);
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * 发出的第 n 个文件：本地记录里是发完的一条（这种消息、有地址），聊天窗口最后一行显示着这种消息，地址上是这个文件，
     * 对方收到了第 n 条 sendOver 发的消息
     */
    private void assertSent(ChatActivity chat, int n, int kind, int shown, File file) throws Exception {
        // Rows of kind 0x0101 are left out, so n counts only the media messages sent so far in
        // this test. For example, the voice clip is the second, so n is 2 and the row read is
        // index 1.
        assertTrue(until(() -> DataSupport.where("uid = ? and ChatId = ? and MsgKind != ?", "30001", "30002",
                "" + 0x0101).find(IMNews.class).size() == n));
        List<IMNews> sent = DataSupport.where("uid = ? and ChatId = ? and MsgKind != ?", "30001", "30002",
                "" + 0x0101).find(IMNews.class);
        IMNews last = sent.get(n - 1);
        assertEquals(kind, last.getMsgKind());
        ChatSendBean bean = new Gson().fromJson(last.getContent(), ChatSendBean.class);
        // isOver must be true, meaning the row was finished with its final URL, not left in the
        // sending state.
        assertTrue(bean.isOver());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(bean.getUrl()).openStream()) {
            byte[] buf = new byte[8192];
            // Reads until read returns 0 or -1, collecting the whole served body for the byte
            // comparison.
            for (int got; (got = in.read(buf)) > 0; ) {
                served.write(buf, 0, got);
            }
        }
        assertArrayEquals(Files.readAllBytes(file.toPath()), served.toByteArray());
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.chat_follow_lv)).getRefreshableView();
        // The last visible chat row must show the view for this kind, which confirms the list
        // shows the finished message.
        assertTrue(until(() -> messages.getChildCount() > 0
                && messages.getChildAt(messages.getChildCount() - 1).findViewById(shown).isShown()));
        // The server must have received exactly n messages on this conversation, one for each
        // media message.
        assertTrue(until(() -> state.chatCount(30001, 30002) == n));
        assertTrue(state.chatLastText(30001, 30002).contains("text='语音'"));
    }

    @Test
    public void theChatPagesItsHistoryByTenAndItsSettingsPinBlockAndClear() throws Exception {
        Activity main = messagesTab();
        int now = (int) (System.currentTimeMillis() / 1000);
        // Stores 15 messages one hour old and one second apart. Odd i comes from the friend and
        // even i from 30001, so message 15 is the newest.
        for (int i = 1; i <= 15; i++) {
            IMNews old = new IMNews();
            old.setUid(30001);
            old.setChatId(30002);
            old.setFromUid(i % 2 == 0 ? 30001 : 30002);
            old.setToUids(i % 2 == 0 ? 30002 : 30001);
            old.setMsgKind(1);
            old.setMsgTime(now - 3600 + i);
            old.setContent("旧消息" + i);
            old.save();
        }
        Intent withFriend = new Intent(main, ChatActivity.class).putExtra("userId", 30002).putExtra("userName", "yese_2002");
        ChatActivity chat = openChat(withFriend, 2).get();
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.chat_follow_lv)).getRefreshableView();
        assertTrue(drainUntil(chat, "旧消息15"));
        // The first load shows only 10 rows: messages 6 to 15.
        assertEquals(10, messages.getAdapter().getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
        ((PullToRefreshListView) chat.findViewById(R.id.chat_follow_lv)).setRefreshing(false);
        assertTrue(until(() -> messages.getAdapter().getCount() - messages.getHeaderViewsCount()
                - messages.getFooterViewsCount() == 15));
        // Scrolls to the top so that the oldest message is rendered and can be found.
        messages.setSelection(0);
        assertTrue(drainUntil(chat, "旧消息1"));

        // 陌生人和好友先后来消息，好友的会话在上面；把陌生人置顶
        state.chatSend(30003, 30001, "你好，加个好友");
        assertTrue(drainUntil(main, "你好，加个好友"));
        state.chatSend(30002, 30001, "在吗");
        // The non-friend's conversation carries the stranger label. The friend's message came
        // later, so the friend's row sits above it until the stranger is pinned.
        assertTrue(drainUntil(main, "陌生人", "你好，加个好友", "yese_2002", "在吗"));
        conversation(main, "陌生人").performClick();
        // Third login: this is the second chat window opened in this test.
        ActivityController<ChatActivity> stranger = openChat(nextStarted(), 3);
        stranger.get().findViewById(R.id.iv_chat_szhi).performClick();
        Intent setup = nextStarted();
        // The settings screen is addressed by the other user's id, here 30003.
        assertEquals(30003, setup.getIntExtra("toUserId", 0));
        launch(setup).findViewById(R.id.btn_chat_setup_top).performClick();
        idle(100);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_sifa_news);
        View top = conversation(main, "陌生人");
        assertTrue(top.findViewById(R.id.iv_sifa_news_top).isShown());
        // After pinning, the stranger's row must have a lower adapter position than the friend's
        // row, even though the friend's message is newer.
        assertTrue(list.getChildAdapterPosition(top) < list.getChildAdapterPosition(conversation(main, "yese_2002")));

        // 屏蔽：他再发的消息不进会话和记录；之后好友的消息照常
        Activity settings = launch(setup);
        // A new settings screen now offers to unpin, which shows the pin was stored.
        assertTrue(drainUntil(settings, "取消置顶"));
        settings.findViewById(R.id.btn_chat_setup_shield).performClick();
        // Screens.dialog finds the open dialog by its message text.
        dialog("是否屏蔽该用户").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(settings::isFinishing)); // 确认后设置页关上，屏蔽已生效
        state.chatSend(30003, 30001, "再发一条");
        state.chatSend(30002, 30001, "看到了吗");
        // The friend's later message must arrive and the stranger's earlier message must stay.
        // Only the message sent after blocking must be absent from the whole screen.
        assertTrue(drainUntil(main, "看到了吗", "你好，加个好友"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("再发一条"));

        // 清空聊天记录：记录删掉，打开的聊天窗口也空了
        assertTrue(drainUntil(stranger.get(), "你好，加个好友"));
        launch(setup).findViewById(R.id.btn_chat_setup_clear).performClick();
        dialog("是否清空聊天记录").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing must empty the open window, delete the IMNews rows for 30003, and set the
        // conversation's last-message text to a single space, not remove the conversation.
        idle(200);
        assertFalse(texts(stranger.get().getWindow().getDecorView()).contains("你好，加个好友"));
        assertTrue(DataSupport.where("uid = ? and ChatId = ?", "30001", "30003").find(IMNews.class).isEmpty());
        assertEquals(" ", DataSupport.where("MyId = ? and UserId = ?", "30001", "30003").find(LatelyChatUser.class)
                .get(0).getLastNes());
    }

    @Test
    public void aFriendRequestArrivesAndIsAccepted() throws Exception {
        Activity main = messagesTab();
        // The empty-state text proves no request is pending before the server sends one.
        assertTrue(drainUntil(main, "暂无好友请求"));
        state.chatAddFriend(30003, 30001, "加个好友吧");
        assertTrue(drainUntil(main, "fengzhizi请求添加您为好友"));
        // The request raises a dot on the messages tab.
        assertTrue(main.findViewById(R.id.iv_sifa_pont).isShown());

        main.findViewById(R.id.rl_sifa_my_adduser).performClick();
        assertTrue(drainUntil(main, "暂无新的好友请求"));
        // Opening the request entry resets the text and hides the dot, before the request list is
        // even looked at.
        assertFalse(main.findViewById(R.id.iv_sifa_pont).isShown());
        Activity requests = launch(nextStarted());
        assertTrue(drainUntil(requests, "fengzhizi", "邀请您成为好友"));
        requests.findViewById(R.id.btn_add_user_ok).performClick();
        // After accepting, a different button takes the accept button's place on the request
        // screen.
        assertTrue(requests.findViewById(R.id.btn_add_user_tongg).isShown());
        assertTrue(until(() -> state.chatFriends(30001, 30003)));
        main.findViewById(R.id.tv_hand_frag_comm_fredder).performClick();
        // The contacts header count rises to two, and both friends are listed.
        assertTrue(drainUntil(launch(nextStarted()), "联系人(2)", "fengzhizi", "yese_2002"));
    }

    @Test
    public void theRecordsPageAddsAFriendButNotOneself() throws Exception {
        Activity main = messagesTab();
        main.findViewById(R.id.rl_main_zhanj).performClick();
        assertTrue(until(() -> main.findViewById(R.id.webView_back_pwd) != null));
        // The records page is a WebView. The test fetches the object registered on it under
        // "otherIndex" and calls its addUser method by reflection, as the page's script would.
        // setAccessible covers the case where the class itself is not public.
        Object page = shadowOf((WebView) main.findViewById(R.id.webView_back_pwd)).getJavascriptInterface("otherIndex");
        Method addUser = page.getClass().getMethod("addUser", int.class, String.class);
        addUser.setAccessible(true);
        addUser.invoke(page, 30001, "yunduan01");
        // Adding one's own id is refused with a toast, with no request sent.
        assertEquals("不可以添加自己为好友", ShadowToast.getTextOfLatestToast());

        addUser.invoke(page, 30003, "fengzhizi");
        // Accepting is retried every 10 ms, up to 750 times (about 7.5 s), because the request may
        // not have reached the server when the first accept is tried. The loop ends as soon as the
        // server records the friendship.
        for (int i = 0; i < 750 && !state.chatFriends(30001, 30003); i++) {
            state.chatAcceptFriend(30003, 30001); // 请求到了对方那里，对方同意
            idle(10);
        }
        assertTrue(state.chatFriends(30001, 30003));
        // A second UserInfoChat row for 30001 means the new friend has been pushed to the app and
        // stored.
        assertTrue(until(() -> DataSupport.where("MyuserId = ?", "30001").find(UserInfoChat.class).size() == 2));
        main.findViewById(R.id.tv_hand_frag_comm_fredder).performClick();
        assertTrue(drainUntil(launch(nextStarted()), "联系人(2)", "fengzhizi"));
    }

    @Test
    public void afterANetworkChangeTheChatReconnectsAndAMessageInTheBackgroundOpensTheChatFromItsNotification()
            throws Exception {
        Activity main = messagesTab();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Two connectivity broadcasts are sent, and the login count is then expected to reach
        // exactly 2.
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        assertTrue(until(() -> state.chatLogins(30001) == 2));

        // 应用在前台时来消息不发通知
        state.chatSend(30002, 30001, "在线吗");
        assertTrue(drainUntil(main, "在线吗"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification with id 36742 may exist while the app is in the foreground.
        assertNull(shadowOf(notifications).getNotification(36742));

        // In the background, the same kind of message must raise notification 36742, with the
        // sender's name as title and the message as text.
        inForeground(false);
        state.chatSend(30002, 30001, "回来上线");
        assertTrue(until(() -> shadowOf(notifications).getNotification(36742) != null));
        Notification shown = shadowOf(notifications).getNotification(36742);
        assertEquals("yese_2002", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("回来上线", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Firing the content intent must start ChatActivity for the sender. Opening that chat is
        // the third login.
        shown.contentIntent.send();
        idle(100);
        Intent open = nextStarted();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(30002, open.getIntExtra("userId", 0));
        assertTrue(drainUntil(openChat(open, 3).get(), "yese_2002", "回来上线"));

        // 应用的进程已经结束：点通知从启动页打开应用
        inForeground(false);
        state.chatSend(30002, 30001, "人呢");
        assertTrue(until(() -> "人呢".equals(String.valueOf(shadowOf(notifications).getNotification(36742)
                .extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // With the app's process gone from the list, the same tap must start AdvertActivity as a
        // launcher intent, not the chat.
        notRunning();
        shadowOf(notifications).getNotification(36742).contentIntent.send();
        idle(100);
        Intent launcher = nextStarted();
        assertEquals(AdvertActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
