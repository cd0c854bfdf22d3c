package com.prinorio.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UserBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewPanel extends RelativeLayout{

	private WebView webView;
	private LinearLayout loadLayout;

	private ProgressButton downloadBtn;
	private ImageView backIv,refreshIv,forwardIv;
	private View bottomBar;

	private Context context;
	private Activity parentActivity;
	private Map<String,String> httpHeaders;
	private String headerHost;
	/**
	 * Ignores pkgName and redraws the button for any package's update.
	 */
	public UIDownLoadListener listener=new UIDownLoadListener() {
		
		@Override
		public void onRefreshUI(String pkgName) {
			downloadBtn.invalidate();
		}
	};
	public WebViewPanel(Context context) {
		super(context);
		init(context);
	}
	public WebViewPanel(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	public void setParentActivity(Activity activity){
		parentActivity=activity;
	}
	
	private void init(Context context) {
		this.context = context;
		httpHeaders=new HashMap<String, String>();
		
		// Session and user headers are added only if a user is logged in when the panel is built;
		// later changes need setHttpHeader.
		UserBean user=MainApplication.getCurUser();
		if(user!=null){
			httpHeaders.put("jl_sessionid",user.sessionid);
			httpHeaders.put("jl_usercode",user.userCode);
		}
		httpHeaders.put("jl_apkver",String.valueOf(ClientInfo.getInstance().apkVerCode));
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pager_game_webview, this);

		webView = (WebView) findViewById(R.id.pager_news_web);

		loadLayout = (LinearLayout) findViewById(R.id.foot_load);

		
		downloadBtn=(ProgressButton) findViewById(R.id.download_btn);
		// Stays hidden until enableDownloadButton receives a game.
		downloadBtn.setVisibility(View.GONE);

		backIv = (ImageView) findViewById(R.id.back);
		refreshIv = (ImageView) findViewById(R.id.refresh);
		forwardIv = (ImageView) findViewById(R.id.forward);
		bottomBar=findViewById(R.id.bottom_bar);
		backIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back walks the page history first and only then delegates to the parent
				// activity; with no parent set, it does nothing.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if(parentActivity!=null){
						parentActivity.onBackPressed();
					}
				}
			}
		});

		refreshIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});

		forwardIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		setWebview();
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebview() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setSupportZoom(true);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		
		// Connectivity is checked once at setup, so a panel built offline serves only cached pages
		// for its whole life.
		if (!ClientInfo.netIsConnect()) {
			webSettings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);
		} else {
			webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		}
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// doOverrideUrlLoading always returns true, so the panel performs every navigation
				// itself.
				return doOverrideUrlLoading(view,url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The loading footer is shown in onPageStarted and hidden here.
				loadLayout.setVisibility(View.GONE);
				setBackImg();
				setForwardImg();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadLayout.setVisibility(View.VISIBLE);
			}
		});
		webView.setDownloadListener(new MyWebViewDownLoadListener());
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadUrl(String url) {
		// Records the host that may receive the custom headers; a null URL clears it, so
		// isHeaderHost then matches nothing.
		headerHost = url == null ? null : Uri.parse(url).getHost();
		webView.loadUrl(url, httpHeaders);
	}

	private boolean isHeaderHost(String url) {
		String host = Uri.parse(url).getHost();
		// The comparison ignores case, and a URL with no host never matches.
		return host != null && host.equalsIgnoreCase(headerHost);
	}

	/**
	 * enable the download button in the bottom of the webview
	 * @param gameBean
	 */
	public void enableDownloadButton(final GameBean gameBean,final ArrayList<GameBean> relativeGames){
		// A null game hides the button; otherwise the button gets a click listener and the game,
		// and setGameInfo triggers a redraw.
		if(gameBean==null)
			downloadBtn.setVisibility(View.GONE);
		else{
			downloadBtn.setVisibility(View.VISIBLE);
			downloadBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(gameBean!=null){
						// When the game is not installed and related games exist, the
						// related-games screen opens, and downloadBtn.onClick still runs
						// afterwards, which starts the download too.
						int state = AppManagerCenter.getGameAppState(gameBean.gamePkgName, gameBean.gameCode, gameBean.gameVersionCode);
						// not downloaded yet
						if(state == AppManagerCenter.APP_STATE_UNEXIST){
							if(relativeGames!=null && !relativeGames.isEmpty())
								UIUtils.gotoRelativeActivity(gameBean,relativeGames);
						}
					}
					downloadBtn.onClick();
				}
			});
			downloadBtn.setGameInfo(gameBean);
		}
		
	}

	public void setBackImg() {
	}

	public void setForwardImg() {
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL instead of
			// being saved by the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);

		}
	}
	public void removeDownloadRefreshHandle(){
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}
	public void setDownloadRefreshHandle(){
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}
	public boolean doOverrideUrlLoading(WebView view, String url){
		// contains matches the scheme anywhere in the URL, not only at the start; such links go to
		// UIUtils.jumptoActivity and never load in the WebView.
		if (url.contains("prinorio://")) {
			UIUtils.jumptoActivity(url, "WebView", "");
		} else if (isHeaderHost(url)) {
			view.loadUrl(url,httpHeaders);
		} else {
			// Links to any host other than the last loadUrl host are loaded without the custom
			// headers.
			view.loadUrl(url);
		}
		return true;
	}
	public void setHttpHeader(String key,String value){
		// An existing key is replaced, and only loads made after this call carry the change.
		httpHeaders.put(key, value);
	}
}
