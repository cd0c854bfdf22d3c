/*
 * Backs a list of games in which at most one row, the focused game, carries an extra menu view
 * added inside that row's container layout. Subclasses build the menu in initMenuView and fill it
 * in updateMenuView. A click changes focusGame, hideMenu detaches the menu, and
 * notifyDataSetChanged makes getView rebind the rows. Holder.updateView then attaches the menu to
 * the focused row. The menu's tag records which row layout holds it, so the menu is never added to
 * two parents.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.widget.ProgressButton;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * the base adapter for Expand game list,such as 我的游戏列表
 *
 */
public abstract class ExpandGameListAdapter extends BaseAdapter{
	
	/**
	 * May be null until updateGames is called; getCount then returns 0.
	 */
	protected ArrayList<GameBean> games;
	protected Context ctx;
	/**
	 * Its tag is the LinearLayout it is attached to, or null when it is detached.
	 */
	protected View menuView;//expanding menu view
	protected GameBean focusGame;//focused game item on list view,with expanding menu view on it
	
	
	public ExpandGameListAdapter(Context ctx){
		this.ctx=ctx;
		// Runs before the subclass constructor body and its field initializers, so menuView must
		// be set here without relying on subclass fields; hideMenu dereferences menuView.
		initMenuView();
	}
	@Override
	public int getCount() {
		return games==null?0:games.size();
	}

	@Override
	public GameBean getItem(int position) {
		// Positions at or past the end give null instead of an exception.
		return (games!=null && position<games.size())?games.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			// Inflated with no parent, so the parent's layout parameters are not applied.
			convertView=LayoutInflater.from(ctx).inflate(R.layout.item_my_fav_game, null);
			holder=new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.updateView(position);
		return convertView;
	}

	/**
	 * A null list is ignored and the current one is kept.
	 */
	public void updateGames(ArrayList<GameBean> myGames){
		if(myGames==null)
			return;
		games=myGames;
		//remove menu
		if(!myGames.contains(focusGame)){
			focusGame=null;
			hideMenu();
		}
		notifyDataSetChanged();
	}

	//update expanding menu view
	protected abstract void updateMenuView(GameBean focusGame);
	protected abstract void initMenuView();
	
	public void onItemClick(int position){
		GameBean item=getItem(position);
		// Compared by reference, matching the check in updateView.
		if(item==focusGame){//click the same item twice,close expanding menu
			focusGame=null;
		}else{
			focusGame=item;
			JLog.info("onItemClick focusGame is "+focusGame.gamePkgName+", position = "+position);
		}
		// The menu is always detached first; the refresh then attaches it to the newly focused
		// row, if there is one.
		hideMenu();
		notifyDataSetChanged();
	}
	
	private void hideMenu() {
		//remove menu view
		View v=(View) menuView.getTag();
		if(v!=null){
			LinearLayout parentLL=(LinearLayout) v;
			parentLL.removeView(menuView);
			// Clearing the tag marks the menu as detached, so updateView will add it again.
			menuView.setTag(null);
		}
	}
	/**
	 * 对应item-my fav game视图的holder
	 */
	private class Holder{
		public ImageView gameIV;//游戏图标
		public TextView gameTV;//游戏名
		public ProgressButton downloadBtn;//下载按钮
		public LinearLayout mygameLL;//整个item 线性布局容器
		public TextView stateTV;//游戏状态,是否能够更新
		public TextView curVerTV;//当前安装版本
		public TextView newVerTV;//更新版本
		public TextView sizeTV;//游戏大小显示
		public Holder(View v){
			gameIV=(ImageView) v.findViewById(R.id.game_iv);
			gameTV=(TextView) v.findViewById(R.id.game_name_tv);
			stateTV=(TextView) v.findViewById(R.id.state_tv);
			curVerTV=(TextView) v.findViewById(R.id.curver_tv);
			newVerTV=(TextView) v.findViewById(R.id.newver_tv);
			sizeTV=(TextView) v.findViewById(R.id.size_tv);
			mygameLL=(LinearLayout) v.findViewById(R.id.favgame_ll);
			downloadBtn=(ProgressButton) v.findViewById(R.id.fav_btn);
			downloadBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					downloadBtn.onClick();
				}
			});
		}
		/**
		 * update view items
		 */
		public void updateView(int position){
			GameBean mygame=getItem(position);
			if(mygame!=null){
				JLog.info("updateView position = "+position+", myGame = "+mygame.gamePkgName);
				//update app icon
				if(mygame.gameIconSmall!=null && !mygame.gameIconSmall.isEmpty()){
					Picasso.with(ctx).load(mygame.gameIconSmall).placeholder(R.drawable.default_icon1).into(gameIV);
				}
				gameTV.setText(mygame.gameName);
				//update current version
				curVerTV.setText(ctx.getString(R.string.cur_ver,mygame.gameVer));
				//update app size
				if(TextUtils.isEmpty(mygame.gameSizeShow)){
					sizeTV.setVisibility(View.INVISIBLE);
				}else{
					sizeTV.setVisibility(View.VISIBLE);
					sizeTV.setText(ctx.getString(R.string.game_size, mygame.gameSizeShow));
				}
				//app state 
				//is newer
				newVerTV.setVisibility(View.INVISIBLE);
				stateTV.setVisibility(View.INVISIBLE);
				// For an updatable game, the current-version line shows the installed version name
				// instead of the list version, and the list version moves to the new-version
				// label.
				if(AppManagerCenter.appIsNeedUpate(mygame.gamePkgName, mygame.gameVersionCode)){
					stateTV.setVisibility(View.VISIBLE);
					stateTV.setText(R.string.updateable);
					curVerTV.setText(ctx.getString(R.string.cur_ver, AppManagerCenter.getAppVersionName(mygame.gamePkgName)));
					newVerTV.setVisibility(View.VISIBLE);
					newVerTV.setText(ctx.getString(R.string.new_ver, mygame.gameVer));
				}	
				//download button display
				downloadBtn.setGameInfo(mygame);
				// Reference comparison, so the focused game must be the same object that the list
				// holds.
				if(focusGame==mygame){
					JLog.info("updateView focusGame is "+mygame.gamePkgName+", position = "+position);
					//update menu layout
					if(menuView.getTag()!=mygameLL){
						hideMenu();
						mygameLL.addView(menuView);
						menuView.setTag(mygameLL);
						updateMenuView(focusGame);
					}
					
				}else if(menuView.getTag()==mygameLL){
					hideMenu();
				}
			}	
		}
	}
}
