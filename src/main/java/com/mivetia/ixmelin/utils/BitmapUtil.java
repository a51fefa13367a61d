/*
 * Helpers for bitmaps and picture Uris: scaling down to a width, centre-cropping to a square,
 * drawing an icon beside a line of text, and turning a camera or gallery result into a Uri or a
 * file path. Each method stands alone and keeps no state.
 */
package com.mivetia.ixmelin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 宽度超过 width 时按比例缩到 width 宽，否则原图返回
     */
    public static Bitmap compToWith(Bitmap bitmap, float width) {
        if (bitmap.getWidth() <= width) {
            return bitmap;
        }
        // The height keeps the aspect ratio, so a 1080x720 bitmap with width 540 becomes 540x360.
        // Math.max stops a very wide image from rounding to zero height, which createScaledBitmap
        // rejects.
        int height = Math.round(bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.max(height, 1), true);
    }

    /**
     * 居中裁成正方形（两张并排的动态配图用）
     */
    public static Bitmap toJunxinBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets split the surplus evenly: a 400x300 bitmap gives side 300 and a crop
        // starting at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side);
    }

    /**
     * 在图标右边写上文字（14sp），合成一张图，例如转发文章时的“图标+标题”
     */
    public static Bitmap createWaterMaskImage(Context context, Bitmap icon, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#5a5a5a"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The gap between icon and text is a quarter of the icon width, for example 16 px for a 64
        // px icon.
        int gap = icon.getWidth() / 4;
        int width = icon.getWidth() + gap + (int) Math.ceil(paint.measureText(text));
        // The result is as tall as the taller of the icon and the text line, and both are centred
        // vertically in it.
        int height = Math.max(icon.getHeight(), (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(icon, 0, (height - icon.getHeight()) / 2f, null);
        // A baseline of (height - ascent - descent) / 2 centres the text box. Because ascent is
        // negative, the baseline lands below the middle.
        canvas.drawText(text, icon.getWidth() + gap, (height - fm.ascent - fm.descent) / 2f, paint);
        return result;
    }

    /**
     * 拍照返回的 Intent 里取图片 Uri；只给了文件路径时转成 file:// Uri
     */
    public static Uri getUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        // A Uri without a scheme is taken as a bare filesystem path. If the intent has no data,
        // null is returned.
        if (uri != null && uri.getScheme() == null) {
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        return uri;
    }

    /**
     * Uri 对应的文件路径：file:// 直接取路径，content:// 从媒体库查，查不到为 null
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the DATA column of the first row is read. An empty result gives null, and the
            // cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
