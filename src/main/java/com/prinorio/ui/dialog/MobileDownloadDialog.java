package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytabex.ppc.R;

/**
 * Asks before a download over mobile data: the left button downloads now, the right one only adds
 * the download. Either button closes the dialog after calling the listener.
 */
public class MobileDownloadDialog extends DialogFragment implements View.OnClickListener {
	private OnMobileDialgoClick mobileDialgoClick;

	public interface OnMobileDialgoClick {
		void onLeftClick();

		void onRightClick();
	}

	public static MobileDownloadDialog newInstance() {
		return new MobileDownloadDialog();
	}

	public void setMobileDialgoClick(OnMobileDialgoClick mobileDialgoClick) {
		this.mobileDialgoClick = mobileDialgoClick;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_mobile_download, container, false);
		view.findViewById(R.id.mobile_download_left_btn).setOnClickListener(this);
		view.findViewById(R.id.mobile_download_right_btn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobile_download_left_btn) {
			mobileDialgoClick.onLeftClick();
		} else {
			mobileDialgoClick.onRightClick();
		}
		dismiss();
	}
}
