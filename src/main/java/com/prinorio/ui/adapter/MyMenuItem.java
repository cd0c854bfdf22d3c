/*
 * Holds one menu entry: a string resource for its label, a drawable resource for its icon, and a
 * count that the menu shows as a badge when non-zero.
 */
package com.prinorio.ui.adapter;

public class MyMenuItem {
	private int menuStrId;
	private int menuDrawResId;
	private int count; //数量标记

	public int getMenuStrId() {
		return menuStrId;
	}
	public void setMenuStrId(int menuStrId) {
		this.menuStrId = menuStrId;
	}
	public int getMenuDrawResId() {
		return menuDrawResId;
	}
	public void setMenuDrawResId(int menuDrawResId) {
		this.menuDrawResId = menuDrawResId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
