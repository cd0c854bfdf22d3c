/*
 * Shows a confirmation dialog with OK and cancel labels whose content is a single checkbox. Each
 * change of the box is written at once through DataStoreUtils under the key "not_show_replace", as
 * "on" or "off". getResult returns null.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.R;

public class ReplaceGameDialog extends JButtonDialog<Object> {
	private CheckBox checkBox = null;
	
	public static ReplaceGameDialog newInstance(String title,String bt_ok,String bt_cancel) {
		ReplaceGameDialog d = new ReplaceGameDialog();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("negative_button", bt_cancel);
		b.putString("positive_button", bt_ok);
		d.setArguments(b);
		d.setCancelable(true);
		return d;
	}
	@Override
	protected void createContent(ViewGroup container) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.dlg_replace_game, container);
		checkBox = (CheckBox)v.findViewById(R.id.replace_not_show_cb);
		// Starts unchecked each time the content is built; setting it before the listener is
		// attached means this initial value is not written to storage.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Checked stores "on" and unchecked stores "off", so the stored value follows the
				// last state of the box.
				if(isChecked) 
					DataStoreUtils.saveLocalInfo("not_show_replace", "on");
				else
					DataStoreUtils.saveLocalInfo("not_show_replace", "off");
			}		
			
		});
		
	}
	@Override
	protected Object getResult() {
		return null;
	}

}
