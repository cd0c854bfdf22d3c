package com.prinorio.ui.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A list row's holder: inflates the row layout once, keeps itself as the row's tag and remembers
 * each child view after its first lookup.
 */
public class CommonViewHolder {

	public final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new one on a row inflated from layoutId.
	 */
	public static CommonViewHolder getCommonViewHolder(View convertView, Context context, int layoutId) {
		if (convertView == null) {
			return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
		}
		return (CommonViewHolder) convertView.getTag();
	}

	public View getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public <T extends View> T getView(int id, Class<T> clazz) {
		return clazz.cast(getView(id));
	}

	public TextView getTv(int id) {
		return getView(id, TextView.class);
	}
}
