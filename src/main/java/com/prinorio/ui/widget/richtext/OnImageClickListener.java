package com.prinorio.ui.widget.richtext;

import java.util.List;

/**
 * 图片的点击监听器
 */
public interface OnImageClickListener {
	/**
	 * 点击事件
	 * 
	 * @param imageUrls
	 *            所有的图片的地址
	 * @param position
	 *            被点中的图片位置
	 */
	void imageClicked(List<String> imageUrls, int position);
}
