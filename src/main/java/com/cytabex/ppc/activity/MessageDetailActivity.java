/*
 * Shows one message passed in through intent extras: the title and date as plain text, and the
 * content as rich text rendered asynchronously into its TextView.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinorio.ui.widget.richtext.ImageFixCallback;
import com.prinorio.ui.widget.richtext.ImageHolder;
import com.prinorio.ui.widget.richtext.RichText;
import com.cytabex.ppc.R;

public class MessageDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		TextView msgTitleTv = (TextView) findViewById(R.id.content1_tv);
		TextView msgContentTv = (TextView) findViewById(R.id.content2_tv);
		TextView dataTv = (TextView) findViewById(R.id.data_tv);
		msgTitleTv.setText(intent.getStringExtra("msgTitle"));
		String msgContent = intent.getStringExtra("msgContent");

		// The content goes to RichText with autoFix and async turned on, and callback serves as
		// its image-fix hook.
		RichText.from(msgContent).autoFix(true).async(true).fix(callback).into(msgContentTv);
		dataTv.setText(intent.getStringExtra("date"));

	}

	private ImageFixCallback callback = new ImageFixCallback() {
		@Override
		public void onFix(ImageHolder holder, boolean imageReady) {
			// When an image is not ready, type 1 gets a fixed 400 by 400 size and any other type
			// falls back to auto fix. Ready images are left unchanged.
			if (!imageReady)// 加载图片错误的时候执行setWidth
			{
				if (holder.getImageType() == 1) {
					holder.setWidth(400);
					holder.setHeight(400);
				} else {
					holder.setAutoFix(true);
				}
			}
		}
	};

	/**
	 * Layout click handler that closes the screen.
	 */
	public void onBack(View view) {
		finish();
	}

}
