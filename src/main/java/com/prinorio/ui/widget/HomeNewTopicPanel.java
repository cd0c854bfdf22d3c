/*
 * Home-screen section of topic banners. Each GameListItemBean becomes an inflated item whose image
 * is loaded with Picasso and whose tap opens that item through UIUtils. setData keeps the last
 * non-empty list and rebuilds every banner from it, while invalidate only reloads images into the
 * views already built. Each ImageView carries its item as a tag, which the tap handler and
 * refreshView both read back. Tapping the title bar opens the topics list for the stored code.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeNewTopicPanel extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private RelativeLayout titleBar;
	private TextView mTitleTV;
	private TextView mMoreTV;
	private LinearLayout mTopicView;
	
	/**
	 * Last non-empty list passed to setData; null until then.
	 */
	private ArrayList<GameListItemBean> mList;
	
	private String mListcode;
	private String mListname;
	
	public HomeNewTopicPanel(Context context) {
		super(context);
		
		init(context);
	}
	
	public HomeNewTopicPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	private void init(Context ctx){
		mContext = ctx;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.homenew_topicpanel, this);
		
		mTitleTV = (TextView)findViewById(R.id.panel_title_tv);
		mMoreTV = (TextView)findViewById(R.id.panel_more_tv);
		mTopicView = (LinearLayout)findViewById(R.id.topic_list);
		
		titleBar = (RelativeLayout)findViewById(R.id.titlebar);
		titleBar.setOnClickListener(this);
	}
	
	public void setTitle(String title){
		mTitleTV.setText(title);
	}
	
	public void setListCode(String listcode, String listname){
		mListcode = listcode;
		mListname = listname;
	}
	
	public void setVisiable(boolean isVisiable){
		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	/**
	 * A null or empty list keeps the previous one, yet updateView still runs, so the old banners
	 * are rebuilt.
	 */
	public void setData(ArrayList<GameListItemBean> list){
		if (list != null && list.size() > 0){
			mList = list;
		}

		updateView();
	}

	@Override
	public void onClick(View v) {
		// Without a list code the tap only logs an error and opens nothing.
		if (mListcode != null){
		    UIUtils.gotoSubjectsListActivity(mListcode);
		    MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_TOPIC_CLICK", " [LISTCODE] = " + mListcode);
		}else{
			JLog.e("test", "listcode is null!!!");
		}
	}
	
	@Override
	public void invalidate() {
		refreshView();
	}
	
	private void updateView(){
		if (mList == null || mList.size() == 0){
			return;
		}
		
		// Banner width is four fifths of the screen width less 30, and the height is half of that,
		// both in integer pixels. Example: a 1080 px screen gives (1080 - 30) * 4 / 5 = 840 by
		// 420.
		int lwidth = (ClientInfo.getInstance().screenWidth - 30) * 4 / 5;
	    int lheight = (lwidth)/2;
		
	    // Clearing first keeps repeated setData calls from stacking duplicate banners.
	    mTopicView.removeAllViews();
	    for (GameListItemBean item:mList){
			// Inflated with no parent, so the item root gets its size from the layout params set
			// below.
			View view = LayoutInflater.from(mContext).inflate(R.layout.homenew_topicpanel_item, null);
			ImageView iv = (ImageView)view.findViewById(R.id.topic_iv);
			// The tag carries the item to the click handler and to refreshView, which both cast it
			// back.
			iv.setTag(item);
			iv.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					GameListItemBean item = (GameListItemBean)v.getTag();
					UIUtils.onClickGameListItem(item);
					MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_TOPIC_ITEM_CLICK", " [LISTCODE] = " + item.itemCode);
				}
			});
			view.setLayoutParams(new LinearLayout.LayoutParams(lwidth, lheight));
			// Items without an image URL get no load and keep whatever the layout shows.
			if (item.itemImg != null && !item.itemImg.isEmpty()){
				Picasso.with(mContext).load(item.itemImg).into(iv);
			}
			mTopicView.addView(view);
		}
	}
	
	/**
	 * Re-requests each banner's image without rebuilding the views; it relies on every child's
	 * ImageView holding the item tag set in updateView.
	 */
	private void refreshView(){
		if (mList == null || mList.size() == 0){
			return;
		}
		if (mTopicView == null){
			return;
		}
		
		int count = mTopicView.getChildCount();
		for (int i=0; i<count; i++){
			View view = mTopicView.getChildAt(i);
			ImageView iv = (ImageView)view.findViewById(R.id.topic_iv);
			GameListItemBean item = (GameListItemBean)iv.getTag();
			if (item.itemImg != null && !item.itemImg.isEmpty()){
				Picasso.with(mContext).load(item.itemImg).into(iv);
			}
		}
	}
}
