/*
 * Plain data holder grouping a named list of ImageItem with a count and a size.
 */
package com.mivetia.ixmelin.photoupload;

import java.util.List;

/**
 * 封装图片
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	public long size;
}
