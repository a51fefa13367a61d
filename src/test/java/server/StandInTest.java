package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.YYSocial.UsersInfo;
import com.mivetia.ixmelin.bean.LogData;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.LoginTest;
import com.mivetia.ixmelin.bean.TwitterHostepTetrun;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 替身的帧：应用自己的请求类经 JVM 代理到替身，http 按绝对地址、https 经 CONNECT 和构建时的证书；
 * 回答从状态算出（登录发的 st 之后才认），不认识的地址 404；聊天客户端 ClientProto 用登录给的 kitSt 连上聊天端口。
 */
@RunWith(RobolectricTestRunner.class)
public class StandInTest {

    private RequestQueue queue;
    private StandIn.Ports ports;

    @Before
    public void startStandIn() throws Exception {
        ports = StandIn.start();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIn() {
        queue.stop();
        StandIn.stop();
    }

    private <T> T await(Request<T> request, AtomicReference<T> result, AtomicReference<VolleyError> error)
            throws InterruptedException {
        queue.add(request);
        long deadline = System.currentTimeMillis() + 15000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private LogRequest login(String account, String pwd) throws InterruptedException {
        LoginTest login = new LoginTest();
        login.setBusinessID(BaseURL.BUSINESSID);
        login.setBusinessKey(BaseURL.BUSINESSKEY);
        login.setClientIP("10.0.2.15");
        login.setAccount(account);
        login.setPwd(pwd);
        login.setSourceType(1);
        Map<String, String> form = new HashMap<>();
        form.put("t", "login");
        form.put("data", new Gson().toJson(login));
        form.put("pt", "android");
        form.put("ver", "57");
        AtomicReference<LogRequest> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        await(new MyCustomRequest<>(Request.Method.POST, BaseURL.APP_URL, result::set, error::set, LogRequest.class,
                form, RuntimeEnvironment.getApplication()), result, error);
        assertNull(error.get());
        return result.get();
    }

    private TwitterHostepTetrun hot(int userId, String st) throws InterruptedException {
        AtomicReference<TwitterHostepTetrun> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        await(new MyCustomRequest<>("https://api.community.example/api/twitter/hottwitter?userId=" + userId
                + "&pageIndex=1&pageSize=10&st=" + StringUtils.toST(st), result::set, error::set,
                TwitterHostepTetrun.class), result, error);
        assertNull(error.get());
        return result.get();
    }

    @Test
    public void loginOverHttpGivesTheSessionThatHttpsCallsThenNeed() throws Exception {
        LogRequest wrong = login("yunduan01", "nope");
        assertTrue(wrong.getCode() != 0 && wrong.getCode() != -1);
        assertEquals("账号或密码错误", wrong.getMsg());

        LogRequest ok = login("13800000001", "abc12345");
        assertEquals(0, ok.getCode());
        assertEquals(30001, ok.getData().getUserId());
        assertEquals("yunduan01", ok.getData().getUserName());
        assertTrue(ok.getData().getSt().matches("[A-Za-z0-9]+"));
        assertNotNull(ok.getData().getKitSt());

        TwitterHostepTetrun feed = hot(30001, ok.getData().getSt());
        assertEquals(0, feed.getCode());
        assertEquals(6, feed.getData().size());
        assertEquals(-1000, hot(30001, "unknown").getCode());
        assertEquals(-1000, hot(30002, ok.getData().getSt()).getCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChatClientLogsInWithItsKitStGetsItsFriendsAndSendsThroughTheSocket() throws Exception {
        LogData me = login("yunduan01", "abc12345").getData();
        final List<Message> pushed = new CopyOnWriteArrayList<>();
        CommunitySifaFragment.handlerChat = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                pushed.add(Message.obtain(msg));
            }
        };
        ClientProto.ipnow = "127.0.0.1";
        ClientProto.pontnow = ports.chat;
        ClientProto.setUserid(me.getUserId(), me.getKitSt(), me.getUserName());
        new Thread(() -> ClientProto.send(1)).start();
        for (int i = 0; i < 1000 && pushed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, pushed.get(0).what);
        UsersInfo friend = ((List<UsersInfo>) pushed.get(0).obj).get(0);
        assertEquals(30002, friend.getUserId());
        assertEquals("yese_2002", friend.getUserName());

        ClientProto.chatQueryRambleMsg(30002, "你好");
        List<State.ChatMessage> chat = StandIn.state().chat;
        for (int i = 0; i < 1000 && chat.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(30001, chat.get(0).from);
        assertEquals(30002, chat.get(0).to);
        assertTrue(chat.get(0).text.contains("text='你好'"));
        ClientProto.s1.close();
    }

    @Test
    public void anUnknownPathIsA404() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        await(new com.android.volley.toolbox.StringRequest("http://api.example/no/such/thing", result::set,
                error::set), result, error);
        assertTrue(error.get() instanceof ServerError);
        assertEquals(404, error.get().networkResponse.statusCode);
    }
}
