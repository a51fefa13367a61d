package com.mivetia.ixmelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.ixmelin.activitys.AdvertActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * The start (not a test of behaviour; README: "Start"): starts the server stand-in, creates the
 * app as Android would (MyApplication, then the launcher AdvertActivity through its lifecycle),
 * lets it route itself, writes a PNG of each screen it reaches to target/screens/ and prints the
 * screen's visible texts. With -Dstart.login=account:password it logs in on the way, as a user
 * would, through StartActivity and LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.startStandIn();
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            String login = System.getProperty("start.login", "");
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), AdvertActivity.class);
            for (int step = 1; step <= 8 && intent != null; step++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                intent = settle(activity, 6);
                show(activity, new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"));
                if (intent == null && activity instanceof StartActivity && login.contains(":")) {
                    activity.findViewById(R.id.btn_start_login).performClick();
                    intent = settle(activity, 1);
                } else if (intent == null && activity instanceof LoginActivity && login.contains(":")) {
                    ((EditText) activity.findViewById(R.id.ed_login_name)).setText(login.substring(0, login.indexOf(':')));
                    ((EditText) activity.findViewById(R.id.ed_login_pwd)).setText(login.substring(login.indexOf(':') + 1));
                    activity.findViewById(R.id.btn_login_next).performClick();
                    intent = settle(activity, 10);
                }
            }
        } finally {
            StandIn.stop();
        }
    }

    /** Runs the main looper, with real time for the network threads, until an activity is started or the seconds pass. */
    private static Intent settle(Activity activity, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + "  " + png);
        System.out.println("   " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
