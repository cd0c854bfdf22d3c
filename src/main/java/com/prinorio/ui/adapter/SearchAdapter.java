/*
 * Search result adapter that keeps its parent's list handling and replaces only row binding,
 * filling in the icon, name, size, download count and progress button for each game.
 */
package com.prinorio.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

public class SearchAdapter extends GameListAdapter
{
	public SearchAdapter(RootActivity activity)
	{
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(ctx).inflate(R.layout.activity_game_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gameIcon = (ImageView) convertView.findViewById(R.id.game_iv);
			viewHolder.gameName = (TextView) convertView.findViewById(R.id.game_name_tv);
			viewHolder.gameSize = (TextView) convertView.findViewById(R.id.game_size_tv);
			viewHolder.downLoadCount = (TextView) convertView.findViewById(R.id.download_count_tv);
			viewHolder.downloadBtn = (ProgressButton) convertView.findViewById(R.id.game_download_btn);
			// Captured in a final local so the click listener always calls the button that belongs
			// to this row view.
			final ProgressButton downloadBtn = viewHolder.downloadBtn;
			viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					downloadBtn.onClick();
				}
			});
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GameBean gameBean = this.getItem(position);
		if(gameBean != null)
		{
			// The icon's tag remembers which game code the row was last bound to. If it matches,
			// the whole rebind is skipped, so scrolling back to an unchanged row does not reload
			// its bitmap or reset its texts and button.
			Object etag = viewHolder.gameIcon.getTag();
			// gameCode must be non-null here, because equals is called on it.
			if(null == etag || !gameBean.gameCode.equals(etag.toString()))
			{
			viewHolder.gameIcon.setTag(gameBean.gameCode);
			viewHolder.downloadBtn.setGameInfo(gameBean);
			BitmapMgr.loadBitmap(viewHolder.gameIcon, gameBean.gameIconSmall, R.drawable.transparent);
			viewHolder.gameName.setText(gameBean.gameName);
			// Empty or null size text falls back to the unknown string.
			if (TextUtils.isEmpty(gameBean.gameSizeShow))
			{
				viewHolder.gameSize.setText(ctx.getString(R.string.unknow));
			}
			else
			{
				viewHolder.gameSize.setText(gameBean.gameSizeShow);
			}
			// Visibility is set in both branches because a recycled row may have hidden the count
			// for a previous game.
			if (gameBean.gameDownloadCountNick == null)
			{
				viewHolder.downLoadCount.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.downLoadCount.setVisibility(View.VISIBLE);
				viewHolder.downLoadCount.setText(ctx.getString(R.string.game_list_download, gameBean.gameDownloadCountNick));
			}
			}
		}
		return convertView;
	}
}
