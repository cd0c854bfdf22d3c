/*
 * Serves a paged gift list for the "system" code and lets the user snatch a single gift. The list
 * source reports WHAT_GET_GIFTS_SUCCESS or WHAT_GET_FAILED, and the snatch source reports
 * WHAT_SNATCH_SUCCESS or WHAT_SNATCH_FAILED, both as messages targeted at this manager.
 * handleMessage keeps the latest list response in giftsData and forwards only a status to the
 * callback, so the UI reads the gifts afterwards through getNewGifts. Only a snatch success
 * forwards its GameGiftBean as the object.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.community.GetGameGiftGoodsData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsNetSource;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListData;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListNetSource;

import java.util.ArrayList;

public class GameGiftsDataMgr extends AbstractDataManager {

	private GetGameGiftListNetSource gameGiftListNS = new GetGameGiftListNetSource("system");
	private GetGameGiftGoodsNetSource snatchGiftNetSrc;
	private DataManagerCallBack callBack;

	public GameGiftsDataMgr(DataManagerCallBack callBack) {
		gameGiftListNS.setListener(giftlistListener);
		this.callBack = callBack;
		// The snatch source starts with no codes; snatchGift sets them through setGiftInfo before
		// each request.
		snatchGiftNetSrc = new GetGameGiftGoodsNetSource(null, null);
		DataManagerListener<GetGameGiftGoodsData> snatchGiftListener = new DataManagerListener<GetGameGiftGoodsData>(){
			@Override
			protected Message onSuccess(int what, GetGameGiftGoodsData data) {
				GameGiftBean gift = data.gameGift;
				if(gift!=null){
					return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_SUCCESS, gift);
				} else {
					return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_FAILED);
				}
			}

			@Override
			protected Message onFailed(int what) {
				return Message.obtain(GameGiftsDataMgr.this, WHAT_SNATCH_FAILED);
			}
			
		};
		snatchGiftNetSrc.setListener(snatchGiftListener);
	}

	public void doGiftRequest() {
		gameGiftListNS.doRequest();
	}

	public void reloadGifts() {
		gameGiftListNS.reloadGifts();
	}

	public boolean hasMoreGifts() {
		return gameGiftListNS.hasNextPage();
	}

	public void snatchGift(String inGameCode, String inGamegiftCode){
		snatchGiftNetSrc.setGiftInfo(inGameCode, inGamegiftCode);
		snatchGiftNetSrc.doRequest();
	}

	public static final int WHAT_GET_GIFTS_SUCCESS = 0x01;
	public static final int WHAT_GET_FAILED = 0x02;
	public static final int WHAT_SNATCH_SUCCESS = 0x03;
	public static final int WHAT_SNATCH_FAILED = 0x04;

	/**
	 * Holds only the most recent list response, replaced on each success; getNewGifts returns null
	 * until one has been stored.
	 */
	private GetGameGiftListData giftsData;

	private DataManagerListener<GetGameGiftListData> giftlistListener = new DataManagerListener<GetGameGiftListData>() {

		@Override
		protected Message onSuccess(int what, GetGameGiftListData data) {
			if (data != null) {
				return Message.obtain(GameGiftsDataMgr.this,
						WHAT_GET_GIFTS_SUCCESS, data);
			} else {
				return Message.obtain(GameGiftsDataMgr.this, WHAT_GET_FAILED);
			}
		}

		@Override
		protected Message onFailed(int what) {
			return Message.obtain(GameGiftsDataMgr.this, WHAT_GET_FAILED);
		}
	};

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// With no callback every message is dropped here, so even a successful list response is
		// not kept in giftsData.
		if (callBack == null) {
			return;
		}

		switch (what) {
		case WHAT_GET_GIFTS_SUCCESS:
			if (obj != null) {
				giftsData = (GetGameGiftListData) obj;
			}
			// The object argument is the boxed integer 0, not the data; callers fetch the list
			// with getNewGifts.
			callBack.onBack(WHAT_GET_GIFTS_SUCCESS, 0, 0, 0);
			break;

		case WHAT_GET_FAILED:
			callBack.onBack(WHAT_GET_FAILED, 0, 0, 0);
			break;
		case WHAT_SNATCH_SUCCESS:
			callBack.onBack(WHAT_SNATCH_SUCCESS, 0, 0, obj);
			break;
		case WHAT_SNATCH_FAILED:
			callBack.onBack(WHAT_SNATCH_FAILED, 0, 0, 0);
			break;
		}
	}

	public ArrayList<GameGiftBean> getNewGifts() {
		return giftsData == null ? null : giftsData.listGameGift;
	}
}
