/*
 * Shows a game's comments with a score header and a pull-to-refresh list fed by
 * GameCommentDataManager. The manager reports back through onBack with codes 1001 (page loaded),
 * 1002 (load failed), 1003 (comment sent) and 1004 (send failed). Tapping the submit area checks
 * login, then whether the game is installed, then the real-name state, before opening the comment
 * editor. The star choice is kept in selectStarNum and sent with the comment. When the search flag
 * is set, onActivityCreated hides the bottom bar and loads nothing.
 */
package com.prinorio.ui.pager;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameCommentBean;
import com.prinorio.beans.UserBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.adapter.GameDetailCommentAdapter;
import com.prinorio.ui.datamgr.GameCommentDataManager;
import com.prinorio.ui.dialog.CommentDialog;
import com.prinorio.ui.dialog.EditorJDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.RatingBar;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.cytabex.ppc.widgets.pulllist.XListView.IXListViewListener;

import java.util.ArrayList;

public class GameDetailCommentPager extends BasePager implements OnClickListener, IXListViewListener{

	private XListView commentList;
	private GameDetailCommentAdapter commentAdapter;
	private GameCommentDataManager dm;
	private String game_id;
	private Dialog waitingDlg = null;
	private EditorJDialog commentDlg = null;
	private TextView sumScore;
	private TextView commentNumber;
	private RatingBar commentRating;
	private LinearLayout submitBt;
	private LinearLayout bottomLayout;
	private boolean fromBaiduSearch;
	/**
	 * Stores stars multiplied by 10, so the default of 50 is five stars. The send-success branch
	 * compares it against 40.
	 */
	private short selectStarNum = 50;
	private String link = "http://m.gamestore.example/getrealnameauth.html?username=%s";
	private GameDetailActivity detailActivity;
	private int index;
	private int pageSize;
	private String gamePkgName;
	private GameBean gameBean;
	
	@SuppressWarnings("unused")
	private static int COMMENT_LEVEL1_INDEX = 0;
	@SuppressWarnings("unused")
	private static int COMMENT_LEVEL2_INDEX = 1;
	@SuppressWarnings("unused")
	private static int COMMENT_LEVEL3_INDEX = 2;
	@SuppressWarnings("unused")
	private static int COMMENT_LEVEL4_INDEX = 3;
	@SuppressWarnings("unused")
	private static int COMMENT_LEVEL5_INDEX = 4;
 	private ProgressBar comment_score1_PB;
 	private ProgressBar comment_score2_PB;
 	private ProgressBar comment_score3_PB;
 	private ProgressBar comment_score4_PB;
 	private ProgressBar comment_score5_PB;
	public GameDetailCommentPager(RootActivity activity, String gameId,GameBean gameBean, String gamePkgName,
			GameDetailActivity detailActivity, int index,boolean fromBaiduSearch) {
		super(activity);
		// Lets the base pager show its waiting view, which showWaiting and hideWaiting toggle
		// around loads.
		setNeedAddWaitingView(true); 
		game_id = gameId;
		this.detailActivity = detailActivity;
		this.index = index;
		this.fromBaiduSearch =  fromBaiduSearch;
		this.gamePkgName = gamePkgName ;
		this.gameBean = gameBean ;
	}

