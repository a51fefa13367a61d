package com.mivetia.ixmelin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>");
    private static final Pattern IMG_SRC = Pattern.compile("\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']");

    /**
     * 会话令牌作为社区接口的 st 参数：UTF-8 URL 编码（令牌里的 + / = 等字符原样放进地址会被服务器读错），
     * 没有令牌时为空串
     */
    public static String toST(String st) {
        if (st == null) {
            return "";
        }
        try {
            return URLEncoder.encode(st, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按 img 标签切分长文：文字段和整个 img 标签按原顺序各成一段，空的文字段不要，
     * 例如 "Hi<img src=\"/p/a.jpg\"/>Yo" 得 ["Hi", "<img src=\"/p/a.jpg\"/>", "Yo"]
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                list.add(html.substring(last, matcher.start()));
            }
            list.add(matcher.group());
            last = matcher.end();
        }
        if (last < html.length()) {
            list.add(html.substring(last));
        }
        return list;
    }

    /**
     * img 标签的 src 值；没有 src 时为 null
     */
    public static String getImgSrc(String imgTag) {
        Matcher matcher = IMG_SRC.matcher(imgTag);
        return matcher.find() ? matcher.group(1) : null;
    }
}
