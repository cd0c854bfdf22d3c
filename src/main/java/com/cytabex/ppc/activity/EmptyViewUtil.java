/*
 * Fills an empty-list layout with a grid of hot games and a shuffle button, for any screen that
 * passes in its layout. The adapter, data manager and game list are static, so every screen shares
 * one set. The first call creates the adapter and the manager and starts the request, and later
 * calls reuse them. When the callback returns code 1 or 100, it stores the list and pushes it into
 * the shared adapter.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.adapter.HotGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HotGamesDataMgr;
import com.cytabex.ppc.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 列表为空时，多处会显示该界面
 * 
 */
public class EmptyViewUtil {

	/**
	 * Shared by every screen using this layout; it is built with the context from the first call.
	 */
	private static HotGamesAdapter hotGamesAdapter;

	private static HotGamesDataMgr hotGamesDataMgr;

	private static ArrayList<GameBean> hotGames;
	
	/**
	 * 初始化空布局
	 * 
	 * @param ctx
	 * @param noneRL
	 * @param nonTipText
	 */
	public static void initEmptyListRL(Context ctx, RelativeLayout noneRL, int nonTipText) {
		if (noneRL == null) {
			return;
		}

		if (hotGamesAdapter == null) {
			hotGamesAdapter = new HotGamesAdapter(ctx);
		}
		
		if (hotGamesDataMgr == null) {
			// The manager is created once, so the request is only made on the first call.
			hotGamesDataMgr =new HotGamesDataMgr("202", hotgamesCallback);
			hotGamesDataMgr.doRequest(false);
		}

		// An adapter still empty tries the manager's current hot games before deciding visibility.
		if(hotGamesAdapter.isEmpty()){
			hotGamesAdapter.setGamesList(hotGamesDataMgr.getHotGames());
		}
		
		if(hotGamesAdapter.isEmpty()){
			// The whole layout, tip text included, is hidden but keeps its space while there are
			// no games.
			noneRL.setVisibility(View.INVISIBLE);
		}else{
			noneRL.setVisibility(View.VISIBLE);
		}
		
		GridView hotGamesGV = (GridView) noneRL.findViewById(R.id.hotgame_gv);
		hotGamesGV.setAdapter(hotGamesAdapter);
		hotGamesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				hotGamesAdapter.onItemClick(position);
			}
		});
		
		TextView nonTipTV = (TextView) noneRL.findViewById(R.id.none_tv);
		// Passing 0 means no tip resource, so the tip text is hidden.
		if(nonTipText == 0){
			nonTipTV.setVisibility(View.INVISIBLE);
		}else{
			nonTipTV.setVisibility(View.VISIBLE);
			nonTipTV.setText(nonTipText);
		}
		
		Button changeBtn = (Button) noneRL.findViewById(R.id.change_hot_btn);
		changeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hotGames stays null until the callback delivers it; the stored list is shuffled
				// in place and the adapter asked to redraw.
				if (hotGames != null) {
					Collections.shuffle(hotGames);
					hotGamesAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	//热门应用回调
	private static DataManagerCallBack hotgamesCallback = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Only codes 1 and 100 carry a game list; other codes are ignored.
			switch (what) {
			case 1:
			case 100:
				hotGames = (ArrayList<GameBean>) obj;
				hotGamesAdapter.setGamesList(hotGames);
				hotGamesAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
}
