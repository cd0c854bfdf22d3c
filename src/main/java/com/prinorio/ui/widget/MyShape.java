/*
 * Draws a rounded rectangle from the origin to the set width and height. It uses the caller's
 * paint but always sets its color to the stored one, which is white by default. Size and corner
 * radii start at zero, so nothing visible is drawn until their setters run.
 */
package com.prinorio.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class MyShape extends Shape {
	private int color = Color.WHITE;
	private int rectWidth, rectHeight;
	private int roundX, rountY;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(color);
		canvas.drawRoundRect(new RectF(0, 0, rectWidth, rectHeight), roundX, rountY, paint);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	public void setRoundX(int roundX) {
		this.roundX = roundX;
	}

	public void setRountY(int rountY) {
		this.rountY = rountY;
	}
}
