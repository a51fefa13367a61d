/*
 * Replaces hex emoji codes in a TextView's text with the emoji characters themselves, using a
 * regex that is compiled once on first use. Text with no codes is left untouched.
 */
package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：服务器把文字里的表情存成 "[e]1f604[/e]"（十六进制码位，库里存不下四字节字符），
 * 显示前换回表情字符；直接是表情字符的文字原样显示
 */
public class EmojiUtils {

    private static Pattern emojiCode;

    /**
     * 启动时调用一次，准备表情代码的匹配规则
     */
    public static void inti(Context context) {
        if (emojiCode == null) {
            // One to six hex digits cover every code point up to 0x10FFFF. Longer runs, or runs
            // with non-hex characters, are not matched.
            emojiCode = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");
        }
    }

    /**
     * 把 textView 当前文字里的表情代码换成表情字符；文字上已有的链接等样式保留
     */
    public static void setEmoji(Context context, TextView textView) {
        inti(context);
        CharSequence text = textView.getText();
        Matcher matcher = emojiCode.matcher(text);
        if (!matcher.find()) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The matcher walks the original text while builder changes length, so offset holds the
        // total shift from earlier replacements. For example, [e]1f604[/e] (12 chars) becoming a
        // 2-char surrogate pair adds -10.
        int offset = 0;
        do {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            // Six digits can go beyond 0x10FFFF; such codes are skipped and stay as text.
            if (Character.isValidCodePoint(codePoint)) {
                String emoji = new String(Character.toChars(codePoint));
                builder.replace(matcher.start() + offset, matcher.end() + offset, emoji);
                offset += emoji.length() - (matcher.end() - matcher.start());
            }
        } while (matcher.find());
        textView.setText(builder);
    }
}
