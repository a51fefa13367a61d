/*
 * A read-only display of HTML text blocks and images stacked in a vertical LinearLayout in this
 * ScrollView. Text goes through RichTextEditor.fromHtml so font sizes survive, and it loses
 * trailing newlines. Each URLSpan is swapped for a ClickableSpan that hands the url to the
 * listener. Images use RichTextEditor.loadImage so their height follows the bitmap's aspect.
 */
package com.mivetia.ixmelin.ui.xRetext;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 长文的显示：一列文字（HTML）和图片（网络地址或本地路径），
 * 点文字里的链接交给LongHtttpLinstener
 */
public class RichTextView extends ScrollView {

    public interface LongHtttpLinstener {
        void onUrl(String url);
    }

    private final LinearLayout allLayout;
    private LongHtttpLinstener longHtttpLinstener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setlongHtttpLinstener(LongHtttpLinstener linstener) {
        longHtttpLinstener = linstener;
    }

    /**
     * Child count, so passing it as an index appends.
     */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
    }

    public void addTextViewAtIndex(int index, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLineSpacing(0, 1.2f);
        SpannableStringBuilder content = new SpannableStringBuilder(RichTextEditor.fromHtml(text));
        // Removes every trailing newline, as the editor's trimTrailingLines does.
        while (content.length() > 0 && content.charAt(content.length() - 1) == '\n') {
            content.delete(content.length() - 1, content.length());
        }
        // 链接点击交给监听
        for (URLSpan urlSpan : content.getSpans(0, content.length(), URLSpan.class)) {
            // Loops over the array that getSpans returned, so removing and adding spans inside the
            // loop does not disturb it.
            final String url = urlSpan.getURL();
            int start = content.getSpanStart(urlSpan);
            int end = content.getSpanEnd(urlSpan);
            content.removeSpan(urlSpan);
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at click time, so it can be set after the text is
                    // added; with none set the click does nothing.
                    if (longHtttpLinstener != null) {
                        longHtttpLinstener.onUrl(url);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(content, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod delivers taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        allLayout.addView(textView, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(imagePath);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Before layout getWidth() is 0, so the screen width is used; the height starts at half of
        // it until loadImage resizes it from the bitmap's aspect.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2);
        // 5dp above and below each image.
        lp.topMargin = lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        allLayout.addView(imageView, index, lp);
        RichTextEditor.loadImage(imageView, imagePath, width);
    }
}
