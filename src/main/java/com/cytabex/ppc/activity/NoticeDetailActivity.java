/*
 * Shows one notice. Its id comes from the intent and must be a string of digits; otherwise the
 * screen shows an error toast and closes before any layout is set. NoticeDataManager fetches the
 * notice, and onBack passes a code-100 reply to onSuccess. onSuccess fills the image, the HTML
 * text and the title, and stores the notice's type, title and target for onClick.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.NoticeDetailBean;
import com.prinorio.net.datasource.notice.NoticeDetailData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.NoticeDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class NoticeDetailActivity extends ActionBarActivity {

	private String id;
	private NoticeDataManager noticeDatamanager;
	private ImageView imageView = null;
	private TextView textView = null;
	private byte targetType;
	private String targetUrl;
	private String targetTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetUrl = null;
		Intent i = getIntent();
		id = i.getStringExtra("notice_id");
		String title = i.getStringExtra("notice_title");

		// This check runs before Integer.valueOf further down, which needs a numeric string.
		if (null == id || !TextUtils.isDigitsOnly(id)) {
			ToastUtils.showErrorToast(R.string.unknow);
			this.finish();
			return;
		}
		setContentView(R.layout.activity_notice);
		setTitle(title);

		imageView = (ImageView) findViewById(R.id.notice_iv);

		textView = (TextView) findViewById(R.id.notice_tv);

		noticeDatamanager = new NoticeDataManager(this, Integer.valueOf(id));
		noticeDatamanager.getNotice();
	}

	@Override
	public String getActivityName() {
		return "NoticeDetailActivity";
	}

	public void onClick(View v) {
		// Type 1 opens a game detail and type 2 opens a web page, both using targetUrl. Any other
		// type, including 0 before the notice arrives, does nothing.
		if (targetType == (byte) 1) {
			UIUtils.gotoGameDetail(targetUrl, null, targetTitle, null);
		} else if (targetType == (byte) 2) {
			UIUtils.gotoWeb(targetUrl);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Only code 100 is handled. Any other code leaves the screen as it is.
		switch (what) {
		case 100:
			onSuccess((NoticeDetailData) obj);
			break;

		default:
			break;
		}

	}

	private void onSuccess(NoticeDetailData data) {
		NoticeDetailBean notice = data.notice;

		if (notice != null) {
			// The image is loaded only when its address is non-null and non-empty, so an empty
			// address never reaches Picasso.
			if (notice.activityImg != null && !notice.activityImg.isEmpty())
				Picasso.with(getBaseContext()).load(notice.activityImg).into(imageView);

			textView.setText(Html.fromHtml(notice.activityContent));
			targetType = notice.activityType;
			targetTitle = notice.activityTitle;
			// The click target is the same activityContent string that is shown above as HTML.
			targetUrl = notice.activityContent;

			setTitle(targetTitle);
			
		}

	}

}
