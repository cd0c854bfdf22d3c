/*
 * Serializable wrapper pairing one game with its checked flag, both set at construction.
 */
package com.prinorio.beans;

import java.io.Serializable;

/***
 * 游戏及其选中状态
 *
 */
public class GameBeanEx implements Serializable{

	private static final long serialVersionUID = 1L;
	public boolean isChecked;
	public GameBean game;

	public GameBeanEx(GameBean game,boolean isChecked){
		this.game = game;
		this.isChecked = isChecked;
	}
}
