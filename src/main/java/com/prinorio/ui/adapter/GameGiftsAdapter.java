/*
 * Shows a game's gifts as rows with an icon, title, remaining percentage, end time and a status
 * button. Rows are kept in one list that addGifts appends to and clearGifts empties. Pressing the
 * button on a claimable gift passes that gift to the SnatchGiftExecute callback given at
 * construction. The caller then reports the result through snatchGiftSuccess, which updates the
 * matching entries in place and redraws. Tapping a row opens the gift screen for that gift's code.
 */
package com.prinorio.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameGiftsAdapter extends BaseAdapter {
	private Context ctx;
	private Resources ctxResources;
	private ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();
	/**
	 * Callback through which the adapter hands a claim request back to its owner; the adapter does
	 * not perform the claim itself.
	 */
	public interface SnatchGiftExecute{
		void snatchGift(GameGiftBean bean);
	}
	private SnatchGiftExecute snatchGiftExe;
	public GameGiftsAdapter(Context inCtx,SnatchGiftExecute exe) {
		ctx = inCtx;
		ctxResources = inCtx.getResources();
		snatchGiftExe = exe;
	}
	/**
	 * A null list is ignored with no refresh; otherwise the items are appended after those already
	 * shown.
	 */
	public void addGifts(ArrayList<GameGiftBean> addlist){
		if(addlist!=null){
			listGameGift.addAll(addlist);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return listGameGift.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < getCount() ? listGameGift.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(ctx).inflate(R.layout.gifts_item, null);
			holder = new ViewHolder();
			holder.giftIconIV = (ImageView) convertView.findViewById(R.id.gift_iv);
			holder.giftTitleTV = (TextView) convertView.findViewById(R.id.gifttitle_tv);
			holder.remainGiftTV = (TextView) convertView.findViewById(R.id.gift_remain_tv);
			holder.lastTimeTV = (TextView) convertView.findViewById(R.id.gift_last_tv);
			holder.giftBtn = (Button)convertView.findViewById(R.id.gift_state_iv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Unlike getItem, this reads the list directly, so position must come from the list within
		// getCount.
		final GameGiftBean gift = listGameGift.get(position);
		if(gift!=null){
			if(gift.gameGiftIconUrl!=null&&!gift.gameGiftIconUrl.isEmpty()){
				Picasso.with(ctx).load(gift.gameGiftIconUrl).placeholder(R.drawable.default_icon1).into(holder.giftIconIV);
			}
			holder.giftTitleTV.setText(gift.gameGiftName);			
			// Integer percentage of stock left, rounded down: 37 remaining of 150 gives 3700 / 150
			// = 24. A total of zero leaves it at 0 rather than dividing by zero.
			int percent = 0;
			if(gift.gameGiftGoodsTotalNum != 0){
				percent = gift.gameGiftGoodsRemainNum*100/gift.gameGiftGoodsTotalNum;
			}
			holder.remainGiftTV.setText(ctxResources.getString(R.string.gift_Remaining,percent+"%"));
			holder.lastTimeTV.setText(ctxResources.getString(R.string.community_gift_lasttime,
					JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime)));			
			// Reset to white on every bind because the already-claimed branch turns the text
			// orange and rows are recycled.
			holder.giftBtn.setTextColor(ctxResources.getColor(R.color.white));
			// Status 1 gets a clickable button, status 2 a flat orange label, and any other value
			// is shown as out of stock.
			if(gift.gameGiftStatus == 1){//可领取
				holder.giftBtn.setText(R.string.snatch);
				holder.giftBtn.setBackgroundResource(R.drawable.blue_btn_selector);
				// The listener captures this row's gift, so a recycled button acts on the gift
				// last bound to it.
				holder.giftBtn.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(snatchGiftExe!=null){
							snatchGiftExe.snatchGift(gift);
						}
					}
				});
			}else if(gift.gameGiftStatus == 2){
				holder.giftBtn.setText(R.string.has_snatched);
				holder.giftBtn.setBackgroundColor(ctxResources.getColor(R.color.transparent));
				holder.giftBtn.setTextColor(ctxResources.getColor(R.color.cmmn_orange));
				// Cleared so a recycled button that was claimable earlier no longer fires the
				// callback.
				holder.giftBtn.setOnClickListener(null);
			}else {
				// Overrides the percentage set above, so these rows always show 0% whatever the
				// counts say.
				holder.remainGiftTV.setText(ctxResources.getString(R.string.gift_Remaining,0+"%"));
				holder.giftBtn.setText(R.string.gift_none);
				holder.giftBtn.setBackgroundColor(ctxResources.getColor(R.color.btn_gray));
				holder.giftBtn.setOnClickListener(null);
			}
		}
		
			
		return convertView;
	}
	
	private class ViewHolder{
		ImageView giftIconIV;
		TextView  giftTitleTV;
		TextView remainGiftTV;
		TextView lastTimeTV;
		Button giftBtn;
		
	}
	
	/**
	 * Positions outside the list are ignored; the gift code selects the screen to open.
	 */
	public void onItemClick(int position){
		if(position < listGameGift.size() && position >=0){
			GameGiftBean gift = listGameGift.get(position);
			UIUtils.gotoGiftActivity(gift.gameGiftCode,null);
		}
	}
	/**
	 * Matches on gift code and copies type, status, goods code and remaining count onto each
	 * matching entry. Name, icon, total and end time are kept. Nothing is redrawn when the list is
	 * empty.
	 */
	public void snatchGiftSuccess(GameGiftBean newGift){
		if(newGift!=null){
			if(listGameGift.size()!=0){
				for(GameGiftBean gift : listGameGift){
					if(gift.gameGiftCode.equals(newGift.gameGiftCode)){
						gift.gameGiftCode = newGift.gameGiftCode;
						gift.gameGiftType = newGift.gameGiftType;
						gift.gameGiftStatus = newGift.gameGiftStatus;
						gift.gameGiftGoodsCode = newGift.gameGiftGoodsCode;
						gift.gameGiftGoodsRemainNum = newGift.gameGiftGoodsRemainNum;
					}
				}
				notifyDataSetChanged();
			}
			
		}
	}
	public void clearGifts(){
		listGameGift.clear();
		notifyDataSetChanged();
	}
}
