/*
 * Inflates the game header panel (icon, name, download count, size, score and a download
 * ProgressButton) and fills it from a GameBean. setGameBean sends the icon and name through
 * helpers that skip empty values and formats the score. It then hands the bean to the button,
 * whose own onClick runs on a tap. updateLoadingBtn redraws the button so progress changes show.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class GameDetailDTPanel extends LinearLayout {

	private ImageView gameiconIV;
	private TextView gameNameTV;
	private TextView gameCountTV;
	private TextView gameSizeTV;
	private TextView gameScoreTV;
	private ProgressButton downloadBtn;
	
	private Context context;
	public GameDetailDTPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameDetailDTPanel(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.activity_gamedetail_dtpanel, this);
        gameiconIV = (ImageView)findViewById(R.id.dt_game_icon);
        gameNameTV = (TextView)findViewById(R.id.dt_gamename_tv);
        gameCountTV = (TextView)findViewById(R.id.download_count_tv);
        gameSizeTV = (TextView)findViewById(R.id.game_size_tv);
        gameScoreTV = (TextView)findViewById(R.id.game_score_tv);
        downloadBtn = (ProgressButton)findViewById(R.id.game_download_btn);
	}
	
	public void setVisiable(boolean isVisiable){

		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	public void setGameBean(GameBean item){
		if(item != null){
			setGameicon(item.gameIconSmall);
			setGamename(item.gameName);

			// The score is divided by 10: 85 gives 8.5f, shown as "8.5". String.valueOf of a float
			// is never empty, so the label below is always set.
			String score = String.valueOf(item.getGameScore()/10.0f);
			Log.i("游戏的评分", score);
			if(score != null && !score.isEmpty()){
				gameScoreTV.setText(context.getString(R.string.game_list_gamescore, score));
			}
			// Set even when the value is null, which clears the text.
			gameSizeTV.setText(item.gameSizeShow);
			// A null count hides the view, while an empty string still shows the formatted label.
			if(item.gameDownloadCountNick!=null){
				gameCountTV.setVisibility(VISIBLE);
				gameCountTV.setText(context.getString(R.string.game_list_download, item.gameDownloadCountNick));
			}else{
				gameCountTV.setVisibility(GONE);
			}
			
			downloadBtn.setGameInfo(item);
			// Setting the listener replaces any earlier one, so repeated calls do not stack
			// handlers.
			downloadBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					downloadBtn.onClick();
				}
			});
		}
	}
	
	/**
	 * Returns whether a load was started. The transparent placeholder shows until Picasso sets the
	 * image.
	 */
	private boolean setGameicon(String url){
		boolean isSuccess = false;
		if(gameiconIV!=null && !TextUtils.isEmpty(url)){
			Picasso.with(context).load(url).placeholder(R.drawable.transparent).into(gameiconIV);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Returns true only when the name was set; an empty name leaves the previous text in place.
	 */
	private boolean setGamename(String gamename){
		boolean isSuccess = false;
		if(gameNameTV!=null && !TextUtils.isEmpty(gamename)){
			gameNameTV.setText(gamename);
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * Only requests a redraw; the bound game is unchanged.
	 */
	public void updateLoadingBtn(){
		downloadBtn.invalidate();
	}
}
