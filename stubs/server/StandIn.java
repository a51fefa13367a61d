package server;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * 服务器替身：代替应用的全部服务器（账号、社区、头像、计费、门户、游戏中心、图片、聊天）。
 * 一个 HTTP 代理端口：应用的地址原样不变，JVM 的 http(s).proxyHost/Port 指到这里；http 请求按绝对地址来，
 * https 先 CONNECT，再用构建时生成的证书（target/standin.p12，列着代码里每个 https 主机）做 TLS。
 * 一个聊天端口：ClientProto.ipnow/pontnow 和 TestClient.ipnow/pontnow 指到这里（按第一帧分两种协议）。
 * 状态在内存里，启动时从 stubs/server/seed.json 填好。
 * 不认识的地址回 404 并打印出来。
 */
public final class StandIn {

    /** 启动后的两个端口 */
    public static final class Ports {
        public final int http;
        public final int chat;

        Ports(int http, int chat) {
            this.http = http;
            this.chat = chat;
        }
    }

    private static final Pattern ADVERT = Pattern.compile(".*/advsysfiles/advslots/adv_(\\d+)\\.js");
    private static final Pattern STAT_SHOW = Pattern.compile(".*/advertisement/statshow/(\\d+)/(\\d+)/?");
    private static final Pattern GAME =
            Pattern.compile(".*/(game/(getgamedetails|get|hotgame/mobile)|giftpackage/(list|award)|play/index)");
    private static final Pattern SUPPORT =
            Pattern.compile(".*/(qswebapi/.*|qs2017/service/questionservice\\.ashx)");
    private static final Pattern IMAGE = Pattern.compile(".*\\.(jpg|jpeg|png|gif|bmp|webp)");
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort"};

    private static StandIn running;

    private final State state;
    private final ServerSocket http;
    private final ServerSocket chatSocket;
    private final ChatServer chat;
    private final SSLContext tls;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
    private final Map<String, String> proxyBefore = new HashMap<>();

    private StandIn(int httpPort, int chatPort) throws IOException {
        File project = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        state = State.load(new File(project, "stubs/server/seed.json"));
        tls = tls(project);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = new ServerSocket();
        http.bind(new InetSocketAddress(local, httpPort));
        chatSocket = new ServerSocket();
        chatSocket.bind(new InetSocketAddress(local, chatPort));
        chat = new ChatServer(state);
        accept(http, false);
        accept(chatSocket, true);
    }

    /** 在空闲端口上启动，并把本 JVM 的 http/https 代理指向它 */
    public static Ports start() throws IOException {
        return start(0, 0);
    }

