/*
 * Shows an image in a small, fixed-size popup centred over a RootActivity's root view, and closes
 * it after six seconds through a shared static Handler. showPopImageWin stores a data object.
 * Tapping the image passes that object to onClickPopWin, an empty method that subclasses can
 * override, and then closes the popup. Tapping the close icon logs an analytics event and closes
 * it.
 */
package com.prinorio.ui.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

public class PopImageWin extends PopupWindow {


	private ImageView popIV;
	/**
	 * Payload given to onClickPopWin on an image tap; each showPopImageWin call replaces it.
	 */
	private Object data;

	// Dismisses the popup passed as the message object if it is still showing
	private static Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			PopImageWin pop = (PopImageWin)msg.obj;
			// The timed message can arrive after a tap has already closed the popup, so popups no
			// longer showing are skipped.
			if (pop.isShowing()){
				pop.dismiss();
			}
		};
	};
	
	public void onClickPopWin(Object data){
		
	}
	
	public PopImageWin(Context context) {

		super(context);
		View popView = LayoutInflater.from(context).inflate(R.layout.pop_image, null);
		popIV = (ImageView)popView.findViewById(R.id.pop_iv);
		popIV.setOnClickListener(onViewClickListener);
		View v = popView.findViewById(R.id.pop_close_iv);
		v.setOnClickListener(onViewClickListener);
		setContentView(popView);

		int bgColor = context.getResources().getColor(R.color.transparent);
		// Width and height come from the same dimension, so the popup is square. Being neither
		// focusable nor outside-touchable, it lets touches outside pass to the window beneath.
		float w_h = context.getResources().getDimension(R.dimen.pop_img_wh);
		setWidth((int)w_h);
		setHeight((int)w_h);
		setBackgroundDrawable(new ColorDrawable(bgColor));
		setOutsideTouchable(false);
		setFocusable(false);
		setTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
	}

	private android.view.View.OnClickListener onViewClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.pop_iv:
				onClickPopWin(data);
				dismiss();
				break;

			case R.id.pop_close_iv:
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_CLOSE_POP_WIN");
				dismiss();
				break;
			}
		}
	};
	
	public void showPopImageWin(RootActivity activity, Drawable img, Object data){

		showPop(activity, img);

		Message msg = Message.obtain();
		msg.obj = this;
		// The six-second timer starts even when showPop skipped showing for a finishing activity;
		// the handler then finds the popup not showing.
		handler.sendMessageDelayed(msg, 6000);
		this.data = data;
	}

	private void showPop(RootActivity activity, Drawable img){
		// Skipping a finishing activity avoids attaching a window to a screen that is being torn
		// down.
		if (!activity.isFinishing()){
			popIV.setImageDrawable(img);
			View rootView = activity.getActivityView();
			showAtLocation(rootView, Gravity.CENTER, 0, 0);
			update();

		}
	}
}
