/*
 * Shows a capped list of hot games as icon-and-name cells and opens a game's detail page when the
 * host reports a click. getCount caps the cells at HOT_GAMES_SHOW_COUNT, while getItem indexes the
 * full list and returns null out of range, which getView and onItemClick both check. setGamesList
 * ignores null or empty input and keeps the previous games.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HotGamesAdapter extends BaseAdapter {
	protected class ViewHolder {
		ImageView gameIconIV;
		TextView gameNameTV;
	}

	/**
	 * Upper bound on cells; with 20 games only the first 16 are shown.
	 */
	public static final int HOT_GAMES_SHOW_COUNT = 16;
	protected Context ctx;

	protected ArrayList<GameBean> games = new ArrayList<GameBean>();

	public HotGamesAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		int size = games.size();
		if (size > HOT_GAMES_SHOW_COUNT) {
			size = HOT_GAMES_SHOW_COUNT;
		}
		return size;
	}

	@Override
	public GameBean getItem(int position) {
		// Null for any position outside the full list, negative ones included.
		return position >= 0 && position < games.size() ? games.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.gameIconIV = (ImageView) convertView
				.findViewById(R.id.hotgames_iv);
		holder.gameNameTV = (TextView) convertView
				.findViewById(R.id.hotgames_tv);
		return holder;
	}

	/**
	 * Creates and tags a holder only for freshly inflated views; recycled views reuse the holder
	 * from their tag.
	 */
	protected View initMyGameConvertView(View convertView, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.hotgames_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GameBean game = getItem(position);
		if (game != null) {
			if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
				Picasso.with(ctx).load(game.gameIconSmall)
						.placeholder(R.drawable.default_icon1)
						.into(holder.gameIconIV);
			}
			holder.gameNameTV.setText(game.gameName);
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initMyGameConvertView(convertView, position);
	}

	/**
	 * Null or empty input is ignored, so the current list stays; a non-empty list is held by
	 * reference, not copied.
	 */
	public void setGamesList(ArrayList<GameBean> games) {
		if (null != games && !games.isEmpty()) {
			this.games = games;
		}
	}

	/**
	 * Logs the click with its position and package to MobclickAgent, then opens the game's detail
	 * page; positions with no game do nothing.
	 */
	public void onItemClick(int position) {
		GameBean selectItem = getItem(position);
		if (null != selectItem) {
			// 统计点：[id] = 点击的位置索引，[PKG] = 点击的游戏的PKG
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"E_HOT_SEARCH_GAME_CLICK", " [id] = "
							+ position + " [PKG] = " + selectItem.gamePkgName);

			UIUtils.gotoGameDetail(selectItem.gameCode, selectItem.gamePkgName,
					selectItem.gameName,selectItem.listcode);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// 观察者应该判空
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
