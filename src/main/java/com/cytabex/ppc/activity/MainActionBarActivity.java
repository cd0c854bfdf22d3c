/*
 * Shows a rotating search hot keyword as the action bar title. onStart creates a HotKeyDataManager
 * and posts a task that asks it to fetch a keyword and sends message 1 to the handler. The handler
 * copies the manager's word into currentKeyWord and the title. The task reposts itself every 3
 * seconds until onStop removes it. Tapping the title opens search with the current word.
 */
package com.cytabex.ppc.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.HotKeyDataManager;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public abstract class MainActionBarActivity extends ActionBarActivity {

	public static final int WHAT_SUCESS_HOTKEY = 11;
	public static final int WHAT_SUCESS_SEARCH = 12;
	public static final int WHAT_FAILED_HOTKEY = 13;
	public static final int WHAT_FAILED_SEARCH = 14;

	/**
	 * Created in onStart. The handler, the task and onHotKeySuccess all dereference it, so they
	 * must not run before onStart.
	 */
	private HotKeyDataManager hotKeyDataManager = null;
	/**
	 * Stays null until the handler first runs; a title tap before then passes null to the search
	 * screen.
	 */
	private String currentKeyWord;
	@Override
	protected int getActionLayoutId() {
		return R.layout.action_main_bar;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.title_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 把当前热词传给搜索界面
				UIUtils.gotoSearchActivityWithHotKey(currentKeyWord);
			}
		});
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 1:
			onHotKeySuccess((HotKeyData) obj);
			break;
		default:
			break;
		}
	}

	private void onHotKeySuccess(HotKeyData obj) {
		// Takes the word from the manager, not from obj, and leaves currentKeyWord unchanged.
		setTitle(hotKeyDataManager.getHotKeyWord());
	}

	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				currentKeyWord = hotKeyDataManager.getHotKeyWord();
				setTitle(currentKeyWord);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	// 每3秒刷新一次标题栏热词
	private Runnable getSearchKeyTask = new Runnable() {
		@Override
		public void run() {
			hotKeyDataManager.doGetHotKey();
			mHanlder.sendEmptyMessage(1);
			// Reposting itself keeps the refresh running until onStop removes it.
			mHanlder.postDelayed(this, 3 * 1000);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		hotKeyDataManager = new HotKeyDataManager(MainActionBarActivity.this);
		mHanlder.postDelayed(getSearchKeyTask, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the refresh while the activity is not visible; the next onStart builds a new
		// manager and posts the task again.
		mHanlder.removeCallbacks(getSearchKeyTask);

	}

}
