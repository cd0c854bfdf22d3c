/*
 * Response grouping four nested beans under their own tags: GameBatchUpdate (10020014),
 * GameBatchPirate (10020015), GameBatchReplace (10020016) and GameBatchGift (10020018). The
 * accessors only store and return them, and any of the four may be null.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;

public class GetGameUpgradeRespVer2 extends BaseResp
{

	@TLVAttribute(tag = 10020014)
	private GameBatchUpdate gameBatchUpdate;
	
	@TLVAttribute(tag = 10020015)
	private GameBatchPirate gameBatchPirate;
	
	
	@TLVAttribute(tag = 10020016)
	private GameBatchReplace gameBatchReplace;
	
	
	/**
	 * GameBatchGift has no import, so it resolves to a type in this package, while the other three
	 * come from com.prinorio.net.beans.
	 */
	@TLVAttribute(tag = 10020018)
	private GameBatchGift gameBatchGift;

	public GameBatchUpdate getGameBatchUpdate()
	{
		return gameBatchUpdate;
	}





	public void setGameBatchUpdate(GameBatchUpdate gameBatchUpdate)
	{
		this.gameBatchUpdate = gameBatchUpdate;
	}





	public GameBatchPirate getGameBatchPirate()
	{
		return gameBatchPirate;
	}





	public void setGameBatchPirate(GameBatchPirate gameBatchPirate)
	{
		this.gameBatchPirate = gameBatchPirate;
	}





	public GameBatchReplace getGameBatchReplace()
	{
		return gameBatchReplace;
	}





	public void setGameBatchReplace(GameBatchReplace gameBatchReplace)
	{
		this.gameBatchReplace = gameBatchReplace;
	}





	public GameBatchGift getGameBatchGift()
	{
		return gameBatchGift;
	}





	public void setGameBatchGift(GameBatchGift gameBatchGift)
	{
		this.gameBatchGift = gameBatchGift;
	}

	

	
	
}
