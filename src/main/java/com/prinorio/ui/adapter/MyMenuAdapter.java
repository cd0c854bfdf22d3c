/*
 * Backs a menu in which each entry shows an icon, a label and an optional count badge. The owner
 * supplies the entries with setMenuItems and may drop one by its label resource with
 * removeMenuItem. Neither call runs notifyDataSetChanged, so the owner has to trigger the redraw.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytabex.ppc.R;

import java.util.ArrayList;

public class MyMenuAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<MyMenuItem> items;
	private class Holder {
		public ImageView mnuIv;
		public TextView mnuTV;
		public TextView countIV;
		public void initHolder(View v) {
			this.mnuIv = (ImageView)v.findViewById(R.id.btn_img);
			this.mnuTV = (TextView)v.findViewById(R.id.btn_tv);
			this.countIV = (TextView)v.findViewById(R.id.count);
		}

		/**
		 * A count of zero hides the badge; any other value, negatives included, is shown as text.
		 */
		public void setView(MyMenuItem item, int count) {
			mnuIv.setImageResource(item.getMenuDrawResId());
			mnuTV.setText(item.getMenuStrId());
			if ( count == 0 ) {
				countIV.setVisibility(View.GONE);
			} else {
				countIV.setVisibility(View.VISIBLE);
				countIV.setText(String.valueOf(count));
			}
		}
	}

	public MyMenuAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public MyMenuItem getItem(int position) {
		// Null when no list is set or the list is empty.
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if ( convertView == null ) {
			convertView = layoutInflater.inflate(R.layout.item_my_menu, null);
			holder = new Holder();
			holder.initHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}

		MyMenuItem item = getItem(position);
		if (item != null ) {
			holder.setView(item, item.getCount());
		}

		return convertView;
	}

	/**
	 * Keeps the caller's list by reference, so removeMenuItem edits that same list.
	 */
	public void setMenuItems(ArrayList<MyMenuItem> mnuItems) {
        this.items = mnuItems;
	}

    public void removeMenuItem(int menuStrId) {
        if (items != null && !items.isEmpty()) {
            for (MyMenuItem item : items) {
                if (item.getMenuStrId() == menuStrId) {
                    // Only the first entry with a matching label id is removed. Breaking right
                    // after the removal ends the for-each loop before its iterator touches the
                    // changed list.
                    items.remove(item);
                    break;
                }
            }
        }
    }

}
