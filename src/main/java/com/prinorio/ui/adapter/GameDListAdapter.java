/*
 * Shows at most one game from the inherited list, chosen by a stored panel index that wraps around
 * the list size.
 */
package com.prinorio.ui.adapter;

import android.content.Context;

import com.prinorio.beans.GameBean;

public class GameDListAdapter extends GameListAdapter{
	
	private int lastTodayPanelPos=0;
	public GameDListAdapter(Context ctx, int lastTodayPanelPos) {
		super(ctx);
		this.lastTodayPanelPos=lastTodayPanelPos;
	}
	@Override
	public GameBean getItem(int position){

		if(position<0 || items.isEmpty() || position >= items.size()){
			return null;
		}
		// Every valid position maps to the same item; for example, with 5 items and
		// lastTodayPanelPos 7, item 2 is shown.
		int pos=lastTodayPanelPos%items.size();
		return items.get(pos);
	}
	
	@Override
	public int getCount() {
		//最多只显示一项
		return items.size()<=1?items.size():1;
	}
}
