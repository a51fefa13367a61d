// Stand-in for the JPush SDK (JPushInterface), which no registry serves.
// init does nothing; setting the alias and tags answers success (code 0) to the callback on the main
// thread, and from then on the custom messages that the push server sends to that alias are fetched
// over plain http (GET http://api.jpush.cn/v3/messages?alias=..., through the JVM's http proxy like the
// app's other calls; answer {"alias":..,"messages":["..."]}) about twice a second and delivered as the SDK
// does: a broadcast ACTION_MESSAGE_RECEIVED with the category of the app's package and the message in
// EXTRA_MESSAGE, to the app's receivers that hold the JPUSH_MESSAGE permission. Fetching stops when the
// push server cannot be reached; setting the alias again starts it anew.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String MESSAGES = "http://api.jpush.cn/v3/messages?alias=";

    private static Context app;
    private static String currentAlias;
    private static Thread fetcher;

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            app = context.getApplicationContext();
            currentAlias = alias;
            if (fetcher == null) {
                fetcher = new Thread(JPushInterface::fetch, "jpush");
                fetcher.setDaemon(true);
                fetcher.start();
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    private static void fetch() {
        try {
            while (true) {
                Thread.sleep(500);
                final Context context;
                String alias;
                synchronized (JPushInterface.class) {
                    context = app;
                    alias = currentAlias;
                }
                for (JsonElement message : messages(alias)) {
                    final String text = message.getAsString();
                    new Handler(Looper.getMainLooper()).post(() -> deliver(context, text));
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            synchronized (JPushInterface.class) {
                fetcher = null;
            }
        }
    }

    private static Iterable<JsonElement> messages(String alias) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(MESSAGES + URLEncoder.encode(alias, "UTF-8"))
                .openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("messages");
        } finally {
            c.disconnect();
        }
    }

    private static void deliver(Context context, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
