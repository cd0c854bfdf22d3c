/*
 * Collects gifts from network responses: addGifts wraps each GameGift in a GameGiftBean and
 * appends it to one list, and getGameGiftList returns that same list object.
 */
package com.prinorio.net.datasource.mygifts;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameGift;

import java.util.ArrayList;

public class MyGiftsData extends AbstractNetData{

	private ArrayList<GameGiftBean> gameGiftList = new ArrayList<GameGiftBean>();
	public MyGiftsData() {
		super();
	}

	public void addGifts(ArrayList<GameGift> newGifts) {
		// A null batch adds nothing and leaves the list as it was.
		if (newGifts != null) {
			for (GameGift gift : newGifts) {
				GameGiftBean myGift = new GameGiftBean(gift);
				gameGiftList.add(myGift);
			}

		}
	}

	public ArrayList<GameGiftBean> getGameGiftList() {
		return gameGiftList;
	}

}
