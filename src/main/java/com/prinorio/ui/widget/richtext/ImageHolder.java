package com.prinorio.ui.widget.richtext;

/**
 * One image of a RichText: its address, its type (1 for a GIF, 0 otherwise) and the size it is
 * shown at. A width or height of 0 means the image's own size; with autoFix an image wider than
 * the text is scaled down to the text's width.
 */
public class ImageHolder {

	final String src;
	private final int imageType;
	int width;
	int height;
	boolean autoFix;

	ImageHolder(String src, boolean autoFix) {
		this.src = src;
		this.autoFix = autoFix;
		this.imageType = src != null && src.toLowerCase().endsWith(".gif") ? 1 : 0;
	}

	public int getImageType() {
		return imageType;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAutoFix(boolean autoFix) {
		this.autoFix = autoFix;
	}
}
