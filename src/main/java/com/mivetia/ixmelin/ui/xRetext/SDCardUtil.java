/*
 * Saves bitmaps as JPEG files in a fixed picture folder under external storage and returns their
 * absolute paths, creating the folder on first use.
 */
package com.mivetia.ixmelin.ui.xRetext;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 长文插图的本地目录：插入的图片压缩后存在这里，长文内容里含这个目录的路径就是本地图片
 */
public class SDCardUtil {

    public static String getPictureDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "ixmelin" + File.separator + "picture" + File.separator;
    }

    /**
     * 把图片存成jpg，返回文件路径；存不了时返回null
     */
    public static String saveToSdCard(Bitmap bitmap) {
        File dir = new File(getPictureDir());
        // The folder is made on demand; if it is missing and mkdirs fails, nothing is written and
        // the caller gets null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Names come from the current millisecond. A clash adds _1, _2 and so on until a free name
        // is found, so an existing file is never overwritten.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 80 of 100. A false return from compress means the data was not written,
            // so no path is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every exit path, including the early null return after a
            // failed compress.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
