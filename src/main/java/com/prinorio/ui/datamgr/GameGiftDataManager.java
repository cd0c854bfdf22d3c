/*
 * Fetches two kinds of data about one gift of a game, the gift goods and the gift detail, each
 * through its own net source built for the same game code and gift code. Each source gets a
 * listener that turns a response into a message targeted at this manager. A response without a
 * gift bean is reported with the failure code, exactly like a network failure, so a success
 * message always carries a non-null GameGiftBean. Nothing is requested until one of the public
 * getters is called.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.community.GetGameGiftDetailData;
import com.prinorio.net.datasource.community.GetGameGiftDetailNetSource;
import com.prinorio.net.datasource.community.GetGameGiftGoodsData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsNetSource;

public class GameGiftDataManager extends AbstractDataManager {
	
	public static final int WHAT_GOODS_SUCCESS = 0x01;
	public static final int WHAT_GOODS_FAIL = 0x02;
	public static final int WHAT_DETAIL_SUCCESS = 0x03;
	public static final int WHAT_DETAIL_FAIL = 0x04;
	
	private GetGameGiftGoodsNetSource goodsNetSource = null;
	private GetGameGiftDetailNetSource detailNetSource = null;
	
	public GameGiftDataManager(DataManagerCallBack cb,String gamecode ,String gamegiftcode) {
		super(cb);
		
        goodsNetSource = new GetGameGiftGoodsNetSource
        		(gamecode, gamegiftcode);
        DataManagerListener<GetGameGiftGoodsData> goodslistener = new DataManagerListener<GetGameGiftGoodsData>() {

			@Override
			protected Message onSuccess(int what, GetGameGiftGoodsData data) {
				GameGiftBean gift = data.gameGift;
				if(gift!=null){
					return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_SUCCESS, gift);
				} else {
					return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_FAIL);
				}
			}

			@Override
			protected Message onFailed(int what) {
				return Message.obtain(GameGiftDataManager.this, WHAT_GOODS_FAIL);
			}
        };
        goodsNetSource.setListener(goodslistener);
        
        
        
        
        detailNetSource = new GetGameGiftDetailNetSource(gamecode, gamegiftcode);
        DataManagerListener<GetGameGiftDetailData> detaiListener = new DataManagerListener<GetGameGiftDetailData>() {

			@Override
			protected Message onSuccess(int what, GetGameGiftDetailData data) {
				GameGiftBean gift = data.gameGift;
				if (gift != null) {
					return Message.obtain(GameGiftDataManager.this,
							WHAT_DETAIL_SUCCESS, gift);
				} else {
					return Message.obtain(GameGiftDataManager.this,
							WHAT_DETAIL_FAIL);
				}
			}

			@Override
			protected Message onFailed(int what) {
				return Message.obtain(GameGiftDataManager.this,
						WHAT_DETAIL_FAIL);
			}
		};
		detailNetSource.setListener(detaiListener);
	}
	
	public void getGameGiftGoods() {
		if (goodsNetSource != null) {
			goodsNetSource.doRequest();
		}
	}
	/**
	 * This overload lets the goods source be used with a game and gift pair other than the
	 * constructor's; setGiftInfo is applied before doRequest so the request carries the new pair.
	 */
	public void getGameGiftGoods(String gameCode,String gamegiftCode){
		if(goodsNetSource!=null){
			goodsNetSource.setGiftInfo(gameCode, gamegiftCode);
			goodsNetSource.doRequest();
		}
	}
	public void getGameGiftDetail() {
		if (detailNetSource != null) {
			detailNetSource.doRequest();
		}
	}
	
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

}
