/*
 * Inflates a panel of game facts (version, update time, size, class and developer) and fills it
 * from a GameBean. Each field's view is filled and shown only when the bean has a non-empty value.
 * Otherwise the view keeps the visibility the layout gives it, except the developer, whose whole
 * row is hidden when empty. The class and developer texts are clickable and open a keyword search,
 * passing 1 with the class and 2 with the developer.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public class GameDetailCPPanel extends LinearLayout {

	/**
	 * Kept so setCP can format the label strings.
	 */
	private Context context;
	private TextView gameVersionTV;
	private TextView gameTimeTV;
	private TextView gameSizeTV;
	private TextView gameClassTV;
	private TextView gameCPTV;
	public GameDetailCPPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameDetailCPPanel(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.activity_gamedetail_cppanel, this);
        gameVersionTV = (TextView)findViewById(R.id.dt_gameversion_tv);
        gameTimeTV = (TextView)findViewById(R.id.dt_gametime_tv);
        gameSizeTV = (TextView)findViewById(R.id.dt_gamesize_tv);
        gameClassTV = (TextView)findViewById(R.id.dt_gameclass_tv);
        gameCPTV = (TextView)findViewById(R.id.dt_gamecp_tv);
	}
	
	public void setVisiable(boolean isVisiable){

		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	/**
	 * A null game leaves the panel unchanged. A later call with fewer fields does not hide views
	 * shown by an earlier call, and each click listener captures the game passed to that call.
	 */
	public void setCP(final GameBean game){
		if(game!=null){
			//版本
			if(game.gameVer !=null && !TextUtils.isEmpty(game.gameVer)){
				// Version, time and size are inserted into labelled format strings, while class
				// and developer are shown as plain text.
				String ver = context.getString(R.string.gamedetail_detail_version, game.gameVer);
				gameVersionTV.setText(ver);
				gameVersionTV.setVisibility(VISIBLE);
			}
			//时间
			if(game.gameUpdatetimeNick !=null && !TextUtils.isEmpty(game.gameUpdatetimeNick)){
				String time = context.getString(R.string.gamedetail_detail_time, game.gameUpdatetimeNick);
				gameTimeTV.setText(time);
				gameTimeTV.setVisibility(VISIBLE);
			}
			//大小
			if(game.gameSizeShow !=null && !TextUtils.isEmpty(game.gameSizeShow)){
				String size = context.getString(R.string.gamedetail_detail_size, game.gameSizeShow);
				gameSizeTV.setText(size);
				gameSizeTV.setVisibility(VISIBLE);
			}
			//类型
			if(game.gameClass !=null && !TextUtils.isEmpty(game.gameClass)){
				gameClassTV.setText(game.gameClass);
				gameClassTV.setVisibility(VISIBLE);
				gameClassTV.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UIUtils.gotoSearchKeyWordActivity(game.gameClass, (byte)1);
					}
				});
			}
			//开发商
			if(game.gameCp !=null && !TextUtils.isEmpty(game.gameCp)){
				gameCPTV.setText(game.gameCp);
				gameCPTV.setVisibility(VISIBLE);
				gameCPTV.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UIUtils.gotoSearchKeyWordActivity(game.gameCp, (byte)2);						
					}
				});
			}else{
				// Hides the whole row container rather than only gameCPTV.
				findViewById(R.id.dt_gamecp_lv).setVisibility(View.GONE);
			}
		}
	}
}
