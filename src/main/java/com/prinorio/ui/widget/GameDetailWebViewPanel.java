/*
 * Builds a game detail panel that shows a web page in a WebView, with a back, refresh and forward
 * bar underneath and an optional download button. The constructors inflate the layout and wire the
 * bar, loadUrl configures the WebView and starts loading, and each finished page updates the arrow
 * images from the WebView's history. enableDownloadButton shows the button and binds it to a game,
 * and setDownloadRefreshHandle/removeDownloadRefreshHandle register and unregister the listener
 * that redraws the button when AppManagerCenter reports download changes.
 */
package com.prinorio.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class GameDetailWebViewPanel extends RelativeLayout {
    private WebView webView;
    private LinearLayout loadLayout;
    private ProgressButtonWithIcon downloadBtn;
    /**
     * Kept so loadUrl can reach the WebViewDatabase instance for this context.
     */
    private Context context;
    private ImageView backIv,forwardIv,refreshIv;

    public GameDetailWebViewPanel(Context context) {
        super(context);
        init(context);
    }

    public GameDetailWebViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors; every view field is looked up here, so all other methods
     * assume init has already run.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this panel as the root attaches the layout's children directly to the
        // panel, which is why the findViewById calls below can find them.
        inflater.inflate(R.layout.pager_game_webview, this);
        
        webView = (WebView) this.findViewById(R.id.pager_news_web);
        loadLayout = (LinearLayout) this.findViewById(R.id.foot_load);
        
        downloadBtn = (ProgressButtonWithIcon) this.findViewById(R.id.download_btn);
        // The button stays hidden unless enableDownloadButton later receives a non-null game.
        downloadBtn.setVisibility(View.GONE);
        
        //下方layout
        backIv = (ImageView) this.findViewById(R.id.back);
        refreshIv = (ImageView) this.findViewById(R.id.refresh);
        forwardIv = (ImageView) this.findViewById(R.id.forward);
        //后退
        backIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without history there is nothing to go back to, so the tap is ignored rather
				// than calling goBack.
				if(webView.canGoBack()){
					webView.goBack();
				}		
			}
		});
      //刷新
        refreshIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
      //前进
        forwardIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webView.canGoForward()){
					webView.goForward();
				}
			}
		});
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String pathString) {

        // These settings are applied again on every loadUrl call, so each load uses the current
        // network state for its cache mode.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Only the three listed densities change the zoom; any other value, such as 320 dpi, falls
        // through the switch and keeps MEDIUM.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
        case DisplayMetrics.DENSITY_LOW:
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            zoomDensity = WebSettings.ZoomDensity.FAR;
            break;
        }
        settings.setDefaultZoom(zoomDensity);
        // When networkType is 0, cached content is used if present and the network only as a
        // fallback; any other value uses the WebView's normal caching.
        if (ClientInfo.networkType == 0) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        WebViewDatabase database = WebViewDatabase.getInstance(context);
        // Saved form data is cleared on each load, so nothing typed in earlier pages is offered
        // again.
        database.clearFormData();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // A new client replaces the previous one on every call; it routes URL overrides to
        // doOverrideUrlLoading and drives the loading footer and the arrow images.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return doOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The footer shown in onPageStarted is hidden here, and the arrows are refreshed
                // only once the page is done, when the history has been updated.
                loadLayout.setVisibility(GONE);
                setBackImg();
                setForwardImg();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadLayout.setVisibility(VISIBLE);
            }

        });
        webView.loadUrl(pathString);
    }

    /**
     * Returning false lets the WebView load every link itself; a subclass can override this to
     * handle some URLs another way.
     */
    public boolean doOverrideUrlLoading(WebView view, String url) {
        return false;
    }
    
    
    /**
     * With a null game the call does nothing at all, so the button keeps its hidden state and has
     * no click listener.
     */
    public void enableDownloadButton(final GameBean gameBean, final ArrayList<GameBean> relativeGames) {
        if (gameBean != null) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // For APP_STATE_UNEXIST, related games are opened first when the list is
                    // non-empty, and then the button's own action still runs.
                    if (gameBean!=null && AppManagerCenter.getGameAppState(gameBean.gamePkgName, gameBean.gameCode, gameBean.gameVersionCode) == AppManagerCenter.APP_STATE_UNEXIST) {
                        if (relativeGames != null && !relativeGames.isEmpty()) {
                            UIUtils.gotoRelativeActivity(gameBean, relativeGames);
                        }
                    }
                    // This runs in every state, so for a missing game the related-games screen and
                    // the button's own action both take place.
                    downloadBtn.onClick();
                }
            });
            // setGameInfo also invalidates the button, so it is drawn for the new game's state
            // right away.
            downloadBtn.setGameInfo(gameBean);
        }
    }
    /**
     * Chooses the active or the plain left-arrow image from the WebView's current history.
     */
    public void setBackImg(){
    	if(webView.canGoBack()){
    		backIv.setImageResource(R.drawable.left_arrows);
    	}else{
    		backIv.setImageResource(R.drawable.left_arrows_norml);
    	}
    }
    public void setForwardImg(){
    	if(webView.canGoForward()){
    		forwardIv.setImageResource(R.drawable.right_arrows);
    	}else{
    		forwardIv.setImageResource(R.drawable.right_arrows_normal);
    	}
    }
    
    /**
     * Undoes setDownloadRefreshHandle; calls should be paired so the listener does not stay
     * registered with AppManagerCenter.
     */
    public void removeDownloadRefreshHandle() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }
    
    public void setDownloadRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }
    
    /**
     * Every refresh invalidates the button whatever package name is passed, and the button then
     * reads the state again when it draws.
     */
    public UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String pkgName) {
            downloadBtn.invalidate();
        }

    };
}
