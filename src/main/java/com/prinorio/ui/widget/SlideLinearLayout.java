package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Layout of a screen that a fling to the right closes (see SlideGestureListener), while enabled.
 */
public class SlideLinearLayout extends LinearLayout {

	private GestureDetector gestureDetector;
	private boolean slideEnable = true;

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new SlideGestureListener(context));
	}

	/**
	 * Converts dip to pixels of this display.
	 */
	public static float applyDimension(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				Resources.getSystem().getDisplayMetrics());
	}

	public void setSlideEnable(boolean slideEnable) {
		this.slideEnable = slideEnable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture only watches the events; the children still receive them.
		if (slideEnable) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
