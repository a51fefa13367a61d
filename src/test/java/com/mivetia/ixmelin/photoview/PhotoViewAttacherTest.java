/*
 * Attaches PhotoViewAttacher to a 200x200 ImageView showing a 100x50 bitmap, then reads the image
 * matrix to see where the bitmap lands. shown maps the bitmap's own bounds through that matrix.
 * tap sends a down and up pair 20 ms apart. The main looper is idled after each gesture so the
 * gesture detector's timeouts can fire.
 */
package com.mivetia.ixmelin.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewAttacherTest {

    /**
     * Last tap position reported by the listener, as fractions of the photo. Both stay -1 until a
     * tap arrives.
     */
    private float tapX = -1;
    private float tapY = -1;

    private static RectF shown(ImageView view) {
        // The rect has the bitmap's own 100x50 size, so after mapping it gives the bitmap's
        // on-screen bounds.
        RectF rect = new RectF(0, 0, 100, 50);
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    private static void tap(View view, long t, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void fitsThePhotoReportsTapsAndZoomsOnDoubleTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // Measuring and laying out at 200x200 before the attacher is created gives it a view size
        // to fit the photo into.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Fitting scales the bitmap by 2, to 200x100, and centers it vertically from 50 to 150.
        PhotoViewAttacher attacher = new PhotoViewAttacher(view);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                tapX = x;
                tapY = y;
            }
        });

        // 居中完整显示
        assertEquals(new RectF(0, 50, 200, 150), shown(view));

        long t = SystemClock.uptimeMillis();
        tap(view, t, 150, 75);
        // A single tap is reported only once no second tap has followed, so 500 ms are idled
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tap at (150, 75) maps to 150/200 = 0.75 across and (75-50)/100 = 0.25 down the
        // displayed photo.
        assertEquals(0.75f, tapX, 0.001f);
        assertEquals(0.25f, tapY, 0.001f);

        t = SystemClock.uptimeMillis();
        tap(view, t, 100, 100);
        // A second tap 100 ms later at the same point makes a double tap.
        tap(view, t + 100, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RectF zoomed = shown(view);
        // The zoom centers on the tapped view center. The fitted width of 200 grows to 350, 1.75
        // times the fit, while the center stays at (100, 100).
        assertEquals(350, zoomed.width(), 0.5f);
        assertEquals(100, zoomed.centerX(), 0.5f);
        assertEquals(100, zoomed.centerY(), 0.5f);
    }
}
