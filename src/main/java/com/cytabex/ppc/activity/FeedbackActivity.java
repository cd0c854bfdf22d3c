/*
 * Shows the feedback conversation and an input box, while FeedbackDataManager loads history and
 * sends messages, reporting back through onBack by code. A waiting dialog opens on the first load
 * and on each send, and it closes on any callback, on pause and on destroy. Code 3 appends items
 * at the end, scrolls down after 200 ms and clears the editor. Code 1 prepends older items and
 * keeps the reading position, while codes 2 and 4 show a network error. Scrolling at the top of a
 * list taller than the screen requests more history.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.prinorio.net.datasource.feedback.FeedbackData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.FeedbackAdapter;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

/**
 * 意见反馈界面
 * 
 */
public class FeedbackActivity extends ActionBarActivity {

	private static final String WAITING_DIALOG = "waiting_dialog";
	private EditText editor = null;
	private FeedbackDataManager feedbackDataManager = null;
	private ListView listView = null;
	private FeedbackAdapter adapter = null;
	private int firstVisiblePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		adapter = new FeedbackAdapter(getApplicationContext());
		editor = (EditText) findViewById(R.id.feedback_msg_et);
		
		InputFilter emojiFilter = UIUtils.getEmojiFilter();
		// Input is limited to 160 characters, with emoji filtered out first.
		InputFilter.LengthFilter lenFilter = new InputFilter.LengthFilter(160);
		editor.setFilters(new InputFilter[]{emojiFilter,lenFilter});
		
		listView = (ListView) findViewById(R.id.feedback_lv);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// True only when the list does not fit on screen, so a short list at row 0 does not
			// reload on every scroll.
			private boolean isCanScroll;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change while row 0 is first visible requests history again.
				if (firstVisiblePosition == 0 && isCanScroll) {
					feedbackDataManager.getFeedBacks();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (visibleItemCount == totalItemCount) {
					isCanScroll = false;
				} else {
					isCanScroll = true;
				}
				firstVisiblePosition = listView.getFirstVisiblePosition();
			}

		});
		setTitle(R.string.feedback_title);

		feedbackDataManager = new FeedbackDataManager(this);
		feedbackDataManager.getFeedBacks();

		showWaitingDialog();
	}

	/**
	 * 显示等待对话框
	 */
	private void showWaitingDialog() {
		String message = getString(R.string.dlg_waiting_tv);
		showDialog(DialogUtils.createWaitingDialog(message), WAITING_DIALOG);
	}

	/**
	 * 界面的点击事件
	 * 
	 */
	public void onClick(View v) {
		String content = editor.getText().toString();
		// Whitespace-only input is rejected and cleared; the text that is sent is trimmed.
		if (TextUtils.isEmpty(content.trim())) {
			ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
			editor.setText("");
		} else {
			feedbackDataManager.sendFeedBack(content.trim());
			showWaitingDialog();
		}
	}

	@Override
	protected void onDestroy() {
		dismissDialog(WAITING_DIALOG);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		dismissDialog(WAITING_DIALOG);
		super.onPause();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 3:
		{
			FeedbackData data = (FeedbackData) obj;
			adapter.addItems(data.items);
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView.setSelection(listView.getBottom());
				}
			}, 200);
			editor.setText("");
		}
			break;
		case 1:
		{
			FeedbackData data = (FeedbackData) obj;
			adapter.addItems(0, data.items);
			// Keeps the same row in view after prepending: 10 older items added while row 0 was
			// first visible give selection 10.
			listView.setSelection(data.items.size() + firstVisiblePosition);
			addHelpTips();
		}
			break;
		case 2:
		case 4:
			onFailed();
		}

		// The dialog is dismissed for every code, including ones not listed above.
		dismissDialog(WAITING_DIALOG);
	}

	/**
	 * 反馈信息为空时，显示提示信息
	 */
	private void addHelpTips() {
		// The help tip is added only when nothing else is listed, after a history load or a
		// failure.
		if (adapter.getCount() != 0) {
			return;
		}

		FeedbackData.FeedbackItem item = new FeedbackData.FeedbackItem();
		// The tip is timestamped with the current time, like a real message.
		item.createTime = System.currentTimeMillis();
		item.msgContent = getString(R.string.feedback_msg_help);
		adapter.addItem(item);
	}

	/**
	 * 网络获取反馈信息失败
	 */
	private void onFailed() {
		ToastUtils.showErrorToast(R.string.toast_net_error);
		addHelpTips();
	}

	@Override
	public String getActivityName() {
		return "FeedbackActivity";
	}
}
