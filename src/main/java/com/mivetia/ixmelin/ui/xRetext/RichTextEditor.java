/*
 * An editable long post built as a vertical LinearLayout of EditText and ImageView children.
 * lastFocusEdit follows the focused box and receives images, links and style changes. Styles go
 * onto the selection through setStyle and onto newly typed text through each box's TextWatcher and
 * styleTyped, except while settingText is set. buildEditData turns boxes into Html.toHtml strings
 * and images into their path tags, and addEditTextAtIndex reads those strings back through
 * fromHtml, which keeps font sizes.
 */
package com.mivetia.ixmelin.ui.xRetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 长文编辑器：一列文字框和图片。图片插在光标处（把文字框从光标处分成两段），
 * 在图片下一段文字的开头按删除键删掉图片并把两段文字接起来。
 * 加粗、斜体、下划线、颜色、字号作用于选中的文字和之后输入的文字；buildEditData按顺序给出
 * 每段文字（HTML）和每张图片的路径。
 */
public class RichTextEditor extends ScrollView {

    /**
     * Matches opening and closing span tags one at a time; FONT_SIZE takes the digits after
     * font-size in an opening tag.
     */
    private static final Pattern SPAN_TAG = Pattern.compile("</?span[^>]*>");
    private static final Pattern FONT_SIZE = Pattern.compile("font-size:\\s*(\\d+)");
    /**
     * Prefix of the tag that fromHtml writes in place of a sized span, with the size appended, for
     * example fontsize18.
     */
    private static final String SIZE_TAG = "fontsize";

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    /**
     * Null until a colour is chosen; textSize stays 0 until a size is chosen, and styleTyped skips
     * either while it is unset.
     */
    private Integer textColor;
    private int textSize;
    // 程序改动文字（载入、拼接）时不套当前样式
    private boolean settingText;

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The first box becomes lastFocusEdit because addEditText sets it while it is still null.
        lastFocusEdit = addEditText(0, "");
        lastFocusEdit.setHint("请输入正文");
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
        // Reset so that the next addEditText becomes the target box; insertImage appends at the
        // end while this is null.
        lastFocusEdit = null;
    }

    /** text是一段HTML（buildEditData给出的inputStr） */
    public void addEditTextAtIndex(int index, String text) {
        Spanned spanned = fromHtml(text);
        // 接在空文字框后面时直接填进那个框
        View before = index > 0 ? allLayout.getChildAt(index - 1) : null;
        // For example, after addImageViewAtIndex appends an empty box, the next loaded text fills
        // that box instead of leaving an empty box above it.
        if (before instanceof EditText && ((EditText) before).length() == 0) {
            settingText = true;
            ((EditText) before).setText(trimTrailingLines(spanned));
            settingText = false;
            return;
        }
        addEditText(index, trimTrailingLines(spanned));
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        addImage(index, imagePath, getWidth());
        // 图片在最后时，后面留一个文字框可以继续写
        if (index >= allLayout.getChildCount() - 1) {
            addEditText(allLayout.getChildCount(), "");
        }
    }

    /**
     * 在光标处插入图片，width为图片显示宽度
     */
    public void insertImage(String imagePath, int width) {
        // With no target box, or one that was removed from the layout by a backspace join or a
        // clear, append the image and a fresh box and aim at that box.
        if (lastFocusEdit == null || lastFocusEdit.getParent() != allLayout) {
            addImage(allLayout.getChildCount(), imagePath, width);
            lastFocusEdit = addEditText(allLayout.getChildCount(), "");
            return;
        }
        Editable text = lastFocusEdit.getText();
        // The selection start can be -1 when the box has no caret; it is treated as 0.
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        int editIndex = allLayout.indexOfChild(lastFocusEdit);
        if (text.subSequence(0, cursor).toString().trim().length() == 0) {
            // 光标前没有文字：图片放在这个文字框前面
            addImage(editIndex, imagePath, width);
        } else {
            CharSequence after = text.subSequence(cursor, text.length());
            settingText = true;
            // The text after the caret leaves this box, which keeps the text before the caret.
            text.delete(cursor, text.length());
            settingText = false;
            // A new box for the tail is added unless the tail is blank and an EditText already
            // follows; in that case the blank tail is dropped. For example, abc|def gives the
            // boxes abc and def with the image between them.
            if (editIndex == allLayout.getChildCount() - 1 || after.toString().trim().length() > 0
                    || !(allLayout.getChildAt(editIndex + 1) instanceof EditText)) {
                addEditText(editIndex + 1, after);
            }
            addImage(editIndex + 1, imagePath, width);
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(lastFocusEdit.length());
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
        }
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                Editable text = ((EditText) child).getText();
                // Empty boxes are left out, so the list holds only non-empty text and images, in
                // layout order.
                if (text.length() == 0) {
                    continue;
                }
                data.inputStr = Html.toHtml(text);
            } else {
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        applyToSelection(new StyleSpan(Typeface.BOLD), bold);
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        applyToSelection(new StyleSpan(Typeface.ITALIC), italic);
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
        applyToSelection(new UnderlineSpan(), underline);
    }

    /** color如"#F46D60" */
    public void setEdTextColore(String color) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string. The colour
        // is passed with on set to true, so it replaces any colour on the selection.
        textColor = Color.parseColor(color);
        applyToSelection(new ForegroundColorSpan(textColor), true);
    }

    /** size单位sp */
    public void setEdTextSize(int size) {
        // A size of 0 or less is still applied to the selection, but styleTyped then skips size
        // for typing.
        textSize = size;
        applyToSelection(new AbsoluteSizeSpan(size, true), true);
    }

    /**
     * 在光标处插入链接，name为空时显示网址
     */
    public void setUrl(String url, String name) {
        if (url == null || url.trim().length() == 0 || lastFocusEdit == null) {
            return;
        }
        String shown = name == null || name.trim().length() == 0 ? url : name;
        SpannableString link = new SpannableString(shown);
        link.setSpan(new URLSpan(url.trim()), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(0, lastFocusEdit.getSelectionStart());
        int end = Math.max(start, lastFocusEdit.getSelectionEnd());
        // Replaces the selection, or inserts at the caret when nothing is selected. This fires the
        // TextWatcher, so the active typing styles are also laid over the link text.
        lastFocusEdit.getText().replace(start, end, link);
    }

    private void applyToSelection(Object span, boolean on) {
        if (lastFocusEdit == null) {
            return;
        }
        int start = lastFocusEdit.getSelectionStart();
        int end = lastFocusEdit.getSelectionEnd();
        // Nothing is styled without a non-empty selection. Start and end are ordered below because
        // a selection made backwards has start after end.
        if (start < 0 || start == end) {
            return;
        }
        Editable text = lastFocusEdit.getText();
        setStyle(text, span, Math.min(start, end), Math.max(start, end), on);
    }

    // 同一种样式：同是加粗（斜体）、下划线、同一颜色或同一字号
    private static boolean sameKind(Object a, Object b) {
        // Colour spans of any colour count as one kind, as do size spans, so a new value replaces
        // the old one; bold and italic are separate kinds.
        if (a.getClass() != b.getClass()) {
            return false;
        }
        if (a instanceof StyleSpan) {
            return ((StyleSpan) a).getStyle() == ((StyleSpan) b).getStyle();
        }
        if (a instanceof ForegroundColorSpan || a instanceof AbsoluteSizeSpan) {
            return true;
        }
        return a instanceof UnderlineSpan;
    }

    private static Object copyOf(Object span) {
        // A span object holds one range, so the pieces kept on either side of a cut need new span
        // objects.
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        }
        if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        }
        if (span instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
        }
        return new UnderlineSpan();
    }

    /**
     * 先去掉[start,end)上同种的样式（颜色、字号会被新的替换），on时再加上span，
     * 和紧挨着的同样样式合成一段
     */
    private static void setStyle(Editable text, Object span, int start, int end, boolean on) {
        int newStart = start;
        int newEnd = end;
        // The search is widened by one on each side, and the overlap test counts touching ranges,
        // so adjacent spans are found and can be merged.
        for (Object old : text.getSpans(Math.max(0, start - 1), Math.min(text.length(), end + 1), span.getClass())) {
            if (!sameKind(old, span)) {
                continue;
            }
            int oldStart = text.getSpanStart(old);
            int oldEnd = text.getSpanEnd(old);
            if (oldEnd < start || oldStart > end) {
                continue;
            }
            boolean same = !(span instanceof ForegroundColorSpan || span instanceof AbsoluteSizeSpan)
                    || sameValue(old, span);
            text.removeSpan(old);
            // Merging example: bold on 0..5 and new bold on 5..8 give one bold span on 0..8.
            if (on && same) {
                // 接上原来的同样样式
                newStart = Math.min(newStart, oldStart);
                newEnd = Math.max(newEnd, oldEnd);
                continue;
            }
            // Keeps the old span's parts outside [start,end). Bold on 0..10 turned off on 3..6
            // leaves bold on 0..3 and 6..10. Red on 0..10 with blue set on 3..6 leaves red, blue,
            // red.
            if (oldStart < start) {
                text.setSpan(copyOf(old), oldStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (oldEnd > end) {
                text.setSpan(copyOf(old), end, oldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (on) {
            // Exclusive bounds mean typing at either edge does not widen the span; new text is
            // styled by styleTyped instead, which merges with the span.
            text.setSpan(span, newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof ForegroundColorSpan) {
            return ((ForegroundColorSpan) a).getForegroundColor() == ((ForegroundColorSpan) b).getForegroundColor();
        }
        return ((AbsoluteSizeSpan) a).getSize() == ((AbsoluteSizeSpan) b).getSize();
    }

    // 新输入的文字用当前的样式
    private void styleTyped(Editable text, int start, int end) {
        // Adds each active style over the new text; an inactive style is not removed here.
        if (bold) {
            setStyle(text, new StyleSpan(Typeface.BOLD), start, end, true);
        }
        if (italic) {
            setStyle(text, new StyleSpan(Typeface.ITALIC), start, end, true);
        }
        if (underline) {
            setStyle(text, new UnderlineSpan(), start, end, true);
        }
        if (textColor != null) {
            setStyle(text, new ForegroundColorSpan(textColor), start, end, true);
        }
        if (textSize > 0) {
            setStyle(text, new AbsoluteSizeSpan(textSize, true), start, end, true);
        }
    }

    private EditText addEditText(int index, CharSequence text) {
        final EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Set before the TextWatcher is attached, so the initial text is not restyled.
        editText.setText(text);
        editText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletions leave count at 0, and ranges that no longer fit the text are skipped.
                if (!settingText && count > 0 && start + count <= s.length()) {
                    int end = start + count;
                    // Cleared before styling so the same range is styled at most once per change.
                    count = 0;
                    styleTyped(s, start, end);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Kept after focus moves to a toolbar button, so style, link and image calls
                    // still target the last box used.
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When onBackspacePress returns true the key is consumed, so no character is
                // deleted as well.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    return onBackspacePress((EditText) v);
                }
                return false;
            }
        });
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (lastFocusEdit == null) {
            lastFocusEdit = editText;
        }
        return editText;
    }

    /**
     * 光标在文字框开头按删除：前面是图片就删掉图片，再和上面的文字框接起来
     */
    private boolean onBackspacePress(EditText editText) {
        // Acts only with the caret at position 0 and no selection; otherwise the key deletes
        // normally.
        if (editText.getSelectionStart() != 0 || editText.getSelectionEnd() != 0) {
            return false;
        }
        int index = allLayout.indexOfChild(editText);
        View before = index > 0 ? allLayout.getChildAt(index - 1) : null;
        if (!(before instanceof ImageView)) {
            return false;
        }
        // Removing the image does not shift index - 2, so the box above is read after the removal.
        allLayout.removeView(before);
        View above = index > 1 ? allLayout.getChildAt(index - 2) : null;
        if (above instanceof EditText) {
            EditText aboveEdit = (EditText) above;
            int joint = aboveEdit.length();
            settingText = true;
            aboveEdit.getText().append(editText.getText());
            settingText = false;
            allLayout.removeView(editText);
            aboveEdit.requestFocus();
            aboveEdit.setSelection(joint);
            lastFocusEdit = aboveEdit;
        }
        // Returns true even when there is no box above to join: the image is gone and the key is
        // consumed.
        return true;
    }

    private void addImage(int index, String imagePath, int width) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setTag(imagePath);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A width of 0 or less falls back to the screen width; the height starts at half the width
        // until the bitmap arrives.
        final int viewWidth = width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewWidth / 2);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        allLayout.addView(imageView, index, lp);
        loadImage(imageView, imagePath, viewWidth);
    }

    /** 按宽度加载图片，高按图片比例 */
    static void loadImage(final ImageView imageView, String imagePath, final int viewWidth) {
        // Requests a viewWidth-square bitmap, then sets the height from the bitmap's aspect. Width
        // 1080 with an 800x600 bitmap gives 1080 * 600 / 800 = 810. The laid-out width is used
        // when known.
        Glide.with(imageView.getContext()).load(imagePath).asBitmap()
                .into(new SimpleTarget<Bitmap>(viewWidth, viewWidth) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        int width = imageView.getWidth() > 0 ? imageView.getWidth() : viewWidth;
                        lp.height = width * resource.getHeight() / Math.max(1, resource.getWidth());
                        imageView.setLayoutParams(lp);
                    }
                });
    }

    // Html.fromHtml把每段的结尾变成换行，去掉最后的换行
    private static CharSequence trimTrailingLines(Spanned text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * Html.fromHtml不认Html.toHtml写出的字号（span的font-size），先把它换成自定义标签再解析
     */
    static Spanned fromHtml(String html) {
        StringBuilder out = new StringBuilder();
        Deque<String> closers = new ArrayDeque<>();
        Matcher tag = SPAN_TAG.matcher(html);
        // closers is a stack of what each open span tag becomes when it closes, so a closing tag
        // gets the replacement for the tag it actually closes.
        int last = 0;
        while (tag.find()) {
            out.append(html, last, tag.start());
            String found = tag.group();
            if (found.startsWith("</")) {
                out.append(closers.isEmpty() ? found : closers.pop());
            } else {
                Matcher size = FONT_SIZE.matcher(found);
                if (size.find()) {
                    // For example, a span with font-size:18px becomes fontsize18 and pushes its
                    // closer; a span without font-size is kept and pushes </span>.
                    out.append('<').append(SIZE_TAG).append(size.group(1)).append('>');
                    closers.push("</" + SIZE_TAG + size.group(1) + ">");
                } else {
                    out.append(found);
                    closers.push("</span>");
                }
            }
            last = tag.end();
        }
        out.append(html.substring(last));
        return Html.fromHtml(out.toString(), null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Html.fromHtml hands unknown tags here. Only the fontsize tags written above are
                // handled, and the digits after the prefix come from that rewrite.
                if (!tag.toLowerCase().startsWith(SIZE_TAG)) {
                    return;
                }
                int size = Integer.parseInt(tag.substring(SIZE_TAG.length()));
                if (opening) {
                    // Opening: a zero-length mark at the current end records where the sized text
                    // starts.
                    output.setSpan(new SizeMark(size), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
                    return;
                }
                SizeMark[] marks = output.getSpans(0, output.length(), SizeMark.class);
                if (marks.length == 0) {
                    return;
                }
                // Closing: the last mark returned is taken as the one being closed and is replaced
                // by an AbsoluteSizeSpan in dip from its position to the current end; empty ranges
                // get no span.
                SizeMark mark = marks[marks.length - 1];
                int start = output.getSpanStart(mark);
                output.removeSpan(mark);
                if (start < output.length()) {
                    output.setSpan(new AbsoluteSizeSpan(mark.size, true), start, output.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }

    private static class SizeMark {
        final int size;

        SizeMark(int size) {
            this.size = size;
        }
    }
}
