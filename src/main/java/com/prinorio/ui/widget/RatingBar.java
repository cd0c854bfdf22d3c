package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star row of a game's score; setStar takes the score in stars, e.g. 4.5.
 */
public class RatingBar extends android.widget.RatingBar {

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStar(float star) {
		setRating(star);
	}
}
