/*
 * Runs MyCustomRequest through a real Volley queue against an HttpServer on a free local port. The
 * server records the method and decoded form fields of each request and answers by path: /broken
 * with status 500, /garbled with HTML, /hero with a JSON list value, anything else with a code and
 * message object. await adds the request and idles the main looper until a listener fills result
 * or error, so tests read the shared form and method fields only after it returns.
 */
package com.mivetia.ixmelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.HeroLineReturn;
import com.mivetia.ixmelin.bean.SerVerTypesReturen;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 表单提交和 Gson 解析，对着本机上的一个 HTTP 服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomRequestTest {

    /**
     * server, base and queue are created for each test in startServer and released in stopServer.
     */
    private HttpServer server;
    private String base;
    private RequestQueue queue;
    /** 服务器收到的表单字段 */
    private final Map<String, String> form = new ConcurrentHashMap<>();
    /**
     * method holds the HTTP method of the latest request; it and form are written on the server's
     * thread and read on the test thread, hence the concurrent types.
     */
    private final AtomicReference<String> method = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method.set(exchange.getRequestMethod());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Splitting an empty GET body yields one empty string, which the isEmpty check skips
            // so form stays empty.
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    // Limit 2 splits at the first = only, so a pair like a=b=c gives key a and
                    // value b=c.
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            // Only paths ending in /broken get 500; every other path gets 200.
            int status = path.endsWith("/broken") ? 500 : 200;
            // The hero answer uses Code, Msg and Value keys while the default uses code, msg and
            // Ret; each test reads it through its own bean class.
            String answer = path.endsWith("/garbled") ? "<html>维护中</html>"
                    : path.endsWith("/hero") ? "{\"Code\":0,\"Msg\":\"ok\",\"Value\":[3,1,2]}"
                    : "{\"code\":0,\"msg\":\"成功\",\"Ret\":7}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The garbled HTML is still labelled JSON, so its failure must come from parsing, not
            // from the content type.
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Passing the exact byte length makes the server send a fixed-length body rather than
            // a chunked one.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        queue.stop();
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reading stops at the first read that returns zero or less; -1 marks the end of the
        // stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 排队并把主线程的投递跑完，直到有结果 */
    private static void await(RequestQueue queue, Request<?> request, AtomicReference<?> result,
                              AtomicReference<VolleyError> error) throws InterruptedException {
        queue.add(request);
        // The 15-second deadline bounds the wait; if nothing arrives, both references stay null
        // and the assertions fail instead of hanging.
        long deadline = System.currentTimeMillis() + 15000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            // Volley delivers responses by posting to the main looper, so idling it is what runs
            // the listeners.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postsTheFormAndParsesTheAnswer() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("t", "checkregvalicode");
        params.put("data", "{\"Mobile\":\"13800138000\",\"RealName\":\"张三\"}");
        // params is compared with form as a whole below, so every field, including this toST value
        // and the Chinese name inside data, must come back from the form body unchanged.
        params.put("st", StringUtils.toST("a+b/c="));
        params.put("pt", "android");
        AtomicReference<SerVerTypesReturen> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();

        // This constructor takes the method, both listeners, the target class, the form params and
        // a context; the shorter one used below sends a GET with no body.
        await(queue, new MyCustomRequest<>(Request.Method.POST, base + "/YYAccount/Android/Action", result::set,
                error::set, SerVerTypesReturen.class, params, RuntimeEnvironment.getApplication()), result, error);

        assertNull(error.get());
        assertEquals("POST", method.get());
        assertEquals(params, form);
        assertEquals(0, result.get().getCode());
        assertEquals("成功", result.get().getMsg());
    }

    @Test
    public void getParsesTheAnswerIntoTheGivenClass() throws Exception {
        AtomicReference<HeroLineReturn> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();

        await(queue, new MyCustomRequest<>(base + "/api/hero?heroId=5", result::set, error::set,
                HeroLineReturn.class), result, error);

        assertNull(error.get());
        assertEquals("GET", method.get());
        // An empty form shows the GET carried no body fields.
        assertTrue(form.isEmpty());
        assertEquals(0, result.get().getCode());
        // Value [3,1,2] keeps its order, so element 0 is 3.
        assertEquals(3, result.get().getValue().get(0).intValue());
    }

    @Test
    public void serverErrorAndNonJsonGoToTheErrorListener() throws Exception {
        AtomicReference<HeroLineReturn> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        await(queue, new MyCustomRequest<>(base + "/api/broken", result::set, error::set, HeroLineReturn.class),
                result, error);
        assertNull(result.get());
        // Status 500 reaches the error listener as ServerError, with the status on
        // networkResponse.
        assertTrue(error.get() instanceof ServerError);
        assertEquals(500, error.get().networkResponse.statusCode);

        // error is cleared so the second await waits for the new request instead of returning at
        // once.
        error.set(null);
        await(queue, new MyCustomRequest<>(base + "/api/garbled", result::set, error::set, HeroLineReturn.class),
                result, error);
        assertNull(result.get());
        // The 200 HTML body fails JSON parsing and arrives as ParseError.
        assertTrue(error.get() instanceof ParseError);
    }
}
