package com.prinorio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 *
 */
public class ImageUtils {
	// 缩略图的最小边长(像素)
	private static final int THUMBNAIL_SIZE = 120;

	/**
	 * Decodes the image file scaled down by halves while both sides stay at least THUMBNAIL_SIZE.
	 *
	 * @return the bitmap, or null when the file is missing or not an image
	 */
	public static Bitmap loadImgThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE
				&& options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
