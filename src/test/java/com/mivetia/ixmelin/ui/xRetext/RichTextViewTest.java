/*
 * Fills RichTextView with a linked text block, an image block and a plain text block, then checks
 * block order, the image URL held as the view's tag, and that clicking the parsed link hands its
 * href to the listener. clearAllLayout must bring getLastIndex back to zero.
 */
package com.mivetia.ixmelin.ui.xRetext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextViewTest {

    @Test
    public void showsSegmentsInOrderAndHandsLinksToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextView view = new RichTextView(activity);
        final List<String> urls = new ArrayList<>();
        view.setlongHtttpLinstener(new RichTextView.LongHtttpLinstener() {
            @Override
            public void onUrl(String url) {
                urls.add(url);
            }
        });
        // Each add passes getLastIndex, so blocks are appended in call order.
        view.addTextViewAtIndex(view.getLastIndex(), "<p>看<a href=\"http://news.example/1\">这里</a></p>");
        view.addImageViewAtIndex(view.getLastIndex(), "http://pic.example/1.jpg");
        view.addTextViewAtIndex(view.getLastIndex(), "完");

        ViewGroup blocks = (ViewGroup) view.getChildAt(0);
        assertEquals(3, view.getLastIndex());
        TextView first = (TextView) blocks.getChildAt(0);
        // The HTML tags are dropped, leaving only 看这里 as visible text.
        assertEquals("看这里", first.getText().toString());
        // The image block keeps its URL as the view tag, not as text.
        assertEquals("http://pic.example/1.jpg", blocks.getChildAt(1).getTag());
        Spanned text = (Spanned) first.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calling onClick on the link span directly mimics a tap and must reach the listener set
        // through setlongHtttpLinstener with the href.
        links[0].onClick(first);
        assertEquals("[http://news.example/1]", urls.toString());

        view.clearAllLayout();
        assertEquals(0, view.getLastIndex());
    }
}
