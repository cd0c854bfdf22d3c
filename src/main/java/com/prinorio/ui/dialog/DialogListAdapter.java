package com.prinorio.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Single-choice rows for RadioListDialog: tapping a row makes it the selected one.
 */
public class DialogListAdapter extends BaseAdapter {
	private Context ctx;
	private String[] items;
	private int selectId;

	public DialogListAdapter(Context ctx, String[] items, int selectId) {
		this.ctx = ctx;
		this.items = items;
		this.selectId = selectId;
	}

	public int getSelectId() {
		return selectId;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.dlg_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.dlg_list_item_tv)).setText(items[position]);
		((RadioButton) convertView.findViewById(R.id.dlg_list_item_rb)).setChecked(position == selectId);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectId = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
