package com.pelterel.jolopay.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * The pay screens' images, loaded by the app's image manager.
 */
public class BitmapMgr {

	/**
	 * Shows defaultResId until the image at url has loaded.
	 */
	public static void loadBitmap(Context context, ImageView imageView, String url, int defaultResId) {
		com.prinorio.picmgr.BitmapMgr.loadBitmap(imageView, url, defaultResId);
	}
}
