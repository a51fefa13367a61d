/*
 * Holds static state shared by the publishing screens (selected images, screenshots,
 * original-image flag, topic id, the post being sent) and loads downsampled bitmaps for them.
 */
package com.mivetia.ixmelin.photoupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivetia.ixmelin.bean.TwitterTetrunData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 发表页面之间共用的静态状态
 */
public class Bimp {
    /** 动态、长文、视频选中的图片 */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
    /** 问题反馈选中的图片 */
    public static ArrayList<ImageItem> probleBitmaps = new ArrayList<ImageItem>();
    /** 战绩页截图，转发到动态时用 */
    public static ArrayList<Bitmap> tempH5 = new ArrayList<Bitmap>();
    /** 是否发送原图 */
    public static boolean ischeYutu = false;
    /** 发到的话题，-1 为普通动态 */
    public static int topicId = -1;
    /** 正在发送的动态：发表页面交给 MainActivity，再由它交给发送服务并显示在关注列表最前 */
    public static TwitterTetrunData cheTwir;

    /** 读图时长边的上限（像素） */
    private static final int MAX_SIDE = 1000;

    public static void setCheTwir(TwitterTetrunData twir) {
        cheTwir = twir;
    }

    /**
     * 清除已选图片的选中标记（相册缓存里是同一批对象，下次打开选图页面时不再显示为选中）
     */
    public static void celerChe() {
        for (ImageItem item : tempSelectBitmap) {
            item.setSelected(false);
        }
    }

    /**
     * 读出 path 的图片，按 2 的幂缩小到长边不超过 1000 像素；不是图片时为 null
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight without allocating
        // pixels; the file is opened a second time because the first stream has been consumed.
        options.inJustDecodeBounds = true;
        // A missing or unreadable file throws IOException out of this method rather than returning
        // null.
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Doubles the sample size until both sides fit: a 3000x2000 image is 1500x1000 at 2 (1500
        // still too wide) and 750x500 at 4, so sample ends at 4.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
