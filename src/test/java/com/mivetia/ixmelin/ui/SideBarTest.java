/*
 * Drives SideBar with raw touch events on a 30 by 270 pixel layout and records each letter its
 * listener reports. It checks that the attached TextView shows the current letter and is visible
 * while touched, and goes invisible again on release.
 */
package com.mivetia.ixmelin.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void reportsTheLetterUnderTheFingerAndShowsItWhileTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        TextView dialog = new TextView(activity);
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(dialog);
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        // 27格（A-Z和#），每格10像素
        sideBar.layout(0, 0, 30, 270);

        // obtain takes down time, event time, action, x, y and meta state; x 15 is mid-width, so
        // only y picks the letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 5, 0));
        // y 8 stays in row 0, so no second A is recorded: the listener fires only when the row
        // under the finger changes.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 15, 8, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 15, 25, 0));
        assertEquals("[A, C]", letters.toString());
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 15, 265, 0));
        // The UP event lands on the same row as the last move, so it adds no letter and only hides
        // the dialog.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 15, 265, 0));
        assertEquals("[A, C, #]", letters.toString());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
