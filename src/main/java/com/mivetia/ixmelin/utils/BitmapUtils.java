/*
 * Produces a rounded-corner copy of a bitmap by painting it through a shader into a rounded
 * rectangle, on a new ARGB_8888 bitmap of the same size whose cut-off corners stay transparent.
 */
package com.mivetia.ixmelin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 圆角图片
 */
public class BitmapUtils {

    /**
     * 四角切成半径 radius（像素）的圆角
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap, int radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source bounds, so CLAMP never stretches edge pixels. Each
        // pixel lands at its own position and only the corners are cut away.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius,
                paint);
        return result;
    }
}
