/*
 * Turns a fast, mostly horizontal rightward fling into a back press on the hosting activity.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
	private float floatX;
	
	private float floatY;
	
	private Context ctx;
	public SlideGestureListener(Context ctx){
		this.ctx=ctx;
		floatX = SlideLinearLayout.applyDimension(200);
		floatY = SlideLinearLayout.applyDimension(300);
	}
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }
    
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	float y = Math.abs(velocityY);
    	// Needs rightward speed above floatX and vertical speed below floatY; a context that is
    	// not an activity, or one already finishing, gets no back press.
    	if (velocityX > floatX && ctx instanceof Activity && y < floatY) {
    		if (!((Activity)ctx).isFinishing())
    			((Activity)ctx).onBackPressed();
        } 
        return super.onFling(e1, e2, velocityX, y);
    }
}
