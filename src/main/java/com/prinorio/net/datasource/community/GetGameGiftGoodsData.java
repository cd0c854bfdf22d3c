/*
 * Result holder for the gift-claim request, carrying one converted gift.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetData;

public class GetGameGiftGoodsData extends AbstractNetData {

	public GameGiftBean gameGift;
}
