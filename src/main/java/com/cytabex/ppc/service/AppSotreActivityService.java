/*
 * Shows a draggable floating promotion image over other apps and drives it from start commands.
 * Each start intent carries an int under ACTION: show (honoured only when the PERMISSION extra is
 * true, after 1.5 s), hide (after 200 ms) or stop (immediate). Show and hide go through
 * msgHandler, so a later hide can cancel a pending show. The static hideAdv flag is set when the
 * user closes or taps the image and is never cleared here, so the overlay stays hidden for the
 * rest of the process even if the service is recreated.
 */
package com.cytabex.ppc.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.ToolTipBean;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.datamgr.AppStoreActivityDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public class AppSotreActivityService extends Service{
	
	
	
	private ImageView activityIV;
	private WindowManager.LayoutParams windowParams;
	private int screenW;
	private int screenH;
	private View floatView;
	private WindowManager windowManager;
	private ToolTipBean data;
	private static boolean hideAdv = false;
	/**
	 * Overwritten by every show command, so a show without the permission extra also blocks later
	 * pending shows.
	 */
	private static boolean isPermission = false;
	
	public static final String PERMISSION= "view_permission";
	
	/**
	 * Finger offset inside the view at ACTION_DOWN, used to keep the same grip point while
	 * dragging.
	 */
	protected float mStartX;
	protected float mStartY;
	
	/**
	 * Screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private float mRawStartX;
	private float mRawStartY;
	
	private float mRawX;
	private float mRawY;
	
	public static final int ACT_SHOW_VIEW = 1;
	public static final int ACT_HIDE_VIEW = 2;	
	
	public static final String ACTION = "action";
	
	public static final int ACT_STOP_SERVICE_SELF = 119;
	
	
	
	private Handler msgHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case ACT_SHOW_VIEW:
				// Drops duplicate queued shows, so repeated show commands add the view at most
				// once.
				msgHandler.removeMessages(ACT_SHOW_VIEW);
				showActivityView();
				break;
			case ACT_HIDE_VIEW:
				// Cancelling pending shows stops a show sent shortly before a hide from
				// reappearing after it.
				msgHandler.removeMessages(ACT_SHOW_VIEW);
				closeAdvView();
				break;

			default:
				break;
			}
		}
		
	};
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		data = AppStoreActivityDataMgr.getInstance().getTopTip();
		// 没有活动数据时请求网络
		if(data == null){
			// The tip is read again in showActivityView, so data arriving during the 1.5 s delay
			// is still used.
			AppStoreActivityDataMgr.getInstance().requestActivityData();
		}
		initWinParams();
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			int action = intent.getIntExtra(ACTION, 0);
			if(ACT_STOP_SERVICE_SELF==action){
				// Removes the overlay synchronously before stopping, rather than through the
				// delayed handler.
				closeAdvView();
				stopSelf();
			}else if(ACT_HIDE_VIEW==action){
				msgHandler.sendEmptyMessageDelayed(ACT_HIDE_VIEW, 200);
			}else if(ACT_SHOW_VIEW==action){
				isPermission = intent.getBooleanExtra(PERMISSION, false);
				if(isPermission){
					msgHandler.sendEmptyMessageDelayed(ACT_SHOW_VIEW, 1500);
				}
			}
		}
		// The service is not restarted with a null intent after being killed.
		return START_NOT_STICKY;
	}
	


	private void initWinParams() {
		screenW = ClientInfo.getInstance().screenWidth;
		screenH = ClientInfo.getInstance().screenHeight;

		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = 1;
		windowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
		// 刚开始悬浮小球的位置
		windowParams.x = screenW - (int) (15 * 4);
		windowParams.y = screenH / 2;
		windowParams.width = LayoutParams.WRAP_CONTENT; // 设置悬浮窗口长宽数据
		windowParams.height = LayoutParams.WRAP_CONTENT;
	}

	
	/**
	 * 显示活动悬浮窗口
	 */
	private void showActivityView() {
		data = AppStoreActivityDataMgr.getInstance().getTopTip();
		// The null check on floatView keeps the same view from being added to the window manager
		// twice.
		if(data!=null && !hideAdv && isPermission && floatView == null){
			floatView = newImageAdvFloatView(closeIVClick);
			windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(floatView, windowParams);
		}
	}

	private View newImageAdvFloatView(View.OnClickListener closeViewListener) {
		if (floatView == null) {
			floatView = LayoutInflater.from(this).inflate(R.layout.view_store_activity, null);
			ImageView closeImg = (ImageView) floatView.findViewById(R.id.close_img);
			closeImg.setOnClickListener(closeViewListener);
			activityIV = (ImageView) floatView.findViewById(R.id.activity_iv);
			BitmapMgr.loadBitmap(activityIV, data.getAdImgUrl());
			activityIV.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Reads the data field at tap time, not at inflation time.
					closeAdvView();
					hideAdv = true;
					// 打开对应的活动
					UIUtils.jumptoActivity(data.getAdUri(), "AppStoreActivity", data.getId());
				}
			});
			activityIV.setOnTouchListener(new OnTouchListener(){

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Raw coordinates are stored on every event before the switch, so ACTION_UP
					// compares the final finger position.
					mRawX = event.getRawX();
					mRawY = event.getRawY();

					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						mStartX = event.getX();
						mStartY = event.getY();
						
						mRawStartX = mRawX;
						mRawStartY = mRawY;
						
						break;

					case MotionEvent.ACTION_MOVE:
						updateWindowPosition();
						
						break;

					case MotionEvent.ACTION_UP:
						float upOffsetX = Math.abs(mRawStartX - mRawX);
						float upOffsetY = Math.abs(mRawStartY - mRawY);
						// Moves of at most 10 px on both axes count as a tap, e.g. down (500,800)
						// and up (506,805) gives offsets 6 and 5, so performClick runs; up at
						// (515,805) is a drag.
						if (upOffsetX > 10 || upOffsetY > 10) {
						} else {
							v.performClick();
						}

						break;

					default:
						break;
					}
					
					// Consuming every event stops normal click detection, so clicks reach the
					// listener only through performClick.
					return true;
				
				}
				
			});
		}
		return floatView;
	}
	
	/**
	 * 移动悬浮窗口
	 * */
	private void updateWindowPosition() {
		if (floatView != null) {
			// The window's top-left corner follows the finger minus the grip offset, e.g. grip
			// (20,30) and finger (400,700) gives x=380, y=670.
			windowParams.x = (int) (mRawX - mStartX);
			windowParams.y = (int) (mRawY - mStartY);
			windowManager.updateViewLayout(floatView, windowParams);
		}
	}
	
	
	private View.OnClickListener closeIVClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideAdv = true;
			closeAdvView();
		}
	};
	
	
	
	private void removeView() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			// Clearing the reference lets the next show inflate and add a fresh view.
			floatView = null;
		}
	}	
	
	private void closeAdvView(){
		removeView();
	}
	
	
	
}
