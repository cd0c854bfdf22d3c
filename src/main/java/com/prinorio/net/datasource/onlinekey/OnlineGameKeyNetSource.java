/*
 * Fetches a signature for one game code and posts the outcome to an Android Handler.
 * getOnlineGameKey replaces the static instance with a new source and starts its request, and
 * getRequest reads the game code from that static instance. parseResp fills the OnlineKey made in
 * the constructor. The listener turns result codes 100 and 110 into Messages.
 */
package com.prinorio.net.datasource.onlinekey;

import android.os.Handler;
import android.os.Message;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameSignatureReq;
import com.prinorio.net.beans.req.GetGameSignatureResp;

public class OnlineGameKeyNetSource extends
		AbstractNetSource<OnlineKey, GetGameSignatureReq, GetGameSignatureResp> {
	
	public final static int START_ONLINE_GAME = 0x01;
	
	private String gameCode = null; 
	
	private static OnlineGameKeyNetSource instance;
	
	private OnlineKey onlineGameKey;
	
	private Handler startGameHandler;
	
	/**
	 * A null code does nothing; otherwise any earlier source is dropped and the new one becomes
	 * the instance that getRequest reads.
	 */
	public static void getOnlineGameKey(String onlineGameCode,Handler inStartGameHandler) {
		if (onlineGameCode != null) {
			if (instance != null) {
				instance = null;
			}
			instance = new OnlineGameKeyNetSource(onlineGameCode,inStartGameHandler);
			instance.doRequest();
		}
	}
	
	public OnlineGameKeyNetSource(String onlineGameCode,Handler inStartGameHandler) {
		this.onlineGameKey = new OnlineKey();
		gameCode = onlineGameCode;
		onlineGameKey.setGameCode(onlineGameCode);
		startGameHandler = inStartGameHandler;
		// Field initializers run before the constructor body, so listener is already set here even
		// though it is declared lower down.
		this.setListener(listener);
	}

	@Override
	protected GetGameSignatureReq getRequest() {
		GetGameSignatureReq request = new GetGameSignatureReq();
		request.setGameCode(OnlineGameKeyNetSource.instance.gameCode);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSignatureResp.class;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getgamesignature";
	}

	@Override
	protected OnlineKey parseResp(GetGameSignatureResp resp) {
		if(resp == null){
			return null;
		}else{
			onlineGameKey.setGameSignatureType(resp.getGameSignatureType());
			onlineGameKey.setGameSignature(resp.getGameSignature());
			// The same OnlineKey object is filled and returned on each call, so the result keeps
			// the game code set in the constructor.
			return onlineGameKey;
		}
	}
	
	private NetSourceListener<OnlineKey> listener = new NetSourceListener<OnlineKey>() {
		@Override
		public void sendMessage(int what, OnlineKey data) {
			Message msg;
			switch (what) {
				case 100:
					msg = Message.obtain();
					// what and obj are set only for non-null data, but the message is still sent.
					if (data != null) {
						msg.obj = data;
						msg.what = what;
					}
					if (startGameHandler != null) {
						startGameHandler.sendMessage(msg);
					}
					break;
	
				// Code 110 sends a message that carries only what; codes other than 100 and 110
				// are not forwarded.
				case 110:
					msg = Message.obtain();
					msg.what = what;
					if (startGameHandler != null) {
						startGameHandler.sendMessage(msg);
					}
					break;
			}
	
		}
	};
}
