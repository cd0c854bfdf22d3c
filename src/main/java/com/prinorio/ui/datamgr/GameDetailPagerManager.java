/*
 * Loads the gift list for one game code, from the shared GameDetailCache when it holds one and
 * from the network otherwise. doGiftRequest picks between the two paths. On a cache hit it hands
 * the gifts straight to the callback. On a miss it starts the net source, whose listener wraps the
 * result in a message targeted at this manager. handleMessage writes a successful list into the
 * cache and stores null for the same game code on failure. setNullListener detaches the listener
 * from the net source.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListData;
import com.prinorio.net.datasource.gamedetail.GetGameGiftListNetSource;

import java.util.ArrayList;

public class GameDetailPagerManager extends AbstractDataManager {

    public static final int WHAT_GIFTLIST_SUCCESS = 0x01;
    public static final int WHAT_GIFTLIST_FAIL = 0x02;

    private GameDetailCache gameDetailCache = GameDetailCache.getInstance();
    private GetGameGiftListNetSource gameGiftListNS;
    private DataManagerCallBack callBack;

    private String gamecode;

    public GameDetailPagerManager(DataManagerCallBack callBack,
            String gamecode) {
        super(callBack);
        gameGiftListNS = new GetGameGiftListNetSource(
                gamecode);
        gameGiftListNS.setListener(giftlistListener);
        this.callBack = callBack;
        this.gamecode = gamecode;
    }

    public void doGiftRequest() {
        // On a cache hit the network is skipped and myHandler is called synchronously, so
        // handleMessage does not run and the cache entry is not rewritten.
        if (!gameDetailCache.isGameGiftNull(gamecode)) {
            Message msg = Message.obtain();
            msg.what = WHAT_GIFTLIST_SUCCESS;
            msg.obj = gameDetailCache.getGameGifts(gamecode);
            myHandler(msg);
        } else {
            gameGiftListNS.doRequest();
        }
    }

    private DataManagerListener<GetGameGiftListData> giftlistListener = new DataManagerListener<GetGameGiftListData>() {

        @Override
        protected Message onSuccess(int what, GetGameGiftListData data) {
        	// The list is passed on as it arrived; it may be empty, and handleMessage caches it as
        	// is.
        	ArrayList<GameGiftBean> gifts = data.listGameGift;
            return Message.obtain(GameDetailPagerManager.this, WHAT_GIFTLIST_SUCCESS,
                    gifts);
        }

        @Override
        protected Message onFailed(int what) {
            return Message.obtain(GameDetailPagerManager.this, WHAT_GIFTLIST_FAIL);
        }
    };

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case WHAT_GIFTLIST_SUCCESS:
            	ArrayList<GameGiftBean> giftItems = (ArrayList<GameGiftBean>) obj;
    			gameDetailCache.putGameGift(gamecode, giftItems);
                break;
            case WHAT_GIFTLIST_FAIL:
            	gameDetailCache.putGameGift(gamecode, null);
                break;
        }
    }

    /**
     * Mirrors the message fields onto the callback; without a callback the cached result is
     * dropped silently.
     */
    private void myHandler(Message msg) {
        if (callBack != null) {
            callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }
    
    public void setNullListener() {
    	if (gameGiftListNS != null) {
    		gameGiftListNS.setListener(null);
    	}
    }
}
