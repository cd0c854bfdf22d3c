/*
 * Holds the gifts parsed from one page of a game's gift list response.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetGameGiftListData extends AbstractNetData {
        public ArrayList<GameGiftBean> listGameGift = new ArrayList<>();

}
