/*
 * Binds trade record elements to list rows, one row per element. Each row view is reused through a
 * holder kept in its tag. getView picks the amount's sign, colour, unit string and title from the
 * element's recordType, then fills in the pay channel and the formatted order time.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.TradeRecordsBean.RecordElement;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TradeRecordsAdapter extends BaseAdapter {

	private ArrayList<RecordElement> recordsListData;
	private Context currContext; 
	
	public TradeRecordsAdapter(Context ctx, ArrayList<RecordElement> arrayList) {
		currContext = ctx;
		// A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
		// reference, not copied, so later changes to it show once the adapter is told the data
		// changed.
		if(arrayList == null){
			recordsListData = new ArrayList<RecordElement>();
		}else{
			recordsListData = arrayList;			
		}
	}
	
	@Override
	public int getCount() {
		return recordsListData.size();
	}

	@Override
	public Object getItem(int position) {
		return recordsListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordElement element = (RecordElement)getItem(position);
		ViewHolder holder;
		// The first use of a row inflates the layout and caches its child views in a holder stored
		// as the view's tag. Recycled rows read that holder back instead of looking the views up
		// again.
		if(null == convertView){
			convertView = LayoutInflater.from(currContext).inflate(R.layout.consumption_records_item, null);			
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.iconIV = (ImageView)convertView.findViewById(R.id.records_iv);
			holder.titleTV = (TextView)convertView.findViewById(R.id.records_title_tv);
			holder.timeTV = (TextView)convertView.findViewById(R.id.records_time_tv);
			holder.valueTV = (TextView)convertView.findViewById(R.id.records_value_tv);
			holder.rechargeTypeTv = (TextView)convertView.findViewById(R.id.recharge_type_tv);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
	
		// Picasso loads the small icon, with the app icon as placeholder, only when a URL is
		// present.
		if(element.gameIconSmall != null && !element.gameIconSmall.isEmpty()){
			Picasso.with(currContext).load(element.gameIconSmall).placeholder(R.drawable.prinorio_icon).into(holder.iconIV);	
		}
		// Type 1 is a debit in yuan: an amount printed as 12 shows as "-12" followed by the
		// records_yuan string, titled with the game name.
		if(1 == element.recordType){
			holder.valueTV.setTextColor(currContext.getResources().getColor(R.color.cmmn_blue));
			String value = "-"+element.realAmount+currContext.getString(R.string.records_yuan);
			holder.valueTV.setText(value);
		    holder.titleTV.setText(element.gameName);
		}else if(2 == element.recordType){
			holder.valueTV.setTextColor(currContext.getResources().getColor(R.color.recharge_color));
			String valueString = "+" + element.realAmount+currContext.getString(R.string.records_g_bao);
			holder.valueTV.setText(valueString);
			holder.titleTV.setText(element.payChannelName);
		}else if(3 == element.recordType){
			holder.valueTV.setTextColor(currContext.getResources().getColor(R.color.cmmn_blue));
			String valueString = "-" + element.realAmount + currContext.getString(R.string.records_g_bao);
			holder.valueTV.setText(valueString);
			// Types 3 and 4 use the game name as title and fall back to the pay channel name when
			// it is null or empty.
			if(!TextUtils.isEmpty(element.gameName)){
				holder.titleTV.setText(element.gameName);
			}else{
				holder.titleTV.setText(element.payChannelName);
			}
		}else if(4 == element.recordType){ //现金券消费
			holder.valueTV.setTextColor(currContext.getResources().getColor(R.color.cmmn_blue));
			String valueString = "-" + element.realAmount + currContext.getString(R.string.ticket_yuan);
			holder.valueTV.setText(valueString);
			if(!TextUtils.isEmpty(element.gameName)){
				holder.titleTV.setText(element.gameName);
			}else{
				holder.titleTV.setText(element.payChannelName);
			}
			
		}
	    holder.rechargeTypeTv.setText(element.payChannelName);
		holder.timeTV.setText(JoloDateUtils.getTimeYMDHMS(element.orderDate));
		return convertView;
	}

	
	private class ViewHolder{
		TextView timeTV;
		ImageView iconIV;
		TextView titleTV;
		TextView valueTV;
		TextView rechargeTypeTv;
	}
	
}
