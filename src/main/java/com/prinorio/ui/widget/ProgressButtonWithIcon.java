/*
 * Draws a ProgressBar as an app action button whose look and click action both come from the
 * current state that AppManagerCenter reports for the bound game. Each drawing pass asks for that
 * state again, so a call to invalidate is enough to show a change. Some states get a flat
 * background with a label. Download states get a progress bar with a pause or continue icon and
 * the percentage. onClick maps the same states to download, pause, install or start actions, and
 * onTouchEvent switches between the normal and pressed backgrounds. The background images are
 * static and shared by every instance.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public class ProgressButtonWithIcon extends ProgressBar {
    /**
     * Static, so they are loaded once by the first instance's initPaint and then reused by all
     * buttons.
     */
    protected static Drawable downloadBm = null;
    protected static Bitmap pauseBm = null;
    protected static Bitmap continueBm = null;

    protected static Drawable installNormalBG = null;
    protected static Drawable installPressBG = null;
    protected static Drawable startNormalBG = null;
    protected static Drawable startPressBG = null;
    protected GameBean item;

    protected Paint paint = null;
    protected Paint paintText = null;
    protected RectF roundProgressRecr = null;

    protected Rect bgRect = null;
    /**
     * Set on touch down and cleared on any action other than move; drawNormalBg uses it to choose
     * the pressed background.
     */
    private boolean onTouching = false;

    public ProgressButtonWithIcon(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressButtonWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ProgressButtonWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    protected void initPaint(Context context) {
        // Removing the ProgressBar's own drawables leaves only what drawButton paints.
        setProgressDrawable(null);
        setIndeterminateDrawable(null);
        // downloadBm acts as the marker for the whole static set: once it is non-null, none of the
        // resources are loaded again.
        if (downloadBm == null) {
            Resources resource = context.getResources();
            downloadBm = resource.getDrawable(R.drawable.progress_icon_bg_download);
            continueBm = BitmapFactory.decodeResource(resource, R.drawable.progress_btn_continue_detail);
            pauseBm = BitmapFactory.decodeResource(resource, R.drawable.progress_btn_pause_detail);

            installNormalBG = resource.getDrawable(R.drawable.progress_icon_bg_install_normal);
            installPressBG = resource.getDrawable(R.drawable.progress_icon_bg_install_press);

            startNormalBG = resource.getDrawable(R.drawable.progress_icon_bg_start_normal);
            startPressBG = resource.getDrawable(R.drawable.progress_icon_bg_start_press);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Nothing is drawn and clicks do nothing while item is null.
     */
    public void setGameInfo(GameBean gameInfo) {
        item = gameInfo;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // drawButton runs after super.draw, so the button is painted on top of anything the base
        // class draws.
        super.draw(canvas);
        drawButton(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text size is half the view height, for example 20 pixels for a 40-pixel-tall button;
        // it is set here before drawing because the height is only known after layout.
        int textSize = calculateTextSize();
        paintText.setTextSize(textSize);
        drawButton(canvas);
    }

    private void drawButton(Canvas canvas) {
        if (item != null) {
            // Items with itemType 4 skip the download states and show start or the other-source
            // label, depending only on whether the package is installed.
            if (item.itemType == 4) {
                if (AppManagerCenter.isAppExist(item.gamePkgName)) {
                    drawNormalBg(canvas, startNormalBG, startPressBG, R.string.progress_btn_start, Color.WHITE);
                } else {
                    drawNormalBg(canvas, installNormalBG, installPressBG, R.string.progress_btn_from_other, Color.WHITE);
                }
            } else {
                int state = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
                switch (state) {
                case AppManagerCenter.APP_STATE_UNEXIST:
                    drawNormalBg(canvas, installNormalBG, installPressBG, R.string.progress_btn_install, Color.WHITE);
                    break;
                case AppManagerCenter.APP_STATE_DOWNLOADING:
                    drawDownloadBg(canvas, pauseBm);
                    break;
                case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                    drawDownloadBg(canvas, continueBm);
                    break;
                case AppManagerCenter.APP_STATE_DOWNLOADED:
                    drawNormalBg(canvas, installNormalBG, installPressBG, R.string.progress_btn_install, Color.WHITE);
                    break;
                case AppManagerCenter.APP_STATE_INSTALLED:
                    drawNormalBg(canvas, startNormalBG, startPressBG, R.string.progress_btn_start, Color.WHITE);
                    break;
                case AppManagerCenter.APP_STATE_UPDATE:
                    drawNormalBg(canvas, installNormalBG, installPressBG, R.string.progress_btn_upload, Color.WHITE);
                    break;
                case AppManagerCenter.APP_STATE_WAIT:
                    // The same drawable is passed for both backgrounds, so a waiting button shows
                    // no pressed effect.
                    drawNormalBg(canvas, installNormalBG, installNormalBG, R.string.progress_btn_wait, Color.WHITE);
                    break;
                case AppManagerCenter.APP_STATE_INSTALLING:
                    drawNormalBg(canvas, installNormalBG, installPressBG, R.string.progress_btn_intalling, Color.WHITE);
                    break;
                }
            }
        }
    }

    protected void drawText(Canvas canvas, String text, int x, int y, int color) {
        paintText.setColor(color);
        canvas.drawText(text, x, y, paintText);
    }
    // 绘制按钮的时候,文字的画笔效果

    private int calculateTextSize() {
        // Returns 0 before layout, when the height is still 0.
        return getHeight() / 2;
    }

    // 绘制不需要显示进度的按钮效果

    private void drawNormalBg(Canvas canvas, Drawable normalBG, Drawable pressBG, int textId, int textColor) {
        // Both drawables are stretched to the full view size each time, because the static
        // instances are shared by buttons of different sizes.
        int heightBg = getHeight();
        int widthBg = getWidth();
        if (onTouching) {
            pressBG.setBounds(0, 0, widthBg, heightBg);
            pressBG.draw(canvas);
        } else {
            normalBG.setBounds(0, 0, widthBg, heightBg);
            normalBG.draw(canvas);
        }
        
        int x = getWidth() / 2;
        // Centers the text vertically: ascent is negative, so with height 40, ascent -15 and
        // descent 4 the baseline is (40 - (-11)) / 2 = 25.
        int y = (int) (getHeight() - (paintText.ascent() + paintText.descent())) / 2;
        drawText(canvas, getResources().getString(textId), x, y, textColor);
    }

    /**
     * Follows the same state checks as drawButton, so the action matches the label on screen;
     * states without a case here, such as installing, do nothing.
     */
    public void onClick() {
        if (item != null) {
            if (item.itemType == 4) {
                if (AppManagerCenter.isAppExist(item.gamePkgName)) {
                    UIUtils.startGame(item);
                } else {
                    UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
                }
            } else {
                int state = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
                switch (state) {
                case AppManagerCenter.APP_STATE_UNEXIST:
                // APP_STATE_DOWNLOAD_PAUSE resumes by downloading again, and APP_STATE_DOWNLOADING
                // and APP_STATE_WAIT both go to pauseDownload.
                case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                case AppManagerCenter.APP_STATE_UPDATE:
                    UIUtils.downloadApp(item);
                    break;
                case AppManagerCenter.APP_STATE_DOWNLOADING:
                case AppManagerCenter.APP_STATE_WAIT:
                    AppManagerCenter.pauseDownload(item, true);
                    break;
                case AppManagerCenter.APP_STATE_DOWNLOADED:
                    AppManagerCenter.installGameApk(item);
                    break;
                case AppManagerCenter.APP_STATE_INSTALLED:
                    UIUtils.startGame(item);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each change of the pressed flag calls invalidate so the background is redrawn; moves
        // keep the current look.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            onTouching = true;
            invalidate();
            break;

        case MotionEvent.ACTION_MOVE:
            break;

        default:
            onTouching = false;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    // 绘制需要显示进度的按钮效果
    protected void drawDownloadBg(Canvas canvas, Bitmap bm) {
        float currentProgress;
        // The progress is read again each time the button is drawn, so invalidate from the refresh
        // listener is enough to move the bar.
        int progress = AppManagerCenter.getDownloadProgress(item.gamePkgName);
        currentProgress = progress / 100f;

        int heightBg = getHeight();
        int widthBg = getWidth();
        downloadBm.setBounds(0, 0, widthBg, heightBg);
        downloadBm.draw(canvas);
        // progress
        bgRect = downloadBm.getBounds();
        roundProgressRecr = new RectF(bgRect.left, bgRect.top, bgRect.right, bgRect.bottom);
        // Only the right edge shrinks: a progress of 45 on a 200-pixel-wide button gives 0 +
        // (int)(0.45 * 200) = 90, so the bar covers the left 90 pixels.
        roundProgressRecr.right = (int) (currentProgress * (roundProgressRecr.right - roundProgressRecr.left)) + roundProgressRecr.left;
        Shader roundShader;
        // Both gradient stops have the same color, so the bar is filled in one flat color.
        roundShader = new LinearGradient(roundProgressRecr.right, roundProgressRecr.top, roundProgressRecr.right, roundProgressRecr.bottom, new int[] { 0xFF02A2EB, 0xFF02A2EB }, new float[] { 0.0f, 1.0f }, Shader.TileMode.MIRROR);
        paint.setShader(roundShader);
        canvas.drawRoundRect(roundProgressRecr, 8, 8, paint);

        int y = (heightBg - bm.getHeight()) / 2;
        // The icon starts 40% across the width, for example at x 80 on a 200-pixel-wide button,
        // and is centered vertically by its own height.
        int x = widthBg * 4 / 10;
        // any icon other than the pause icon is drawn as the continue icon
        Bitmap icon = bm == pauseBm ? pauseBm : continueBm;
        canvas.drawBitmap(icon, x, y, null);
        String text = getResources().getString(R.string.progress_btn_progess, progress);
        // paintText is center-aligned, so the percentage text is centered on a point two icon
        // widths plus 10 pixels to the right of the icon's left edge.
        x = x+icon.getWidth()*2+10;
        y = (int) (getHeight() - (paintText.ascent() + paintText.descent())) / 2;
        drawText(canvas, text, x, y, Color.WHITE);

    }

}
