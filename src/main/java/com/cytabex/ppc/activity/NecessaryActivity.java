/*
 * Shows a grid of games passed in through the intent. The user ticks the games to install, then
 * downloads them all at once. Each tap flips a game's isChecked flag and redraws the grid. The
 * install button starts a download for every checked game, logs an analytics event and closes. The
 * close icon logs a different event and closes.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorio.beans.GameBeanEx;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.adapter.NessaryGameAdapter;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NecessaryActivity extends RootActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private GridView gamesGV;
	private NessaryGameAdapter adapter;
	private String title;
	private TextView titleTV;
	
	private ArrayList<GameBeanEx> games;
	private Button installBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_necessary);
		
		getData();
		initView();
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void getData() {
		Intent i=getIntent();
		this.title = i.getStringExtra("title");
		// Both extras may be missing. The title and the game list are each null-checked before use
		// in initView.
		this.games = (ArrayList<GameBeanEx>) i.getSerializableExtra("games");
	}
	
	private void initView() {
		titleTV = (TextView) findViewById(R.id.title_tv);
		if (title != null) {
			titleTV.setText(title);
		}
		
		gamesGV = (GridView) findViewById(R.id.games_gv);
		installBtn = (Button) findViewById(R.id.install_btn);
		
		adapter = new NessaryGameAdapter(getApplicationContext());
		gamesGV.setAdapter(adapter);
		if (games != null) {
			// If the games extra is missing, the adapter gets no list and the grid stays empty.
			adapter.setGameList(games);
		}
		
		gamesGV.setOnItemClickListener(this);
		installBtn.setOnClickListener(this);
		findViewById(R.id.close_iv).setOnClickListener(this);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips the checked flag on the activity's own list entry at the tapped position, then
		// asks the adapter to redraw.
		games.get(position).isChecked = !games.get(position).isChecked;
		adapter.notifyDataSetChanged();
	}
	

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (R.id.install_btn == viewID){
			int count = adapter.getCount();
			// Games are looked up by adapter position, so the adapter's count must not be larger
			// than the size of games.
			for (int i=0; i<count; i++) {
				GameBeanEx game = games.get(i);
				if (game.isChecked) {
					// Only checked games are downloaded. With none checked, the event is still
					// logged and the screen still closes.
					AppManagerCenter.startDownload(game.game);
				}
			}
			
			MobclickAgent.onEvent(MainApplication.curActivityContext,"E_INSTALL_NECESSARY" );
			this.finish();
		} else if (R.id.close_iv == viewID) {
			MobclickAgent.onEvent(MainApplication.curActivityContext,"E_CLOSE_NECESSARY_ACTIVITY" );
			this.finish();
		}
	}
	

	@Override
	public String getActivityName() {
		return "NecessaryActivity";
	}
	

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

}
