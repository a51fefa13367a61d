package com.mivetia.ixmelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.YYSocial.TestClient;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.http.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * Helpers for the tests that drive the app's screens under Robolectric against the server stand-in.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in and points the proxy settings and the chat clients (ClientProto, TestClient) at it. */
    public static StandIn.Ports startStandIn() throws Exception {
        StandIn.Ports ports = StandIn.start();
        ClientProto.ipnow = "127.0.0.1";
        ClientProto.pontnow = ports.chat;
        TestClient.ipnow = "127.0.0.1";
        TestClient.pontnow = ports.chat;
        return ports;
    }

    /**
     * Stops the stand-in at the end of a test, then lets the requests still under way end and their
     * answers reach the main looper within this test (not in the next one, whose application they don't
     * belong to), and stops the app's Volley queues.
     */
    public static void stopStandIn() throws InterruptedException {
        StandIn.stop();
        // TestClient has no way to stop: once its connection fails, its heartbeat reconnects every 2 s. When it
        // has let go of the closed connection, its socket is dropped, and the heartbeat finds none to reconnect.
        until(() -> TestClient.s1 == null || !TestClient.s1.isConnected() || TestClient.s1.isClosed());
        idle(100);
        TestClient.s1 = null;
        for (int i = 0; i < 500 && !volleyIdle(); i++) {
            idle(10);
        }
        idle(10);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NetworkDispatcher) {
                ((NetworkDispatcher) t).quit();
            } else if (t instanceof CacheDispatcher) {
                ((CacheDispatcher) t).quit();
            }
        }
        // These adapters keep one request queue for the process; its threads were just stopped.
        for (String name : new String[] {"ChatListAdapter", "CollectionAdapter", "DynaCommentAdapter",
                "DynaRecommAdapter", "FriendsApplyListAdapter", "HostepAdapter", "LvCommFollowAdapter",
                "LvReplyListAdapter", "LvUseratAdapter", "MyDongtAdapter", "OtherIndexAdapter",
                "OtherTwitterAdapter", "PackageListAdapter", "RecyclerChatAdapter", "RecyclerFollowAdapter",
                "RecyclerHotspotAdapter", "RecyclerIndexAdapter", "ThemeDatalistAdapter", "UcgPnorNewsAdapter"}) {
            try {
                Field queue = Class.forName("com.mivetia.ixmelin.adapter." + name).getDeclaredField("sharedQueue");
                queue.setAccessible(true);
                queue.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether every Volley network thread waits for a request. */
    private static boolean volleyIdle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NetworkDispatcher && t.getState() != Thread.State.WAITING) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper for the given time, with real time for the network threads. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The next activity the app starts, waiting up to 15 s; null if none. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(10);
        }
        return null;
    }

    /** Creates the activity that an intent names, through its lifecycle to resumed. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until all the texts show on the screen, up to 15 s; whether they do. */
    public static boolean drainUntil(Activity activity, String... texts) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            if (texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts))) {
                return true;
            }
            idle(10);
        }
        return false;
    }

    /** The texts of the shown TextViews (buttons and edits too) under a view. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (!view.isShown()) {
            return list;
        }
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** Logs in through LoginActivity as a user would; the intent of the screen it then starts. */
    public static Intent login(String account, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_name)).setText(account);
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_next).performClick();
        return nextStarted();
    }

    /** Runs the main looper until the condition holds, up to 15 s; whether it does. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(10);
        }
        return false;
    }

    /** Types a text into the EditText with that id (its input filters apply, as to typing). */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The shown AlertDialog with that message, waiting up to 15 s; null if none shows. */
    public static AlertDialog dialog(final String message) throws InterruptedException {
        final AlertDialog[] found = new AlertDialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the result a finished activity set to the activity that started it for a result. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Logs in and opens MainActivity, waiting until it has loaded the account's profile. */
    public static Activity main(String account, String password) throws Exception {
        login(account, password);
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        until(() -> main.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE).contains(Constants.USER_OPENFLAG));
        return main;
    }

    /**
     * The picker that an activity opened for a result (a ListView screen): waits until it lists the text,
     * taps that row and hands the picker's result back to the activity.
     */
    public static void pick(Activity from, String text) throws Exception {
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 750 && asked == null; i++) {
            asked = shadowOf(from).getNextStartedActivityForResult();
            idle(10);
        }
        Activity picker = launch(asked.intent);
        if (!drainUntil(picker, text)) {
            throw new AssertionError(text + " not in " + texts(picker.getWindow().getDecorView()));
        }
        ListView list = listShowing(picker.getWindow().getDecorView(), text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getAdapter().getItemId(position));
                break;
            }
        }
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(10);
    }

    private static ListView listShowing(View view, String text) {
        if (view instanceof ListView && texts(view).contains(text)) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the given id in the item (row, cell) of the screen that shows the text. */
    public static void click(Activity activity, String text, int id) {
        View item = find(activity.getWindow().getDecorView(), text);
        if (item == null) {
            throw new AssertionError(text + " not shown");
        }
        while (item.findViewById(id) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(id).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits up to 15 s until the latest toast says the text; whether it does. */
    public static boolean toast(String text) throws InterruptedException {
        for (int i = 0; i < 750 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(10);
        }
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The showing dialog that shows the text, waiting up to 15 s; null if none. */
    public static Dialog dialogWith(String text) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    return d;
                }
            }
            idle(10);
        }
        return null;
    }

    /** Calls a method of the object that the app added to the WebView for its page's JavaScript, as the page does. */
    public static Object js(WebView web, String object, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(object + "." + method);
    }

    /** Calls it as js does, but on a thread named JavaBridge, where a real WebView's page calls it; returns what it threw, or null. */
    public static Throwable fromBridge(WebView web, String object, String method, Object... args) throws InterruptedException {
        final Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                js(web, object, method, args);
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        return failed[0];
    }

    /**
     * What the stand-in serves for a page that a WebView of the app loads (Robolectric's WebView loads nothing):
     * the body, fetched through the JVM's proxy settings as the WebView would, with the cookies the page set (null
     * for none), and posted when form (urlencoded) is not null, as the page's form or script does.
     */
    public static String fetch(String url, String cookie, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Opens MainActivity's drawer as a tap on the avatar of the community tab does. The drawer slides in while
     * frames are drawn (computeScroll), which Robolectric does not do: this steps it instead.
     */
    public static void openDrawer(Activity main) throws InterruptedException {
        main.findViewById(R.id.iv_hand_frag_comm).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        if (!until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT);
        })) {
            throw new AssertionError("the drawer did not open");
        }
    }

    /**
     * Lets the app's bindService reach a service of that class, created through its lifecycle: Robolectric
     * connects a bind only to a binder it was given.
     */
    public static void bindService(Class<? extends Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(null));
    }

    /**
     * The card of a RecyclerView list that shows the text, scrolled to; fails if none shows within 15 s
     * (a page that arrives while the list is scanned can move the cards).
     */
    public static View card(RecyclerView list, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle(20);
                RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(i);
                if (card != null && texts(card.itemView).contains(text)) {
                    return card.itemView;
                }
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no card with " + text);
    }

    /** The shown row of a ListView that shows the text; fails if none. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Runs the main looper until the latest toast reads the text, up to 15 s; whether it does. */
    public static boolean toasted(String text) throws InterruptedException {
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fails, naming them, when requests carried the session token over plain http (the stand-in notes those). */
    public static void assertSessionOnlyOverHttps() {
        List<String> plain = StandIn.state().plainSessionRequests();
        if (!plain.isEmpty()) {
            throw new AssertionError("the session token went over plain http: " + plain);
        }
    }

    /** Fails when the app wrote the signed-in user's session token to the log. */
    public static void assertSessionNotLogged() {
        String st = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE).getString(Constants.ACCOUNT_ST, "");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!st.isEmpty() && item.msg != null && item.msg.contains(st)) {
                throw new AssertionError("the session token was logged: " + item.msg);
            }
        }
    }
}
