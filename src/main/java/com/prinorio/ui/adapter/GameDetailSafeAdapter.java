/*
 * Displays a text split on the pipe character as list rows, each an optional icon loaded from a
 * URL and a text line. setData parses the text and refreshes the list. getView then takes each
 * piece apart on semicolons into an icon address and a label.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.ui.util.StringUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class GameDetailSafeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context ctx;
	/**
	 * Null until setData runs, so getCount reports zero rows before any data arrives.
	 */
	private String[] content;

	public GameDetailSafeAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
	}
	
	public void setData(String contentStr) {
		// The separator is a regular expression, so the pipe is escaped; an unescaped pipe would
		// match the empty pattern.
		content = StringUtils.getData(contentStr, "\\|");
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (content == null) ? 0 : content.length;
	}

	@Override
	public Object getItem(int position) {
		// Also returns null for an empty array, though getCount is zero then and the list should
		// not ask for a row.
		return ((content == null) || (content.length == 0)) ? null : content[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_gamedetail_safe_panel_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.safe_item_icon);
			holder.content = (TextView) convertView.findViewById(R.id.safe_item_content);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its views in the tag, so no findViewById lookups are
			// repeated while scrolling.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String item = content[position];
		// The icon is the piece of the item that holds the prefix passed here, and the text is
		// taken with the same semicolon separator.
		String iconHref = StringUtils.getIcon(item, ";", "http");
		String text = StringUtils.getText(item, ";");
		JLog.i("test", "icon= "+iconHref+" text="+ text);
		// Picasso is only asked to load when there is a non-empty address; otherwise the ImageView
		// is left unchanged.
		if (iconHref != null && !iconHref.isEmpty()) {
			Picasso.with(ctx).load(iconHref).into(holder.icon);
		}
		holder.content.setText(text);

		return convertView;
	}
	
	static class ViewHolder{
		ImageView icon;
		TextView content;
	}

}
