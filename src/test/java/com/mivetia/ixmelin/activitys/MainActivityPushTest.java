/*
 * Checks the unread markers on the main screen when another user acts while the app is open. A
 * second client is made of plain HttpURLConnection calls. login() posts to the account endpoint
 * for a userId and st, and the community endpoints are then called with those appended as query
 * parameters. The tests wait for the red dot views to become visible. For likes and comments they
 * also wait for the message page rows to show a count of 1.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.BaseURL;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;

/**
 * 主页面的未读数（极光推送的自定义消息）：别人赞了、评论了我的动态，消息标签亮起红点，消息页的“赞”和“评论”
 * 两行显示条数；关注的人发了新动态，社区的“关注”标签亮起红点。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest {

    /**
     * Base of the community endpoints; the string from login() starts with "?userId=", so it is
     * appended directly and more parameters follow with "&".
     */
    private static final String API = "http://api.game.example/api/";

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aLikeAndACommentOnMyPostShowOnTheMessagesTab() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        View dot = main.findViewById(R.id.iv_main_sifa_point);
        // The dot starts hidden, so the later wait shows that the push turned it on.
        assertEquals(View.GONE, dot.getVisibility());

        // fengzhizi 在自己的手机上赞并评论 yunduan01 的动态 2
        String as = login("fengzhizi", "wind3003") + "&twitterId=2";
        // Both calls use "?userId=..&st=..&twitterId=2" as the other account; Code 0 in the answer
        // means success. The like is sent without a form (GET) and the comment with a URL-encoded
        // form (POST).
        assertEquals(0, call(API + "twitter/setgood" + as, null).get("Code").getAsInt());
        assertEquals(0, call(API + "comment/PublishComment" + as, "commentContent=" + encode("欢迎新朋友"))
                .get("Code").getAsInt());

        assertTrue(until(() -> dot.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.rl_main_sifa).performClick();
        // Each row must show exactly its label and the count "1"; shows() compares the whole text
        // list, so a missing or extra badge fails.
        assertTrue(until(() -> shows(main, R.id.rl_sifa_my_zan, "赞", "1")
                && shows(main, R.id.rl_sifa_my_plun, "评论", "1")));
        // No one mentioned the account, so the mentions row shows only its label, with no count.
        assertTrue(shows(main, R.id.rl_sifa_my_sixin, "@我的"));
    }

    @Test
    public void aNewPostOfSomeoneIFollowLightsTheFollowTabsDot() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        View dot = main.findViewById(R.id.iv_comm_shequ_point);
        assertEquals(View.GONE, dot.getVisibility());
        // yunduan01 关注了 yese_2002，他在自己的手机上发了一条动态
        assertEquals(0, call(API + "twitter/publish" + login("yese_2002", "night2002"),
                "content=" + encode("今晚八点开黑")).get("Code").getAsInt());
        // Only after the other account publishes does the follow tab's dot become visible; isShown
        // is false while the dot or any of its parents is hidden.
        assertTrue(until(dot::isShown));
    }

    /** 消息页的这一行显示着这些文字（且只有这些） */
    private static boolean shows(Activity main, int row, String... shown) {
        // A missing row counts as not showing; texts(v) is compared in order with the given texts.
        View v = main.findViewById(row);
        return v != null && texts(v).equals(Arrays.asList(shown));
    }

    /** 在另一台手机上登录（账号接口）：社区接口地址里的 ?userId=..&st=.. */
    private static String login(String account, String password) throws IOException {
        // The body is t=login&pt=android&data= followed by the encoded JSON with Account and Pwd.
        // The answer's data object holds userId as an int and st as a string.
        JsonObject data = call(BaseURL.APP_URL, "t=login&pt=android&data=" + encode(
                "{\"Account\":\"" + account + "\",\"Pwd\":\"" + password + "\"}")).getAsJsonObject("data");
        return "?userId=" + data.get("userId").getAsInt() + "&st=" + data.get("st").getAsString();
    }

    private static String encode(String text) throws IOException {
        // UTF-8 keeps the Chinese comment and post text intact in the form bodies.
        return URLEncoder.encode(text, "UTF-8");
    }

    /** 另一台手机的请求（经 JVM 的 http 代理到替身）：有 form 时 POST 表单；回答的 JSON */
    private static JsonObject call(String url, String form) throws IOException {
        // A non-null form turns the request into a POST through setDoOutput; the header must be
        // set before getOutputStream opens the body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream sends a GET when no body was written and throws IOException on an HTTP
        // error status; the answer must be a JSON object or getAsJsonObject throws.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
