/*
 * Result holder for the gift-detail request, carrying one converted gift.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

public class GetGameGiftDetailData extends AbstractNetData {

	public GameGiftBean gameGift;
}
