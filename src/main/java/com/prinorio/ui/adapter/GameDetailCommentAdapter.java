/*
 * Lists a game's comments with time, nickname, device model, score, avatar and a mark for featured
 * comments. The list can be replaced or appended. setComments with a maxSize caps how many rows
 * getCount reports, and getItem and the view follow that count.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameDetailCommentAdapter extends GameListBaseAdapter{

	/**
	 * setComments can replace this with null; getCount handles that case.
	 */
	private ArrayList<GameCommentBean> gameCommentList=new ArrayList<GameCommentBean>();
	private static short WONDERFUL_COMMENT=1;// 精品评论
	private static short NOT_WONDERFUL_COMMENT=1;// 非精品评论
	private Context ctx;
	//最大评论数量，0表示没有限制
	private int maxSize=0;

	public GameDetailCommentAdapter(Context ctx) {
		this.ctx=ctx;
	}

	public void addComments(ArrayList<GameCommentBean> addlist){
		if(addlist!=null){
			gameCommentList.addAll(addlist);
			notifyDataSetChanged();
		}
	}
	public void setComments(ArrayList<GameCommentBean> comments){
		// Keeps the previous maxSize.
		gameCommentList=comments;
		notifyDataSetChanged();
	}
	
	public void setComments(ArrayList<GameCommentBean> comments,int maxSize){
		gameCommentList=comments;
		this.maxSize=maxSize;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int size=gameCommentList==null?0:gameCommentList.size();
		// For example, 12 comments with maxSize 3 give 3 rows; when there are fewer comments than
		// the cap, all of them are shown.
		if(maxSize!=0 && size>=maxSize){
			size=maxSize;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Bounded by getCount, so comments beyond the cap are not returned.
		return (position>=0 && position<getCount())?gameCommentList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.activity_gamedetail_comment_item, null);
			holder=new ViewHolder();
			holder.timeTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_time_tv);
			holder.nicknameTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_nickname_tv);
			holder.phoneModelTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_phone_model_tv);
			holder.wonderfulCommentTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_wonderful_comment_tv);
			holder.wonderfulCommentImg=(ImageView) convertView.findViewById(R.id.gamedetail_comment_wonderful_comment_img);
			holder.scoreTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_score_tv);
			holder.contentTV=(TextView) convertView.findViewById(R.id.gamedetail_comment_content_tv);
			holder.userIV = (CircleImageView) convertView.findViewById(R.id.user_icon_iv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		GameCommentBean comment=gameCommentList.get(position);
		
		if(comment!=null){
			holder.timeTV.setText(JoloDateUtils.getTimeYMDHMS(comment.gameCommentTime));
			if(comment.nickname!=null){
				holder.nicknameTV.setText(comment.nickname);
			}
			if(comment.gameComment!=null){
				holder.contentTV.setText(comment.gameComment);
			}
			if(comment.hstype!=null){
				holder.phoneModelTV.setText(comment.hstype);
			}else{
				// Fixed fallback label used when the comment has no device model.
				holder.phoneModelTV.setText("移动设备");
			}
			// The featured icon is shown only when goodComments equals WONDERFUL_COMMENT; any
			// other value hides it.
			if(comment.goodComments==WONDERFUL_COMMENT){
				holder.wonderfulCommentImg.setVisibility(View.VISIBLE);
			}else if(comment.goodComments==NOT_WONDERFUL_COMMENT){
				holder.wonderfulCommentImg.setVisibility(View.GONE);
			}else{
				holder.wonderfulCommentImg.setVisibility(View.GONE);
			}
			// The score is stored in tenths, so 45 displays as 4.5; a zero score leaves the label
			// unchanged.
			if(comment.gameScore!=0){
				holder.scoreTV.setText(ctx.getString(R.string.game_list_gamescore,comment.gameScore/10f));
			}
			// A null URL resets the image to the default avatar; an empty URL leaves the image as
			// it is.
			if (comment.headImg != null) {
				if (comment.headImg != null && !comment.headImg.isEmpty()) {
					Picasso.with(ctx).load(comment.headImg).placeholder(R.drawable.user_head).into(holder.userIV);
				}
			} else {
				holder.userIV.setImageResource(R.drawable.user_head);
			}
		}
		return convertView;
	}

	private class ViewHolder{
		TextView timeTV;
		TextView nicknameTV;
		TextView phoneModelTV;
		TextView wonderfulCommentTV;
		ImageView wonderfulCommentImg;
		TextView scoreTV;
		TextView contentTV;
		CircleImageView userIV;
	}
}
