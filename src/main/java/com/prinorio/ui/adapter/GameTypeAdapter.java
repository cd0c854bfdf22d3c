/*
 * Builds rows for a list that mixes two kinds of entry. Game-type rows show a name and up to three
 * small game icons taken from the entry's sub-items. Other rows show only a background image.
 * Because one reused view serves either kind, both layouts are switched by visibility on every
 * bind. Each icon gets its own click listener that opens the market or a game detail screen and
 * logs an analytics event.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GameTypeAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; setData clears and refills it rather than replacing it.
	 */
	private ArrayList<GameListItemBean> items = new ArrayList();
	private Context context;
	private int imgW;

	public GameTypeAdapter(Context context) {
		this.context = context;
		imgW = ClientInfo.getInstance().screenWidth;
	}

	/**
	 * A null list is ignored, while an empty list clears every row.
	 */
	public void setData(ArrayList<GameListItemBean> data) {
		if (data != null) {
			items.clear();
			items.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GameListItemBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_game_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gameTypeName = ((TextView) convertView
					.findViewById(R.id.type_name_tv));
			viewHolder.gameIcon1 = ((ImageView) convertView
					.findViewById(R.id.game_icon_iv01));
			viewHolder.gameIcon2 = ((ImageView) convertView
					.findViewById(R.id.game_icon_iv02));
			viewHolder.gameIcon3 = ((ImageView) convertView
					.findViewById(R.id.game_icon_iv03));
			viewHolder.gameTypeRL = ((RelativeLayout) convertView
					.findViewById(R.id.gametype_rl));

			viewHolder.subjectBgIV = ((ImageView) convertView
					.findViewById(R.id.subject_iv));
			ViewGroup.LayoutParams params = viewHolder.subjectBgIV
					.getLayoutParams();
			// The background image is half the screen width wide and a fifth of it high. For
			// example, a 1080-wide screen gives 540 by 216.
			params.width = imgW >> 1;
			params.height = imgW / 5;
			viewHolder.subjectBgIV.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final GameListItemBean bean = items.get(position);
		// list code "113" marks a game-type row with up to three game icons
		if ("113".equals(bean.listcode)) {
			viewHolder.gameTypeRL.setVisibility(View.VISIBLE);
			viewHolder.gameTypeName.setText(bean.itemNickName);
			ArrayList<GameListItemBean> itemBeans = bean.subGameListItems;
			// With no sub-items the icons are hidden.
			if (itemBeans != null) {
				setImgView(0, itemBeans, viewHolder.gameIcon1, position);
				setImgView(1, itemBeans, viewHolder.gameIcon2, position);
				setImgView(2, itemBeans, viewHolder.gameIcon3, position);
			} else {
				viewHolder.gameIcon1.setVisibility(View.GONE);
				viewHolder.gameIcon2.setVisibility(View.GONE);
				viewHolder.gameIcon3.setVisibility(View.GONE);
			}
			viewHolder.subjectBgIV.setVisibility(View.GONE);
		} else {
			viewHolder.subjectBgIV.setVisibility(View.VISIBLE);
			if (bean.itemImg != null && !bean.itemImg.isEmpty()) {
				Picasso.with(this.context).load(bean.itemImg)
						.into(viewHolder.subjectBgIV);
			}
			viewHolder.gameTypeRL.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Binds the sub-item at index postion, or hides the icon when the list is shorter. For
	 * example, with two sub-items the third icon is set to GONE.
	 */
	private void setImgView(int postion, ArrayList<GameListItemBean> itemBeans,
			ImageView imageView, int index) {
		if (postion < itemBeans.size()) {
			imageView.setVisibility(View.VISIBLE);
			final GameListItemBean gameListBean = itemBeans
					.get(postion);
			final GameBean item = gameListBean.game;
			// Without an icon URL nothing is loaded, but the icon stays visible and clickable.
			if (item != null && item.gameIconSmall != null && !item.gameIconSmall.isEmpty()) {
				Picasso.with(this.context).load(item.gameIconSmall).placeholder(R.drawable.default_icon1).into(imageView);
			}
			// A new listener is set on every bind and replaces the previous item's, so a click
			// acts on the sub-item currently shown.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item != null) {
						// A sub-item of type 4 opens the market for its package, and any other
						// type opens the game detail screen.
						if (gameListBean.itemType == 4) {
							UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
						} else {
							UIUtils.gotoGameDetail(item.gameCode,
									item.gamePkgName, item.gameName, false,
									item.listcode);
						}
					}
					// The event is logged on every click, even when the sub-item has no game.
					MobclickAgent.onEvent(MainApplication.curActivityContext,"E_GAMETYPE_GAME_CLICK");
				}
			});
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		ImageView subjectBgIV;
		TextView gameTypeName;
		ImageView gameIcon1;
		ImageView gameIcon2;
		ImageView gameIcon3;
		ImageView gameLine;
		RelativeLayout gameTypeRL;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped instead of being passed to the superclass.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
