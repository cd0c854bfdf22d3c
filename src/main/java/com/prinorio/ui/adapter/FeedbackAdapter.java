/*
 * Shows a feedback conversation as a chat list. Each row holds two layouts, one for the user's own
 * messages and one for replies. getView shows the layout that matches msgFlag and hides the other,
 * and setContent fills the avatar, text and time. Items are appended through addItem and addItems,
 * which refresh the list.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.net.datasource.feedback.FeedbackData;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class FeedbackAdapter extends BaseAdapter {

	/**
	 * Starts empty and is never reassigned; addItems copies the elements in instead of keeping the
	 * caller's list.
	 */
	private ArrayList<FeedbackData.FeedbackItem> items = new ArrayList<FeedbackData.FeedbackItem>();
	private Context context;

	public FeedbackAdapter(Context context) {
		this.context = context;
	}

	public void addItem(FeedbackData.FeedbackItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<FeedbackData.FeedbackItem> items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts at index, which ArrayList requires to lie between 0 and the current size; no refresh
	 * is triggered here.
	 */
	public void addItems(int index, ArrayList<FeedbackData.FeedbackItem> items) {
		this.items.addAll(index, items);
	}

	/**
	 * Empties the list without notifying the list view.
	 */
	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FeedbackData.FeedbackItem getItem(int position) {
		// Positions past the end give null.
		return position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_feedback_item, null);
			holder = new Holder();
			holder.yours = (RelativeLayout) convertView.findViewById(R.id.feedback_yours);
			holder.mine = (RelativeLayout) convertView.findViewById(R.id.feedback_mine);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		FeedbackData.FeedbackItem item = items.get(position);
		
		if (item != null) {
			// msgFlag 1 marks a message the user sent; any other value is shown as a reply.
			if (item.msgFlag == 1) {
				// 自己发的信息
				holder.mine.setVisibility(View.VISIBLE);
				TextView msg = (TextView) holder.mine.findViewById(R.id.m_feedback_item_msg);
				TextView timeView = (TextView) holder.mine.findViewById(R.id.m_feedback_time_tv);
				CircleImageView header = (CircleImageView) holder.mine.findViewById(R.id.m_feedback_item_header);
				setContent(header, msg, timeView, item);
				// Both layouts exist in every recycled row, so the unused one is hidden on each
				// bind.
				holder.yours.setVisibility(View.GONE);
			} else {
				// 别人发的信息
				holder.yours.setVisibility(View.VISIBLE);
				TextView msg = (TextView) holder.yours.findViewById(R.id.feedback_item_msg);
				TextView timeView = (TextView) holder.yours.findViewById(R.id.feedback_time_tv);
				CircleImageView header = (CircleImageView) holder.yours.findViewById(R.id.feedback_item_header);
				setContent(header, msg, timeView, item);
				holder.mine.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	private void setContent(CircleImageView header, TextView msg, TextView timeView, FeedbackData.FeedbackItem item) {
		if (item.msgFlag == 1) {
			// The user's avatar URL comes from the application; when it is null or empty, no image
			// is loaded.
			if (MainApplication.getHeadImg() != null && !MainApplication.getHeadImg().isEmpty()) {
				Picasso.with(context).load(MainApplication.getHeadImg()).placeholder(R.drawable.user_head).into(header);
			}
		} else {
			header.setImageResource(R.drawable.feedback_system_head);
		}
		msg.setText(item.msgContent);
		// createTime is taken as milliseconds since the epoch.
		timeView.setText(JoloDateUtils.getTimeYMDHMS(new Date(item.createTime)));
	}

	private class Holder {
		RelativeLayout yours;
		RelativeLayout mine;
	}

}
