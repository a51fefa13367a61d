/*
 * Helper that encodes a bitmap as PNG bytes for a share thumbnail, optionally recycling the bitmap
 * afterwards.
 */
package com.mivetia.ixmelin.Wxchat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * 图片转成 PNG 字节，用作分享的缩略图
     * @param needRecycle 转完后是否回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress loses nothing, because the bytes are already in output; the
        // caller must not use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
