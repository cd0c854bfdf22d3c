package com.prinorio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Menu of string-resource entries under a title; a tapped entry closes the menu and reports its
 * string resource id.
 */
public class PopmenuDialog extends Dialog {

	public interface OnClickListener {
		void onClick(int stringId);
	}

	private PopmenuDialog(Activity activity) {
		super(activity, R.style.DialogStyle);
	}

	public static PopmenuDialog newInstance(Activity activity, int titleId, int[] items,
			final OnClickListener listener) {
		final PopmenuDialog dialog = new PopmenuDialog(activity);
		dialog.setContentView(R.layout.dlg_popmenu);
		dialog.setCanceledOnTouchOutside(true);
		((TextView) dialog.findViewById(R.id.popmenu_title_tv)).setText(titleId);
		ViewGroup itemsLayout = (ViewGroup) dialog.findViewById(R.id.popmenu_items_ll);
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (final int item : items) {
			TextView itemTV = (TextView) inflater.inflate(R.layout.dlg_popmenu_item, itemsLayout, false);
			itemTV.setText(item);
			itemTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onClick(item);
				}
			});
			itemsLayout.addView(itemTV);
		}
		return dialog;
	}

	public void showPopMenu() {
		show();
	}
}
