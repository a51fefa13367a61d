/*
 * Builds RichTextEditor in a bare activity and checks it through its inner layout. Inserting an
 * image splits the focused EditText at the cursor, buildEditData returns text and image blocks in
 * order, and deleting at the start of the block after an image merges the two text blocks again.
 * Bold and size spans set while typing survive a round trip through the HTML that buildEditData
 * returns and addEditTextAtIndex loads.
 */
package com.mivetia.ixmelin.ui.xRetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextEditorTest {

    /**
     * The editor's first child is the container holding the blocks; the helpers below index into
     * it, so they break if the editor's child layout changes.
     */
    private static ViewGroup blocks(RichTextEditor editor) {
        return (ViewGroup) editor.getChildAt(0);
    }

    private static EditText edit(RichTextEditor editor, int index) {
        return (EditText) blocks(editor).getChildAt(index);
    }

    /**
     * inputStr holds HTML, so it is parsed back with Html.fromHtml and trimmed so whitespace from
     * block markup does not affect the comparison.
     */
    private static String text(List<RichTextEditor.EditData> data, int index) {
        return android.text.Html.fromHtml(data.get(index).inputStr).toString().trim();
    }

    @Test
    public void insertsImagesAtTheCursorAndBuildsTheArticleInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextEditor editor = new RichTextEditor(activity);
        EditText first = edit(editor, 0);
        first.requestFocus();
        first.getText().append("你好世界");
        // Selection 2 sits between 你好 and 世界, so the insert splits the text there: text, image,
        // text gives three blocks.
        first.setSelection(2);

        editor.insertImage("/sdcard/ixmelin/picture/a.jpg", 300);
        List<RichTextEditor.EditData> data = editor.buildEditData();
        assertEquals(3, data.size());
        assertEquals("你好", text(data, 0));
        assertEquals("/sdcard/ixmelin/picture/a.jpg", data.get(1).imagePath);
        // An image block carries only imagePath; its inputStr stays null.
        assertNull(data.get(1).inputStr);
        assertEquals("世界", text(data, 2));
        // getLastIndex reports the block count, 3 after the split.
        assertEquals(3, editor.getLastIndex());

        // 在图片下面一段的开头按删除：删掉图片，两段接起来
        EditText after = edit(editor, 2);
        after.requestFocus();
        after.setSelection(0);
        // KEYCODE_DEL at offset 0 of the block after the image removes the image and joins 世界 onto
        // 你好, leaving one block.
        after.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        data = editor.buildEditData();
        assertEquals(1, data.size());
        assertEquals("你好世界", text(data, 0));
    }

    @Test
    public void stylesTypedTextAndKeepsThemThroughTheSavedHtml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextEditor editor = new RichTextEditor(activity);
        EditText first = edit(editor, 0);
        first.requestFocus();
        Editable text = first.getText();
        text.append("普通");
        // Style setters act on text typed after them: 普通 stays plain, 标题 gets bold and size 18, 正文
        // drops bold but keeps size 18, as the span checks below expect.
        editor.setBold(true);
        editor.setEdTextSize(18);
        text.append("标题");
        editor.setBold(false);
        text.append("正文");
        String html = editor.buildEditData().get(0).inputStr;
        // The HTML is also the failure message, so a missing bold tag shows what was saved.
        assertTrue(html, html.contains("<b>"));

        // 草稿重新打开：清空后按段加回
        RichTextEditor reopened = new RichTextEditor(activity);
        reopened.clearAllLayout();
        // The saved HTML goes back in as one block and is turned back into spans.
        reopened.addEditTextAtIndex(reopened.getLastIndex(), html);
        Editable loaded = edit(reopened, 0).getText();
        assertEquals("普通标题正文", loaded.toString());
        StyleSpan[] bold = loaded.getSpans(0, loaded.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // Bold covers only characters 2 to 4, which is 标题; size is checked from 2 to 6 because it
        // was never reset.
        assertEquals(2, loaded.getSpanStart(bold[0]));
        assertEquals(4, loaded.getSpanEnd(bold[0]));
        assertEquals(0, loaded.getSpans(0, 2, AbsoluteSizeSpan.class).length);
        // Each character from index 2 to 5 is checked on its own to show exactly one size-18 span
        // covers it.
        for (int i = 2; i < 6; i++) {
            AbsoluteSizeSpan[] size = loaded.getSpans(i, i + 1, AbsoluteSizeSpan.class);
            assertEquals(1, size.length);
            assertEquals(18, size[0].getSize());
        }
    }
}
