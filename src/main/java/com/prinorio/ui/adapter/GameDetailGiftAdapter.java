/*
 * Lists a game's gifts as one text row per gift, showing the gift's name inside a formatted
 * string. addGifts appends gifts and setGifts replaces the whole list.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class GameDetailGiftAdapter extends BaseAdapter{
	
	/**
	 * Must stay non-null: getCount and getView use it without checks, and setGifts stores whatever
	 * it is given.
	 */
	private ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();
	private Context ctx;
	
	public GameDetailGiftAdapter(Context ctx) {
		this.ctx = ctx;
	}
	
	public void addGifts(ArrayList<GameGiftBean> addlist){
		if(addlist!=null){
			// A null list is ignored.
			listGameGift.addAll(addlist);
			notifyDataSetChanged();
		}		
	}
	
	public void setGifts(ArrayList<GameGiftBean> gifts){
		listGameGift=gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listGameGift.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of an exception.
		return (position>=0 && position<getCount())?listGameGift.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_gift_item, null);
			holder = new ViewHolder();
			holder.giftContentTV = (TextView) convertView.findViewById(R.id.gift_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		GameGiftBean gift = listGameGift.get(position);
		
		if (gift != null) {
			// The gift name is inserted into the gamedetail_gift_item_tv format string.
			String giftstr = ctx.getString(R.string.gamedetail_gift_item_tv, gift.gameGiftName);
			holder.giftContentTV.setText(giftstr);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView giftContentTV;
	}

}
