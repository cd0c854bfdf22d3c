package com.prinorio.picmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.prinorio.BaseApplication;
import com.prinorio.threads.ImageThreadPool;
import com.prinorio.threads.PriorityRunnable;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Images by URL: decoded bitmaps in a memory cache over a file cache at
 * FileUtils.getImageCacheFileName(url), downloads on ImageThreadPool. Images saved there under a
 * "file://" name (installed apps' icons, the user's portrait) come from the file alone. localOnly
 * true reads the caches and never goes to the network.
 */
public class BitmapMgr {
	private static final String TAG = "BitmapMgr";

	public interface ImageCallback {
		void onLoad(Drawable drawable, String url);
	}

	private static Resources resources;
	private static int screenWidth;
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	// The URL each ImageView waits for, so that a recycled list row does not get an older row's image.
	private static final Map<ImageView, String> pendingViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * screenWidth bounds the decoding: wider images are sampled down, but never below it.
	 */
	public static void init(Resources res, int width) {
		resources = res;
		screenWidth = width;
	}

	/**
	 * The image cached on file for url, or null when there is none or it does not decode.
	 */
	public static Bitmap getBitmapFromFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String path = FileUtils.getImageCacheFileName(url);
		if (!new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (screenWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean isLoaded(String url) {
		return !TextUtils.isEmpty(url)
				&& (memoryCache.get(url) != null || new File(FileUtils.getImageCacheFileName(url)).exists());
	}

	/**
	 * Downloads url into the file cache unless it is there; true when it is there afterwards.
	 */
	public static boolean loadBitmapToCacheSync(String url, boolean localOnly) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return isLoaded(url) || (!localOnly && download(url));
	}

	/**
	 * As loadBitmapToCacheSync. The main thread may not wait for the network: there the download
	 * runs in the background and the result tells only whether the image is cached already.
	 */
	public static boolean loadBitmapToCache(final String url, final boolean localOnly) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return loadBitmapToCacheSync(url, localOnly);
		}
		if (isLoaded(url)) {
			return true;
		}
		loadInBackground(url, localOnly, null);
		return false;
	}

	/**
	 * Fetches url into the file cache in the background, for a later getBitmapFromFile.
	 */
	public static void loadImageByUrl(String url) {
		loadInBackground(url, false, null);
	}

	/**
	 * The image when it is in memory; otherwise null, and the callback gets it on the main thread
	 * once it is loaded.
	 */
	public static Drawable load(String url, ImageCallback callback, boolean localOnly) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return new BitmapDrawable(resources, bitmap);
		}
		loadInBackground(url, localOnly, callback);
		return null;
	}

	/**
	 * Sets the cached image at once, or the default image when it is not cached; no network.
	 */
	public static void loadBitmapSync(ImageView imageView, String url, int defaultResId) {
		pendingViews.remove(imageView);
		Bitmap bitmap = getBitmap(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultResId);
		}
	}

	public static void loadBitmap(ImageView imageView, String url) {
		loadBitmap(imageView, url, 0);
	}

	/**
	 * Sets the image from memory at once; otherwise shows defaultResId (0: none) and sets the image
	 * when it has loaded, unless the view has been given another URL meanwhile.
	 */
	public static void loadBitmap(final ImageView imageView, final String url, int defaultResId) {
		if (imageView == null) {
			return;
		}
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : memoryCache.get(url);
		if (bitmap != null) {
			pendingViews.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
		if (TextUtils.isEmpty(url)) {
			pendingViews.remove(imageView);
			return;
		}
		pendingViews.put(imageView, url);
		loadInBackground(url, false, new ImageCallback() {
			@Override
			public void onLoad(Drawable drawable, String url) {
				if (url.equals(pendingViews.get(imageView))) {
					pendingViews.remove(imageView);
					imageView.setImageDrawable(drawable);
				}
			}
		});
	}

	private static Bitmap getBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			bitmap = getBitmapFromFile(url);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Loads url into the caches on ImageThreadPool; a callback gets the image on the main thread.
	 */
	private static void loadInBackground(final String url, final boolean localOnly, final ImageCallback callback) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageThreadPool.getInstance().execute(new PriorityRunnable() {
			@Override
			public void run() {
				if (!loadBitmapToCacheSync(url, localOnly) || callback == null) {
					return;
				}
				final Bitmap bitmap = getBitmap(url);
				if (bitmap != null) {
					BaseApplication.handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoad(new BitmapDrawable(resources, bitmap), url);
						}
					});
				}
			}
		});
	}

	/**
	 * Writes to a temporary file beside the cache file and renames it, so that a failed or
	 * concurrent download never leaves a partial image under the cache name.
	 */
	private static boolean download(String url) {
		File file = new File(FileUtils.getImageCacheFileName(url));
		File tmp = null;
		HttpURLConnection conn = null;
		try {
			tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				JLog.i(TAG, "download " + url + " answered " + conn.getResponseCode());
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.exists() || tmp.renameTo(file);
		} catch (Exception e) {
			JLog.i(TAG, "download " + url + " failed: " + e);
			return false;
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