    /** 在给定端口（0 为任选空闲端口）上启动，并把本 JVM 的 http/https 代理指向它 */
    public static synchronized Ports start(int httpPort, int chatPort) throws IOException {
        if (running != null) {
            throw new IllegalStateException("stand-in already running");
        }
        running = new StandIn(httpPort, chatPort);
        for (String p : PROXY_PROPERTIES) {
            running.proxyBefore.put(p, System.getProperty(p));
        }
        String port = String.valueOf(running.http.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return new Ports(running.http.getLocalPort(), running.chatSocket.getLocalPort());
    }

    /** 停止，关掉所有连接，代理设置回到启动前的样子 */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        try {
            running.http.close();
            running.chatSocket.close();
        } catch (IOException ignored) {
            // 已关
        }
        running.chat.closeAll();
        synchronized (running.open) {
            for (Socket s : running.open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // 已关
                }
            }
        }
        running.threads.shutdownNow();
        for (Map.Entry<String, String> p : running.proxyBefore.entrySet()) {
            if (p.getValue() == null) {
                System.clearProperty(p.getKey());
            } else {
                System.setProperty(p.getKey(), p.getValue());
            }
        }
        running = null;
    }

    /** 正在运行的替身的状态 */
    public static synchronized State state() {
        return running.state;
    }

    /** 单独运行：java ... server.StandIn [HTTP 代理端口 [聊天端口]] */
    public static void main(String[] args) throws Exception {
        Ports ports = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stand-in: http(s) proxy 127.0.0.1:" + ports.http + ", chat 127.0.0.1:" + ports.chat);
        Thread.currentThread().join(); // 服务线程是守护线程：一直等到进程被结束
    }

    /** 证书：-Djavax.net.ssl.trustStore 指的那个（构建时生成），没有时 target/standin.p12 */
    private static SSLContext tls(File project) {
        File store = new File(System.getProperty("javax.net.ssl.trustStore",
                new File(project, "target/standin.p12").getPath()));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            System.out.println("stand-in: no certificate at " + store + " (" + e + "), https is not served");
            return null;
        }
    }

    private void accept(final ServerSocket server, final boolean isChat) {
        threads.execute(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    open.add(socket);
                    serveLater(socket, isChat);
                } catch (IOException e) {
                    // 停止时关掉了
                }
            }
        });
    }

    private void serveLater(final Socket socket, final boolean isChat) throws IOException {
        try {
            threads.execute(() -> {
                try {
                    if (isChat) {
                        chat.serve(socket);
                    } else {
                        serve(socket);
                    }
                } finally {
                    open.remove(socket);
                }
            });
        } catch (RejectedExecutionException e) {
            socket.close(); // 正在停止
        }
    }

    /** 一个代理连接：http 请求一个接一个地答；CONNECT 之后在 TLS 里答 */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Http.Request first = Http.read(in, null, 80);
            if (first == null) {
                return;
            }
            if (!"CONNECT".equals(first.method)) {
                answerAll(in, out, first, null, 80);
                return;
            }
            if (tls == null) {
                Http.write(out, new Http.Response(502, "text/plain", "no certificate".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, first.host, first.port, true);
            ssl.setUseClientMode(false);
            answerAll(new BufferedInputStream(ssl.getInputStream()), ssl.getOutputStream(), null, first.host,
                    first.port);
        } catch (IOException e) {
            // 客户端断开
        }
    }

    private void answerAll(InputStream in, OutputStream out, Http.Request first, String host, int port)
            throws IOException {
        for (Http.Request r = first != null ? first : Http.read(in, host, port); r != null;
             r = Http.read(in, host, port)) {
            Http.write(out, answer(r, host != null));
            if ("close".equalsIgnoreCase(r.headers.get("connection"))) {
                return;
            }
        }
    }

    private Http.Response answer(Http.Request r, boolean tls) {
        Http.Response response;
        try {
            synchronized (state) {
                if (!tls) {
                    noteSession(r);
                }
                response = route(r);
            }
        } catch (RuntimeException e) {
            System.out.println("stand-in: 500 " + r.url() + " " + e);
            e.printStackTrace(System.out);
            return new Http.Response(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (response == null) {
            System.out.println("stand-in: 404 " + r.url() + (r.param("t") != null ? " t=" + r.param("t") : ""));
            return Http.notFound();
        }
        return response;
    }

    /** 明文请求的地址、参数或正文里有会话 st 时记下 */
    private void noteSession(Http.Request r) {
        String text = Http.decode(r.query) + " " + r.params.values() + " " + new String(r.body, StandardCharsets.UTF_8);
        for (String st : state.sessions.keySet()) {
            if (text.contains(st)) {
                state.plainSessions.add(r.method + " " + r.host + r.path);
                return;
            }
        }
    }

    /** 按路径（不分大小写）分给各接口；账号类接口再按表单的 t 分；答不了时为 null */
    private Http.Response route(Http.Request r) {
        String path = r.path.toLowerCase(Locale.ROOT);
        Matcher m;
        Http.Response response;
        if (PublishApi.serves(state, r, path)) {
            return PublishApi.answer(state, r, path); // 上传、发表、话题
        } else if (QiniuApi.serves(r)) {
            return QiniuApi.answer(state, r); // 聊天里发的文件
        } else if ("GET".equals(r.method) && IMAGE.matcher(path).matches()) {
            return new Http.Response(200, "image/png", Png.forPath(r.host + r.path));
        } else if (path.endsWith("/yyaccount/android/action")) {
            return AccountApi.account(state, r);
        } else if (path.endsWith("/yyappconfig/android/action")) {
            return AccountApi.appConfig(state, r);
        } else if (path.endsWith("/yyavatar/api/action")) {
            return AccountApi.avatar(state, r);
        } else if (path.endsWith("/app/query/query")) {
            return AccountApi.balance(state, r);
        } else if ((m = ADVERT.matcher(path)).matches()) {
            return PortalApi.advert(state, m.group(1));
        } else if ((m = STAT_SHOW.matcher(path)).matches()) {
            return PortalApi.statShow(state, m.group(1), m.group(2));
        } else if (path.endsWith("/m/andriod/version.xml")) {
            return PortalApi.version(state);
        } else if ((response = PortalApi.download(state, r)) != null) {
            return response;
        } else if (path.endsWith("/game/getrecentlist")) {
            return PortalApi.recentGames(state, r);
        } else if (path.endsWith("/game/gethotgames")) {
            return PortalApi.hotGames(state, r);
        } else if (path.endsWith("/app/order/createbillingorder")) {
            return BillingApi.createOrder(state, r);
        } else if (path.endsWith("/app/query/querydepositlogs")) {
            return BillingApi.depositLogs(state, r);
        } else if (SUPPORT.matcher(path).matches()) {
            return SupportApi.answer(state, r, path);
        } else if (WebPages.isPage(r.host, path)) {
            return WebPages.page(state, r, path);
        } else if (path.endsWith("/yyattend/wap/action")) {
            return SignApi.wap(state, r);
        } else if (path.endsWith("/yyattend/act/action")) {
            return SignApi.act(state, r);
        } else if (GAME.matcher(path).matches()) {
            return GameApi.answer(state, r, path);
        } else if (path.endsWith("/api/star/sendflower")) {
            return CommunityApi.answer(state, r, "star/sendflower"); // 动态卡片上送鲜花（社区）
        } else if (path.contains("/api/star/")) {
            return StarApi.answer(state, r, path.substring(path.indexOf("/api/star/") + 10).replaceAll("/+$", ""));
        } else if (path.endsWith("/oauth2.0/me") || path.endsWith("/sns/oauth2/access_token")) {
            return AccountApi.openPlatform(state, path);
        } else if (path.endsWith("/v3/messages")) {
            return PushApi.messages(state, r); // 推送替身来取推送
        } else if (path.contains("/api/")) {
            return CommunityApi.answer(state, r, path.substring(path.indexOf("/api/") + 5).replaceAll("/+$", ""));
        }
        return null;
    }
}
