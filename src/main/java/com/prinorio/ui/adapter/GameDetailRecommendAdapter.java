/*
 * Shows recommended games as one icon and one name per row; setGames replaces the whole list and
 * refreshes.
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
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameDetailRecommendAdapter extends BaseAdapter{

	/**
	 * Must stay non-null: getCount and getView use it without checks, and setGames keeps the
	 * caller's list as given.
	 */
	private ArrayList<GameBean> recommenGames=new ArrayList<GameBean>();
	private Context ctx;

	public GameDetailRecommendAdapter(Context ctx) {
		this.ctx=ctx;
	}
	
	public void setGames(ArrayList<GameBean> games){
		recommenGames=games;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return recommenGames.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null.
		return (position>=0&&position<getCount())?recommenGames.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_recommend_item, null);
			holder=new ViewHolder();
			holder.iconIV=(ImageView) convertView.findViewById(R.id.recommend_item_iv);
			holder.nameTV=(TextView) convertView.findViewById(R.id.recommend_item_tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		GameBean game=recommenGames.get(position);
		if(game!=null){
			// With no icon URL, the recycled ImageView keeps its previous image.
			if(game.gameIconSmall!=null && !game.gameIconSmall.isEmpty()){
				// Shows a transparent placeholder while the icon loads.
				Picasso.with(ctx).load(game.gameIconSmall).placeholder(R.drawable.transparent).into(holder.iconIV);
			}
			holder.nameTV.setText(game.gameName);
		}
		return convertView;
	}

	private class ViewHolder{
		ImageView iconIV;
		TextView nameTV;
	}
}
