/*
 * Shows a game's gift list: onCreateView inflates the layout and finds the GameDetailGiftPanel,
 * and loadData later hands it the gifts passed to the constructor.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.ui.widget.GameDetailGiftPanel;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDatailGiftPager extends BasePager {
	private GameDetailGiftPanel giftPanel;
	private ArrayList<GameGiftBean> gifts;

	public GameDatailGiftPager(RootActivity activity,ArrayList<GameGiftBean> gifts) {
		super(activity);
		this.gifts = gifts;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public View onCreateView() {
		View  view = LayoutInflater.from(ctx).inflate(R.layout.pager_gamedetail_gift, null);
		giftPanel = (GameDetailGiftPanel) view.findViewById(R.id.game_detail_gift_panel);
		return view;
	}

	@Override
	public void loadData() {
		// A null or empty list leaves the panel untouched. Otherwise giftPanel must already be
		// set, which means onCreateView has to run first.
		if(gifts == null || gifts.size() <= 0) return;
       giftPanel.setData(gifts);
	}

	@Override
	public void onActivityCreated() {
		
	}

	@Override
	public String getPageName() {
		return null;
	}

}