	@Override
	public View onCreateView() {
		View root = LayoutInflater.from(activity).inflate(R.layout.pager_game_comment, null);
		initView(root);
		return root;
	}
	@Override
	public void onActivityCreated() {
		// When opened from search the waiting view is removed at once and the comment bar is
		// hidden, so no request is made.
		if (fromBaiduSearch) {
			hideWaiting();
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			 // initView has already created dm, so this only matters if onCreateView has not run.
			 if(dm == null){
				  dm = new GameCommentDataManager(this,game_id);
			 }
			showWaiting();
			// Passes false for the first load; onLoadMore passes true for later pages.
			dm.doGetGameComment(false);
		}
	}
	private void initView(View v){

		waitingDlg = DialogUtils.createWaitingDialog(activity);
		sumScore = (TextView) v.findViewById(R.id.gamedetail_comment_sum_score_tv);
		commentNumber = (TextView) v.findViewById(R.id.gamedetail_comment_number_tv);
		commentRating = (RatingBar) v.findViewById(R.id.gamedetail_comment_score_RB);
		
		// The score is stored multiplied by 10, so 45 is shown as "4.5" and as four and a half
		// stars.
		sumScore.setText(String.valueOf(gameBean.getGameScore()/10.0f));
		// Counts above 10,000 are shown in units of ten thousand followed by "万+" (an integer
		// count of 23456 gives "2万+"). A count of exactly 10,000 is shown in full.
		String comment_number = (gameBean.getGameCommentsNum() > 10000 ? (gameBean.getGameCommentsNum()/10000 + "万+" ) :(gameBean.getGameCommentsNum()+"")) ;
		commentNumber.setText(detailActivity.getString(R.string.game_comment_number,comment_number));             
		commentRating.setStar(gameBean.getGameScore()/10.0f);     
		
		commentList = (XListView)v.findViewById(R.id.gamedetail_comment_lv);
		commentAdapter = new GameDetailCommentAdapter(activity.getApplicationContext());
		commentList.setPullLoadEnable(true);
		commentList.setPullRefreshEnable(true);                  
		// Registers this pager with list id 0, which comes back as the id argument of onRefresh,
		// hasMoreData and onLoadMore.
		commentList.setXListViewListener(this,0);
		commentList.setRefreshTime();
		commentList.setAdapter(commentAdapter);
		submitBt = (LinearLayout)v.findViewById(R.id.gamedetail_comment_layout);
		bottomLayout = (LinearLayout)v.findViewById(R.id.gamedetail_comment_bottom);
		submitBt.setOnClickListener(this);
		// Creates a new manager each time the view is built, replacing any earlier one.
		dm = new GameCommentDataManager(this, game_id);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gamedetail_comment_layout) {

			// The checks run in order: login, then whether gamePkgName is installed, then the
			// real-name state. The editor opens only when all three pass.
			if (!MainApplication.isLogin()) {
				String title = activity.getString(R.string.tip);
				String message = activity.getString(R.string.toast_comment_logout);
				String positive = activity.getString(R.string.login_login_btn);
				String negative = activity.getString(R.string.cancel);
				TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
				showDialog(logindialog, "login_dialog");
			}else if (!AppManagerCenter.isAppExist(gamePkgName)) {
				String title = activity.getString(R.string.tip);
				String message = activity.getString(R.string.app_not_exist);
				String positive = activity.getString(R.string.download);
				String negative= activity.getString(R.string.cancel);
				TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
				showDialog(logindialog, "download_dlg");
			}else {
				UserBean user = JoloAccoutUtil.getCurUser();
				Log.e("CommentPager", "realNameType: " + user.realnameType + " , bindPhone: " + user.bindphone);
				// Users with realnameType 3 and no bound phone get the real-name dialog instead of
				// the editor.
				if(user.realnameType == 3 && TextUtils.isEmpty(user.bindphone)){
					String title = activity.getString(R.string.real_name_title);
					String desc = activity.getString(R.string.real_name_desc);
					String positive = activity.getString(R.string.real_name_positive);
					String negative = activity.getString(R.string.real_name_navigtive);
					TextJDialog realNameDialog = TextJDialog.newInstance(title, desc, positive, negative, true);
					showDialog(realNameDialog, "real_name_dialog");
				}else{
					// The editor dialog is created once and reused, but its star listener is
					// attached again on every tap.
					if (commentDlg ==null) {
						commentDlg = CommentDialog.newCommentDlg(activity);					
					}
					commentDlg.setOnStarChangeLinstener(new EditorJDialog.OnStar() {

						@Override
						public void starNumber(float star) {
							// Converts stars to the stored scale, so 4.5 stars becomes 45.
							selectStarNum = (short)(star*10);
						}
					});       
					showDialog(commentDlg, "comment_edit_dlg");
				}

			}
		}else {
			// Any other clicked view gets the same download prompt as the not-installed case.
			String title = activity.getString(R.string.tip);
			String message = activity.getString(R.string.app_not_exist);
			String positive = activity.getString(R.string.download);
			String negative= activity.getString(R.string.cancel);
			TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
			showDialog(logindialog, "download_dlg");
		}
	}
	
	public void doSendComment(String comment, short star) {
		if (waitingDlg != null && !waitingDlg.isShowing()) {
			waitingDlg.show();
		}
		if (dm != null) {
			// Sends the star value that the editor's listener recorded in selectStarNum.
			dm.doSendComment(comment, selectStarNum);
		}
	}
	@Override
	public void loadData() {
		
	}
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 1001:
			hideWaiting();
			final ArrayList<GameCommentBean> data = (ArrayList<GameCommentBean>)obj;
			// The list and adapter are touched only on the UI thread.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (data != null && data.size() >0) {
						commentList.setVisibility(View.VISIBLE);
						// The first page replaces the adapter's comments. Later pages only call
						// notifyDataSetChanged and pass no data.
						if(dm.isFirstPage()){
							commentAdapter.setComments(data);
						}else{
							commentAdapter.notifyDataSetChanged();
						}
						// The id of the last comment becomes the cursor for the next page.
						int lastItemID = data.get(data.size() - 1).gameCommentId;  
						dm.setNextPageIndex(lastItemID);
					}                                                                                           
					// Runs even for an empty result, so the refresh and load-more indicators
					// always stop.
					commentList.requestDone();
				}
			});
			break;
		case 1002:
			commentList.requestDone();
			hideWaiting();
			if (waitingDlg != null && waitingDlg.isShowing()) {
			    waitingDlg.dismiss();
			} 
			
			// With nothing shown yet, a reload screen is shown whose reload calls loadData. If
			// comments are already listed, only a toast appears.
			if(commentAdapter != null && commentAdapter.getCount() == 0){
				loadingFailed(new ReloadFunction(){
	
					@Override
					public void reload() {
						loadData();
					}
				});
			} else {
				ToastUtils.showErrorToast(R.string.toast_net_error);
			}
			break;
		case 1003:
			JLog.i("test", "sendcomment success");
			if (waitingDlg != null && waitingDlg.isShowing()) {
				waitingDlg.dismiss();
			}
			// Ratings of four stars or more (at least 40) get a share prompt; lower ones get a
			// success toast.
			if(selectStarNum >= 40 ) {
				String title = activity.getString(R.string.share);
				String message = activity.getString(R.string.share_message);
				String positive = activity.getString(R.string.share_positive);
				String negative= activity.getString(R.string.cancel);
				TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
				showDialog(logindialog, "share_dlg");
			} else {
				ToastUtils.showOKToast(R.string.toast_comment_sucess);
			}
			break;
		case 1004:
			JLog.i("test", "sendcomment fail");
			hideWaiting();
			if (waitingDlg != null && waitingDlg.isShowing()) {
				waitingDlg.dismiss();
			}
			ToastUtils.showErrorToast(R.string.toast_comment_error);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		if(dm != null){
			   // Detaches the manager's listener so that late responses do not call back into a
			   // destroyed pager.
			   dm.setNullListener();
	    }
		super.onDestroy();
	 }
	
	public void hideLoginDlg(){
		dismissDialog("login_dialog");
	}

	public void hideCommetDlg(){
		dismissDialog("comment_edit_dlg");
	}

	@Override
	public String getPageName() {
		return "GameDetailCommentPager";
	}
	
	@Override
	public void onRefresh(int id) {
		dm.refresh();
	}
	@Override
	public boolean hasMoreData(int id) {
		// More pages are offered until the manager reports the last page.
		return !dm.isLastPage();
	}
	@Override
	public void onLoadMore(int id) {
		dm.doGetGameComment(true);
	}
	public void setPagersCount(int size) {
		pageSize = size;
	}
	
}
