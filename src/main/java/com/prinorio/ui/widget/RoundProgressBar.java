package com.prinorio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prinorio.download.AppManagerCenter;
import com.cytabex.ppc.R;

/**
 * The ring drawn over a game icon in "my games": the download progress as an arc, and the
 * download state (as AppManagerCenter gives it) as a label in the middle.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringRect = new RectF();
	private int progress;
	private int loadState;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String label;
		switch (loadState) {
		case AppManagerCenter.APP_STATE_DOWNLOADING: // downloading
			label = getResources().getString(R.string.progress_btn_progess, progress);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE: // paused
			label = getResources().getString(R.string.progress_continue);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED: // download complete
			label = getResources().getString(R.string.progress_btn_install);
			break;
		case AppManagerCenter.APP_STATE_WAIT: // waiting
			label = getResources().getString(R.string.progress_btn_wait);
			break;
		case AppManagerCenter.APP_STATE_INSTALLING: // installing
			label = getResources().getString(R.string.progress_btn_intalling);
			break;
		default:
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;

		// A dark disc dims the icon under the ring.
		paint.setStyle(Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawCircle(cx, cy, radius + stroke, paint);

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x66ffffff);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(getResources().getColor(R.color.cmmn_blue));
		ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(ringRect, -90, 360f * progress / 100, false, paint);

		paint.setStyle(Style.FILL);
		paint.setColor(0xffffffff);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(radius / 2);
		canvas.drawText(label, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
