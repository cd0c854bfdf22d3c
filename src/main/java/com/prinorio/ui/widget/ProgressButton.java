/*
 * Draws a download or launch button for a game item on top of a ProgressBar, and runs the matching
 * action on click. On each draw, drawButton asks AppManagerCenter for the item's state and picks
 * either an outlined button with a label or a progress fill with a percent or continue text.
 * onClick maps the same states to download, pause, install or launch. Paints, colors and labels
 * are static and shared by every instance; they are filled once from the first instance's context.
 * View size and text metrics are cached on the first draw.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

public class ProgressButton extends ProgressBar{
	/**
	 * Shared by all instances and set only inside initPaint while paint is still null, so later
	 * contexts never reload them.
	 */
	private static int downloadColor,pauseColor,textColor;
	private static String continueStr,installingStr,installStr,updateStr,waitingStr,startGameStr,fetchStr;;
	protected static Paint paint=null,paintBg=null,paintLoadBg=null,paintText=null;
	private static float roundXY=5;
	private static int strokeW=2;
	/**
	 * Filled by initViewParams on the first draw that finds viewW at zero; while the view's width
	 * stays zero they are recomputed on each draw.
	 */
	private int viewW,viewH,textX,textY,textSize;
	protected GameBean item;
	private RectF viewRect;
	private boolean onTouching=false;
	public ProgressButton(Context context) {
		super(context);
		initPaint(context);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		initPaint(context);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
	protected void initPaint(Context context){
		// With both drawables removed, the ProgressBar has nothing of its own to paint, so only
		// drawButton's output appears.
		setProgressDrawable(null);
		setIndeterminateDrawable(null);
		if(paint==null){
			paint=new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(strokeW);

			paintBg=new Paint();
			paintBg.setColor(0xffb8eeff);
			paintBg.setAntiAlias(true);

			paintText=new Paint();
			paintText.setAntiAlias(true);
			paintText.setTextAlign(Align.CENTER);

			Resources resources=context.getResources();
			
			textColor=resources.getColor(R.color.cmmn_blue);
			
			downloadColor=resources.getColor(R.color.cmmn_blue);
			pauseColor=resources.getColor(R.color.color_tv);
			installStr=context.getString(R.string.progress_btn_install);
			installingStr=context.getString(R.string.progress_btn_intalling);
			updateStr=context.getString(R.string.progress_btn_update);
			continueStr=context.getString(R.string.progress_continue);
			waitingStr=context.getString(R.string.progress_btn_wait);
			startGameStr=context.getString(R.string.progress_btn_start);
			fetchStr = context.getString(R.string.progress_btn_from_other);
			
			paintLoadBg=new Paint();
			paintLoadBg.setAntiAlias(true);
		}
	}
	public void setGameInfo(GameBean item){
		this.item=item;
		invalidate();
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawButton(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawButton(canvas);
	}
	private void drawButton(Canvas canvas){
		if(null!=item){
			// Items of type 4 skip the download states: only whether the package is installed
			// decides between the start and fetch labels.
			if(item.itemType == 4){
				if(AppManagerCenter.isAppExist(item.gamePkgName)){
					drawNormalBg(canvas,startGameStr,downloadColor);			
				}else{
					drawNormalBg(canvas,fetchStr,downloadColor);
				}
			}else{
			
				int state=AppManagerCenter.getGameAppState(item.gamePkgName,item.gameCode,item.gameVersionCode);
				// A state not listed here draws nothing, leaving the button blank.
				switch (state) {
				case AppManagerCenter.APP_STATE_UNEXIST: // not downloaded
					drawNormalBg(canvas,installStr,downloadColor);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADING: // downloading
					drawDownloadBg(canvas,null);
					break;
				case AppManagerCenter.APP_STATE_INSTALLING: // installing
					drawNormalBg(canvas,installingStr,downloadColor);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADED: // download complete
					drawNormalBg(canvas,installStr,downloadColor);
					break;
				case AppManagerCenter.APP_STATE_INSTALLED: // installed
					drawNormalBg(canvas,startGameStr,downloadColor);			
					break;
				case AppManagerCenter.APP_STATE_UPDATE: // update available
					drawNormalBg(canvas,updateStr,downloadColor);
					break;
				case AppManagerCenter.APP_STATE_WAIT: // waiting
					drawNormalBg(canvas,waitingStr,downloadColor);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE: // paused
					drawDownloadBg(canvas,continueStr);
					break;
				}
			}
		}
		
	}
	
	protected void drawDownloadBg(Canvas canvas,String str){
		int progress=AppManagerCenter.getDownloadProgress(item.gamePkgName);
		// Sizes are known only after layout, so they are read lazily here rather than in the
		// constructor.
		if(viewW==0){
			initViewParams();
		}
		viewRect.set(0, 0, viewW, viewH);
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paintBg);
		
		// Multiplying before dividing keeps integer precision: a 200 px view at 45 percent gives
		// 200*45/100 = 90 px of fill, drawn over the full light background.
		viewRect.set(0, 0, viewW*progress/100, viewH);
		paintLoadBg.setColor(downloadColor);
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paintLoadBg);
		// The paused state passes the continue label; downloading passes null, so the formatted
		// percentage string is shown instead.
		if(null == str)
			str = getResources().getString(R.string.progress_btn_progess, progress);
		drawText(canvas, str, textX, textY, Color.WHITE);
		canvas.save();
	}
	
	private void initViewParams(){
		viewW=this.getWidth();
		viewH=this.getHeight();
		textX=viewW>>1;
		textSize=calculateTextSize();
		paintText.setTextSize(textSize);
		// Baseline that centers the glyphs vertically; ascent is negative, so with viewH 40,
		// ascent -17 and descent 4 the result is (40 - (-13)) / 2 = 26.
		textY=(int) ((viewH-(paintText.ascent()+paintText.descent()))/2);
		viewRect=new RectF(0, 0, viewW, viewH);
	}
	protected void drawText(Canvas canvas,String text,int x,int y,int color){
		paintText.setTextSize(textSize);
		paintText.setColor(color);
		canvas.drawText(text, x, y, paintText);
	}
	private int calculateTextSize(){
		// Half the view height minus two pixels, for example 18 for a 40 px view.
		return this.getHeight()/2-2;
	}
	private void drawNormalBg(Canvas canvas,String text,int color){
		if(viewW==0)
			initViewParams();
		paint.setColor(color);
		// Insetting by the stroke width keeps the outline inside the view so its edges are not cut
		// off.
		viewRect.set(strokeW, strokeW, viewW-strokeW, viewH-strokeW);
		canvas.drawRoundRect(viewRect, roundXY, roundXY, paint);
		drawText(canvas, text, textX, textY, textColor);
	}
	/**
	 * Invoked from WebViewPanel's click listener; it repeats drawButton's decision so the action
	 * matches the label the user sees.
	 */
	public void onClick(){
		if(null!=item){
			if(item.itemType == 4){
				if(AppManagerCenter.isAppExist(item.gamePkgName)){
					UIUtils.startGame(item);			
				}else{
					UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
				}
			}else{
			
				int state=AppManagerCenter.getGameAppState(item.gamePkgName,item.gameCode,item.gameVersionCode);
				switch (state) {
				// Not downloaded, paused and update-available all start a download, downloading
				// and waiting pause it, and installing ignores the click.
				case AppManagerCenter.APP_STATE_UNEXIST: // not downloaded
				case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE: // paused
				case AppManagerCenter.APP_STATE_UPDATE: // update available
					UIUtils.downloadApp(item);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADING: // downloading
				case AppManagerCenter.APP_STATE_WAIT: // waiting
					AppManagerCenter.pauseDownload(item, true);
					break;
				case AppManagerCenter.APP_STATE_INSTALLING: // installing
					break;
				case AppManagerCenter.APP_STATE_INSTALLED: // installed
					UIUtils.startGame(item);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADED: // download complete
					AppManagerCenter.installGameApk(item);
					break;
				}
				// Logged for every click on a non-type-4 item, whatever the state, including the
				// ignored installing state.
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_DOWNLOAD_BTN", " [PKG] = "
						+ item.gamePkgName);
			}
		}		

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN raises onTouching, MOVE keeps it, and any other action such as UP or CANCEL clears
		// it, with a redraw on each change. The event still goes to the superclass so normal click
		// handling runs.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouching=true;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			onTouching=false;
			invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}
	
}
