/*
 * Inflates a titled grid of recommended games backed by GameDetailRecommendAdapter and handles
 * taps on it itself. setData hands the games to the adapter. Tapping a game opens its detail
 * screen and then finishes the host activity, so detail screens replace one another instead of
 * stacking.
 */
package com.prinorio.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.adapter.GameDetailRecommendAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class GameDetailRecommendPanel extends LinearLayout implements AdapterView.OnItemClickListener{

	private TextView panelTitleTV;
	private GridView reGameGV;
	private GameDetailRecommendAdapter reAdapter;

	/**
	 * onItemClick casts this to Activity to finish the host screen, so it must be an Activity.
	 */
	Context context;
	public GameDetailRecommendPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameDetailRecommendPanel(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.activity_gamedetail_recommendpanel, this);

        panelTitleTV = (TextView)findViewById(R.id.panel_title_tv);
        panelTitleTV.setText(R.string.gamedetail_recommend_title);
        reGameGV = (GridView)findViewById(R.id.recommendpanel_panel_games_gv);
        reAdapter = new GameDetailRecommendAdapter(context);
        reGameGV.setAdapter(reAdapter);
        reGameGV.setOnItemClickListener(this);
	}
	
	public void setVisiable(boolean isVisiable){

		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}

	public void setData(ArrayList<GameBean> games){
		reAdapter.setGames(games);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		GameBean game = (GameBean) reAdapter.getItem(position);
		// The host activity is finished even when the item is null, and the cast throws if the
		// panel was built with a non-Activity context.
		if(game!=null){
			UIUtils.gotoGameDetail(game.gameCode, game.gamePkgName, game.gameName, null);
		}
		((Activity)context).finish();
	}
}
