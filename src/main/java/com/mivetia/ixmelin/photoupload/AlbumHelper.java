/*
 * Lazily created singleton that queries the external MediaStore images table, newest modification
 * date first, and groups the rows by bucket display name into ImageBucket objects, each with its
 * ImageItem list, count and summed size. getImagesBucketList caches the resulting list until a
 * refresh is asked for. init must be called with a Context before the first query, because
 * queryBuckets reads the stored context.
 */
package com.mivetia.ixmelin.photoupload;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出手机里的图片，按所在文件夹分组；结果缓存起来，各选图页面共用同一批 ImageItem
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private Context context;
    private List<ImageBucket> bucketList;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 图片文件夹列表；refresh 为 false 时用上次读到的结果（第一次总是去读）。没有读取权限时为空列表
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (bucketList == null || refresh) {
            bucketList = queryBuckets();
        }
        return bucketList;
    }

    private List<ImageBucket> queryBuckets() {
        // LinkedHashMap insertion order plus the DATE_MODIFIED DESC sort puts buckets in order of
        // their newest image, and images within a bucket newest first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            // Without storage permission the query throws SecurityException, which is caught, so
            // the buckets gathered so far are returned, normally none.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Index 2 is BUCKET_DISPLAY_NAME in the columns array above; every index read
                // below must follow that array's order.
                String name = cursor.getString(2);
                ImageBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(name, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(1));
                item.time = cursor.getLong(4);
                bucket.imageList.add(item);
                bucket.count++;
                bucket.size += cursor.getLong(3);
            }
        } catch (SecurityException e) {
            // 没有读取存储的权限
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(buckets.values());
    }
}
