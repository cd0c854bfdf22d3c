/*
 * Inflates a titled list of a game's gifts backed by GameDetailGiftAdapter, with this panel as the
 * list's item-click listener. setData hands the gift list to the adapter, and tapping a row opens
 * the gift screen with that gift's code.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.ui.adapter.GameDetailGiftAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class GameDetailGiftPanel extends LinearLayout implements AdapterView.OnItemClickListener{

	private GameDetailGiftAdapter giftAdapter;
	
	private TextView panelTitleTV;
	private ListView panelLV;
	public GameDetailGiftPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameDetailGiftPanel(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.activity_gamedetail_giftpanel, this);
        
        // The recommend panel uses the same panel_title_tv ID and sets its own title, so each
        // panel sets its text here.
        panelTitleTV= (TextView)findViewById(R.id.panel_title_tv);
        panelTitleTV.setText(R.string.gamedetail_gift_title);
        panelLV = (ListView)findViewById(R.id.gift_panel_lv);
        giftAdapter = new GameDetailGiftAdapter(context);
        panelLV.setAdapter(giftAdapter);
        panelLV.setOnItemClickListener(this);
	}
	
	public void setVisiable(boolean isVisiable){

		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	public void setData(ArrayList<GameGiftBean> gifts){
		giftAdapter.setGifts(gifts);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Taps on rows whose adapter item is null do nothing. The second argument to
		// gotoGiftActivity is always null here.
		GameGiftBean gift = (GameGiftBean) giftAdapter.getItem(position);
		if(gift !=null){
			UIUtils.gotoGiftActivity(gift.gameGiftCode, null);
		}
	}
}
