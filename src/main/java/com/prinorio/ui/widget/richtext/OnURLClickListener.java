package com.prinorio.ui.widget.richtext;

/**
 * 链接点击监听器
 */
public interface OnURLClickListener {
	/**
	 * 点击事件
	 * 
	 * @param url
	 *            被点中链接
	 * @return 是否拦截此次点击，false：不拦截，true：拦截
	 */
	boolean urlClicked(String url);
}
