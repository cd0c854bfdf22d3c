/*
 * Supplies the cover images for a game detail page from a comma-separated URL string. There is one
 * view per URL, and each is loaded with Picasso over a placeholder.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class GameDetailCoverAdapter extends BaseAdapter{
	
	/**
	 * Starts with three null slots, so getCount is 3 before setGameImgUrl is called, and those
	 * views load nothing.
	 */
	private String[] gameCoverUrl=new String[3];
	private Byte gameImgDisplayType = 1;
	private Context ctx;
	
	public GameDetailCoverAdapter(Context ctx) {
		this.ctx=ctx;
	}
	
	public void setGameImgUrl(String gameImg,Byte gameImgDisplayType) {
		// The string "a,b,c" gives three entries; gameImg must be non-null, and split drops
		// trailing empty entries.
		gameCoverUrl = gameImg.split(",");
		this.gameImgDisplayType = gameImgDisplayType;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return gameCoverUrl!=null?gameCoverUrl.length:0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_cover_item, null);
			holder=new ViewHolder();
			holder.iv = (ImageView)convertView.findViewById(R.id.cover_item_iv);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Unboxes the Byte, so a null type passed to setGameImgUrl throws here.
		if (gameImgDisplayType == 0) {
			// A null or empty entry loads nothing and leaves whatever image the recycled view
			// already had.
			if(gameCoverUrl[position]!=null && !gameCoverUrl[position].isEmpty()){
				Picasso.with(ctx).load(gameCoverUrl[position]).placeholder(R.drawable.default_icon2).into(holder.iv);		
			}			
		} else {
			if(gameCoverUrl[position]!=null && !gameCoverUrl[position].isEmpty()){
				Picasso.with(ctx).load(gameCoverUrl[position]).placeholder(R.drawable.default_icon2).into(holder.iv);		
			}
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv;
	}

}
