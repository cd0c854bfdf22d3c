/*
 * Splits the user's game list into fixed-size pages for a desktop grid, with a fake "more games"
 * entry as the first slot of page 0. That entry shifts every real game one slot later, so page p,
 * slot s maps to list index p*maxPageItems+s-1. The static totalPages, shared by all instances and
 * set through setTotalpages, marks which page is the last. Clicking the fake entry opens the main
 * screen and closes the activity; long clicks on it are ignored.
 */
package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 桌面游戏Adapter
 *
 */
public class DesktopGamesAdapter extends MygamesBaseAdapter {

	private int pageId = 0;
	
	private static int totalPages;
	
	private int maxPageItems;
	
	public DesktopGamesAdapter(RootActivity context,int pageId, int maxPageItems ) {
		super(context,"SG");
		this.pageId = pageId;
		// A page size of zero would make the modulo in getCount divide by zero, so it is raised to
		// 1.
		if(maxPageItems == 0){
            maxPageItems = 1;
		}
		this.maxPageItems = maxPageItems;
	}
	
	public static void setTotalpages(int totalpages) {
		totalPages = totalpages;
	}
	
	@Override
	public int getCount() {
		int size = 0;
		// Example: 10 games plus the fake item make 11 items; with 4 per page, the last page shows
		// 11 % 4 = 3. A remainder of 0 means a full page, and pages past totalPages show 0.
		if(pageId < totalPages){
			 size = maxPageItems;
		}else if(pageId == totalPages){
			// 这里的+1是因为有个moreGames的假item
			int totalItems = myGamesList.size() + 1;
			size = totalItems % maxPageItems;
			size = (size==0)?maxPageItems:size;
		}
		return size;
	}

	@Override
	public MyGameBean getItem(int position) {
		MyGameBean mygame = null;
		// Slot 0 of page 0 is the fake entry and yields null; e.g. page 1, slot 2 with 4 per page
		// gives index 4+2-1 = 5.
		if(!(pageId ==0 && position ==0)){
			int newPos = (pageId * maxPageItems + position) - 1;
			if(newPos < myGamesList.size()){
				mygame = myGamesList.get(newPos);
			}
		}
		
		return mygame;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position ==0 && pageId == 0){
			// 更多游戏选项
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.mygames_item, null);
				holder = createHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder) convertView.getTag());
			}
			
			holder.mygameNameTV.setText(R.string.my_more_game);
			holder.mygameNameTV.setTextColor(activity.getResources().getColor(R.color.white));
			holder.mygameIconIV.setImageResource(R.drawable.moregame_icon);
			holder.mygameStateIV.setVisibility(View.INVISIBLE);
			holder.roundPB.setVisibility(View.INVISIBLE);
			
		}else{
			convertView = this.initMyGameConvertView(convertView, position);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mygameNameTV.setTextColor(activity.getResources().getColor(
					R.color.white));
		}
		
		return convertView;
	}

	@Override
	public void onItemClick(int position) {

		if(position ==0 && pageId == 0){
			// 处理更多游戏的点击
			if(MainActivity.thisActivity!=null){
				UIUtils.gotoActivity(MainActivity.class);
			}else{
				UIUtils.gotoActivity(PlayPlusClientActivity.class);
			}
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_DESKTOP_MORE_BTN");
			activity.finish();
		}else if(position >= 0){
			super.onItemClick(position);
		}
	}

	// Handle long click event for the ListView Item
	@Override
	public void onItemLongClick(int position) {
		// 更多游戏项不响应长按
		if(!(position ==0 && pageId == 0) && position >= 0)
			super.onItemLongClick(position);
	}

}
