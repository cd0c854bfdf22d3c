/*
 * Shows a grid of games, each with an icon, a name, size text and a ProgressButton bound to the
 * game. The constructor creates one download refresh listener. setDownlaodRefreshHandle and
 * removeDownLoadHandler pass that same instance to AppManagerCenter, so removal matches the
 * registration. When the listener reports a package that getView has bound, the whole grid is
 * redrawn.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class HomeNewGridAdapter extends BaseAdapter{

	private ArrayList<GameBean> gridPanelGames = new ArrayList<GameBean>();
	private Context ctx;
	private UIDownLoadListener listener = null;
	/**
	 * Holds the package name of each game bound in getView. Names are only ever added, so the set
	 * grows across setGames calls.
	 */
	private HashSet<String> pkgs = new HashSet<String>();

	public HomeNewGridAdapter( Context ctx){
		this.ctx = ctx;
		listener = new UIDownLoadListener() {
			@Override
			public void onRefreshUI(String gamePkgName) {
				if(pkgs.contains(gamePkgName)){
					notifyDataSetChanged();
				}
			}
		};
	}
	
	public void setGames(ArrayList<GameBean> games){
		// The given list becomes the backing list as is, without copying.
		gridPanelGames = games;
		notifyDataSetChanged();
	}
	
	public void removeDownLoadHandler(){
		AppManagerCenter.removeDownloadRefreshHandle( listener);
	}
	
	public void setDownlaodRefreshHandle(){
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}

	@Override
	public int getCount() {
		return gridPanelGames.size();
	}

	@Override
	public Object getItem(int position) {
		if(position>=0 && position < getCount()){
			return gridPanelGames.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(ctx).inflate(R.layout.homenew_gridpanel_item, null);
			holder = new ViewHolder();
			holder.iconIV = (ImageView) convertView.findViewById(R.id.game_icon_iv);
			holder.nameTV = (TextView) convertView.findViewById(R.id.game_name_tv);
			holder.sizeTV = (TextView) convertView.findViewById(R.id.game_size_tv);
			holder.btn = (ProgressButton) convertView.findViewById(R.id.game_download_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final GameBean game = gridPanelGames.get(position);
		if(game != null){
			// Recording the package here is what lets onRefreshUI react to it later.
			pkgs.add(game.gamePkgName);
			if(game != null){
				if(game.gameIconSmall != null && !game.gameIconSmall.isEmpty()){
					Picasso.with(ctx).load(game.gameIconSmall).placeholder(R.drawable.transparent).into(holder.iconIV);
				}
				holder.nameTV.setText(game.gameName);
				holder.sizeTV.setText(game.gameSizeShow);
				// The button receives the game on every bind, so a recycled cell shows this game's
				// download state.
				holder.btn.setGameInfo(game);;
				final ViewHolder holderRef = holder;
				// Clicks are forwarded to the button's own onClick. The listener is reset on each
				// bind and captures this row's holder.
				holder.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holderRef.btn.onClick();
					}
				});
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView iconIV;
		TextView nameTV;
		TextView sizeTV;
		ProgressButton btn;
	}

}
