package com.prinorio.ui.widget.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML text in a TextView, with its &lt;img&gt; images loaded from the network into the
 * text. Usage: RichText.from(html).autoFix(true).async(true).fix(callback).into(textView).
 */
public class RichText {

	private final String text;
	private boolean autoFix;
	private boolean async;
	private ImageFixCallback fixCallback;
	private int errorTextRes;

	private RichText(String text) {
		this.text = text == null ? "" : text;
	}

	public static RichText from(String text) {
		return new RichText(text);
	}

	/** Images wider than the text are scaled down to its width. */
	public RichText autoFix(boolean autoFix) {
		this.autoFix = autoFix;
		return this;
	}

	/** The HTML is parsed off the main thread. */
	public RichText async(boolean async) {
		this.async = async;
		return this;
	}

	/** Called for each image before it loads or when it fails (false) and when it is loaded (true). */
	public RichText fix(ImageFixCallback callback) {
		this.fixCallback = callback;
		return this;
	}

	/** A string shown in place of an image that cannot be loaded. */
	public RichText error(int errorTextRes) {
		this.errorTextRes = errorTextRes;
		return this;
	}

	public void into(final TextView textView) {
		final List<ImageDrawable> images = new ArrayList<ImageDrawable>();
		if (async) {
			new AsyncTask<Void, Void, Spanned>() {
				@Override
				protected Spanned doInBackground(Void... params) {
					return parse(textView, images);
				}

				@Override
				protected void onPostExecute(Spanned spanned) {
					show(textView, spanned, images);
				}
			}.execute();
		} else {
			show(textView, parse(textView, images), images);
		}
	}

	@SuppressWarnings("deprecation")
	private Spanned parse(final TextView textView, final List<ImageDrawable> images) {
		return Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				ImageDrawable drawable = new ImageDrawable(new ImageHolder(source, autoFix), textView);
				drawable.fixSize(false);
				images.add(drawable);
				return drawable;
			}
		}, null);
	}

	private void show(TextView textView, Spanned spanned, List<ImageDrawable> images) {
		textView.setText(spanned);
		// Picasso must be started on the main thread.
		for (ImageDrawable image : images) {
			if (TextUtils.isEmpty(image.holder.src)) {
				image.onBitmapFailed(null);
			} else {
				Picasso.with(textView.getContext()).load(image.holder.src).into(image);
			}
		}
	}

	/**
	 * The image's place in the text. The span holds it, which keeps the Picasso target alive until
	 * the text is replaced.
	 */
	private class ImageDrawable extends Drawable implements Target {

		final ImageHolder holder;
		private final TextView textView;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Bitmap bitmap;
		private String errorText;

		ImageDrawable(ImageHolder holder, TextView textView) {
			this.holder = holder;
			this.textView = textView;
		}

		void fixSize(boolean imageReady) {
			if (fixCallback != null) {
				fixCallback.onFix(holder, imageReady);
			}
			int viewWidth = textView.getWidth() > 0 ? textView.getWidth()
					: textView.getResources().getDisplayMetrics().widthPixels;
			int maxWidth = viewWidth - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
			int width = holder.width;
			int height = holder.height;
			if ((width <= 0 || height <= 0) && bitmap != null) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
			if (width <= 0 || height <= 0) {
				// No size known yet: nothing, or one line for the error text.
				width = maxWidth;
				height = errorText != null ? textView.getLineHeight() : 0;
			} else if (holder.autoFix && width > maxWidth) {
				height = height * maxWidth / width;
				width = maxWidth;
			}
			setBounds(0, 0, width, height);
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			this.bitmap = bitmap;
			fixSize(true);
			textView.setText(textView.getText());
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			if (errorTextRes != 0) {
				errorText = textView.getContext().getString(errorTextRes);
			}
			fixSize(false);
			textView.setText(textView.getText());
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, bounds, paint);
			} else if (errorText != null) {
				paint.setColor(textView.getCurrentTextColor());
				paint.setTextSize(textView.getTextSize());
				canvas.drawText(errorText, bounds.left, bounds.bottom - paint.descent(), paint);
			}
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
