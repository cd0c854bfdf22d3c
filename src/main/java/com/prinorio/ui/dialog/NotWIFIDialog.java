/*
 * Asks before a download starts without WiFi: OK stores a local flag and starts downloading the
 * game, and either button closes the dialog.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.R;

public class NotWIFIDialog extends Dialog implements View.OnClickListener {
	private GameBean gameInfo;

	public NotWIFIDialog(Context context, GameBean gameInfo) {
		super(context, R.style.DialogStyle);
		this.gameInfo = gameInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_not_wifi);
		// Touching outside does not close it.
		setCanceledOnTouchOutside(false);

		findViewById(R.id.dlg_ok_btn).setOnClickListener(this);
		findViewById(R.id.dlg_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlg_ok_btn:
			DataStoreUtils.saveLocalInfo("y","");//点击了OK，说明还是要下载
			AppManagerCenter.startDownload(gameInfo); // 免WiFi下载
			break;
		}
		// Runs for every click, including OK after the download has been started.
		cancel();
	}

}
