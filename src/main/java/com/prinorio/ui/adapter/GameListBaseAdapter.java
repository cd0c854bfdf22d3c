/*
 * A base adapter that adds a one-time entry animation per list position for subclasses to use.
 * setAnimate starts a row tilted and shifted by the starting values and animates it toward the
 * target values. It records the position in a SparseBooleanArray so the same position is not
 * animated again. clearBooleanArray and putBooleanArrays reset or pre-fill that record, and the
 * setters change the values used by later setAnimate calls. The item methods here return empty
 * values and are meant to be overridden.
 */
package com.prinorio.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

/**
 * 游戏列表的基类Adapter
 * 
 * 
 */
public class GameListBaseAdapter extends BaseAdapter {
	private float viewTranslationX = 0, viewTranslationY = 45;// view Start
																// translationX和Y
	private float viewRotationX = 70;// startRotationX
	/**
	 * Target values the row animates to; the defaults bring it back to no rotation, no offset and
	 * full size.
	 */
	private float rotationX = 0, rotationY = 0;// rotationX和Y
	private float translationX = 0, translationY = 0;// translationX和Y
	private float scaleX = 1, scaleY = 1;// scaleX Y
	private long duration = 600;
	private long startDelay = 100;
	private SparseBooleanArray booleanArray = new SparseBooleanArray();// 存储position是否执行过动画
	private DecelerateInterpolator interpolator = new DecelerateInterpolator();// 动画插值器

	public GameListBaseAdapter() {
	}

	public void clearBooleanArray() {
		if (booleanArray != null) {
			booleanArray.clear();
		}
	}

	/**
	 * Marks positions 0 to size - 2 as already animated.
	 * 
	 * @param size
	 *            the number of loaded items.
	 */
	public void putBooleanArrays(int size) {
		if (booleanArray != null) {
			clearBooleanArray();
			if (size > 0) {
				// Stops at size - 2, so the last loaded row is the only one left to animate. For
				// example, size 5 marks 0 to 3 and leaves 4.
				for (int i = 0; i < size - 1; i++) {
					booleanArray.put(i, true);
				}
			}
		}
	}

	/**
	 * set the item animate.
	 * 
	 * @param convertView
	 *            the item view.
	 * @param position
	 *            the item position.
	 */
	@SuppressLint("NewApi")
	public void setAnimate(View convertView, int position) {
		if (convertView != null) {
			// A position missing from the array reads as false, so rows not yet recorded are
			// animated once.
			if (!booleanArray.get(position)) {
				// Below API level 14 nothing is animated and the position is not recorded.
				if (Build.VERSION.SDK_INT >= 14) {
					convertView.setTranslationX(viewTranslationX);
					convertView.setTranslationY(viewTranslationY);
					convertView.setRotationX(viewRotationX);
					convertView.animate().rotationX(rotationX).rotationY(rotationY)
							.translationX(translationX)
							.translationY(translationY).setDuration(duration)
							.scaleX(scaleX)
							.scaleY(scaleY).setInterpolator(interpolator)
							.setStartDelay(startDelay).start();
					// Marked when the animation starts, so a row scrolled back into view appears
					// without animating.
					booleanArray.put(position, true);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Placeholders returning no rows; subclasses supply the real data.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * 设置动画插值器
	 * 
	 * @param deceleratInterpolator
	 */
	public void setInterpolator(
			DecelerateInterpolator deceleratInterpolator) {
		// Affects only animations started after this call.
		interpolator = deceleratInterpolator;
	}

	public void setViewTranslationX(float viewTranslationX) {
		this.viewTranslationX = viewTranslationX;
	}

	public void setViewTranslationY(float viewTranslationY) {
		this.viewTranslationY = viewTranslationY;
	}

	public void setViewRotationX(float viewRotationX) {
		this.viewRotationX = viewRotationX;
	}

	public void setRotationX(float rotationX) {
		this.rotationX = rotationX;
	}

	public void setRotationY(float rotationY) {
		this.rotationY = rotationY;
	}

	public void setTranslationX(float translationX) {
		this.translationX = translationX;
	}

	public void setTranslationY(float translationY) {
		this.translationY = translationY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * The delay is applied to each row's own animation from the moment setAnimate starts it.
	 */
	public void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}
}
