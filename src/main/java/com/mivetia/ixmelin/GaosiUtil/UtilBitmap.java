/*
 * Blurs whatever an ImageView shows. The drawable becomes a bitmap, which is shrunk by SCALE and
 * then given three horizontal-then-vertical box blur passes, and the small result is put back into
 * the view. The radius is given in original pixels and is divided by SCALE to fit the shrunk
 * image. The returned bitmap is therefore a quarter of each side, and the view stretches it to
 * fit.
 */
package com.mivetia.ixmelin.GaosiUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 高斯模糊（用三次方框模糊近似）
 */
public class UtilBitmap {

    // 先缩小再模糊，快而且更糊
    private static final int SCALE = 4;

    /**
     * 把ImageView当前显示的图片换成模糊后的图片，level为模糊半径（像素，按原图算）
     */
    public static void blurImageView(Context context, ImageView img, float level) {
        Bitmap source = drawableToBitmap(img.getDrawable());
        if (source == null) {
            return;
        }
        // Example: level 25 gives round(6.25) = 6 pixels on the small image; level 1 gives
        // round(0.25) = 0, which is raised to 1 so the radius is never zero.
        img.setImageBitmap(blurBitmap(source, Math.max(1, Math.round(level / SCALE))));
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size cannot be drawn into a sized bitmap, so nothing is
        // blurred and the view keeps its current image.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // An existing bitmap is used directly; this code only reads it, because the blur writes
        // into new bitmaps.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap blurBitmap(Bitmap source, int radius) {
        // Each side is at least 1, so a source smaller than SCALE still gives a valid bitmap.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the finished result is in pixels after the loop; three box passes approximate a
        // Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一行（horizontal）或一列里每个点取前后radius个点的平均，边缘外按边缘点算
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Example: radius 2 averages 5 samples, the pixel itself plus two on each side.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the running sums for position 0 with the window -radius..radius; indices
            // outside the line are clamped to the edge pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            // Sliding window: after position i is written, the sample at i - radius leaves and the
            // one at i + radius + 1 enters, so each output costs the same work whatever the
            // radius. Channels are summed separately, and >>> keeps alpha unsigned.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
