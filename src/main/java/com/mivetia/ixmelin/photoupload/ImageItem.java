/*
 * Plain holder for one MediaStore image: id and path filled in by AlbumHelper, a modification
 * time, a selection flag, and a bitmap loaded on demand.
 */
package com.mivetia.ixmelin.photoupload;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;

/**
 * 一张可选的图片：相册里的 id 和路径，是否选中；time 为修改时间（秒），选图页面按它排序
 */
public class ImageItem {
    public long time;
    private String imageId;
    private String imagePath;
    private Bitmap bitmap;
    private boolean isSelected = false;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 没设置过图片时第一次取用从 imagePath 读出缩小后的图（Bimp.revitionImageSize），之后用同一张；读不出时为 null
     */
    public Bitmap getBitmap() {
        // A bitmap given through setBitmap is returned as is; a decode that yields null leaves the
        // field null, so the next call reads the file again.
        if (bitmap == null && imagePath != null) {
            try {
                bitmap = Bimp.revitionImageSize(imagePath);
            } catch (IOException e) {
                // An IO failure is only logged; the caller gets null.
                Log.i("ImageItem", "getBitmap: " + e);
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
