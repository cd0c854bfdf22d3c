/*
 * Shows the user's message list, opens a message in a detail screen, and offers a selection mode
 * for checking and deleting messages. onResume asks GetUserMsgMgr for messages. The results come
 * back through callBack, which replaces userMsgs, switches between the empty text and the select
 * button, and refreshes the adapter. The rows read the shared flags isShowCheckBox and
 * isOnChooseState, so every mode change sets those flags first and then calls
 * notifyDataSetChanged. The checked state lives on each UserMsg, so select-all and delete work on
 * the list items rather than on the views.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorio.net.beans.UserMsg;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GetUserMsgMgr;
import com.prinorio.ui.util.CommonViewHolder;
import com.cytabex.ppc.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends RootActivity {
	/**
	 * selectTV enters selection mode, allSelectTv toggles checking every message, and btnDeleteTv
	 * deletes the checked ones.
	 */
	private TextView selectTV, btnDeleteTv, allSelectTv;
	/**
	 * Decides whether rows show their check boxes. It is set together with isOnChooseState on
	 * entering selection mode and cleared with it on leaving.
	 */
	private boolean isShowCheckBox = false;
	/**
	 * Current state of the select-all toggle, which also picks the label shown on allSelectTv.
	 */
	private boolean isAllSelected = false;
	/**
	 * While true, a newly bound row gets a click listener that toggles its check instead of
	 * opening the message.
	 */
	private boolean isOnChooseState = false;
	private GetUserMsgMgr userMsgMgr;
	/**
	 * Backing list of the adapter. It stays null until the first result arrives and is replaced on
	 * each load rather than merged.
	 */
	private List<UserMsg> userMsgs;
	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private ListView messageLv;

	/**
	 * Receives load results from GetUserMsgMgr. Code 2 takes the list from obj, code 3 reads it
	 * back from the manager, and any other code shows the empty text.
	 */
	private DataManagerCallBack callBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, final Object obj) {
			// The spinner is hidden before branching, so it goes away on every result code,
			// failures included.
			loadingViewPb.setVisibility(View.GONE);
			switch (what) {
			case 2:

				// A null result for code 2 leaves the previous list and views as they were.
				if (obj != null) {
					// The assignment and view changes run inside runOnUiThread, so the adapter's
					// list is swapped on the thread that draws it.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							userMsgs = (List<UserMsg>) obj;
							// An empty list shows the no-more text and hides both select controls.
							// A non-empty list shows the list and the select button.
							if (userMsgs.size() == 0) {
								noMoreTv.setVisibility(View.VISIBLE);
								selectTV.setVisibility(View.GONE);
								allSelectTv.setVisibility(View.GONE);
							} else {
								messageLv.setVisibility(View.VISIBLE);
								selectTV.setVisibility(View.VISIBLE);
								noMoreTv.setVisibility(View.GONE);
							}
							mLvAdapter.notifyDataSetChanged();

						}

					});
				}
				break;

			case 3:
				userMsgs = userMsgMgr.getUserMsg();
				if (userMsgs.size() == 0) {
					noMoreTv.setVisibility(View.VISIBLE);
					selectTV.setVisibility(View.GONE);
					allSelectTv.setVisibility(View.GONE);
				} else {
					messageLv.setVisibility(View.VISIBLE);
					selectTV.setVisibility(View.VISIBLE);
					noMoreTv.setVisibility(View.GONE);
				}
				mLvAdapter.notifyDataSetChanged();
				break;

			default:
				noMoreTv.setVisibility(View.VISIBLE);
				selectTV.setVisibility(View.GONE);
				allSelectTv.setVisibility(View.GONE);

				break;
			}

		}
	};
	/**
	 * Adapter over userMsgs. Its count is 0 while the list is null, so the ListView shows no rows
	 * until a load completes.
	 */
	private BaseAdapter mLvAdapter = new BaseAdapter() {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return userMsgs == null ? null : userMsgs.get(position);
		}

		@Override
		public int getCount() {
			return userMsgs == null ? 0 : userMsgs.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, MessageActivity.this,
					R.layout.message_xlv_item);
			final LinearLayout messageCkLL = holder.getView(R.id.message_ck_ll, LinearLayout.class);
			final CheckBox messageCk = holder.getView(R.id.message_ck, CheckBox.class);
			TextView myMessageTv1 = holder.getView(R.id.my_message_tv1, TextView.class);
			TextView messageDataTv = holder.getView(R.id.message_data_tv, TextView.class);
			ImageView isNewMsgIv = holder.getView(R.id.is_new_msg_iv, ImageView.class);
			if (userMsgs == null)
				return null;
			final UserMsg msgBean = userMsgs.get(position);
			// The new-message icon is visible only for unread messages.
			if (msgBean.isRead())
				isNewMsgIv.setVisibility(View.GONE);
			else
				isNewMsgIv.setVisibility(View.VISIBLE);

			myMessageTv1.setText(msgBean.getMsgTitle());
			messageDataTv.setText(msgBean.getMsgTimeNick());

			messageCk.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

			// The click behaviour is chosen when the row is bound, so every mode change must call
			// notifyDataSetChanged to rebind rows with the matching listener.
			if (isOnChooseState) {
				messageCkLL.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both the check box and the bean flag flip. The bean flag is what
						// select-all and delete read, and it is reapplied to the box on rebind.
						messageCk.toggle();
						msgBean.setChecked(!msgBean.isChecked());
					}

				});
			} else {
				// Long-pressing a row enters selection mode the same way the select button does,
				// then rebinds rows so their clicks toggle checks.
				messageCkLL.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showDeleteAnim(btnDeleteTv);
						isShowCheckBox = true;
						isOnChooseState = true;
						selectTV.setVisibility(View.GONE);
						allSelectTv.setVisibility(View.VISIBLE);
						mLvAdapter.notifyDataSetChanged();
						messageLv.requestFocus();
						// Returning true consumes the long-press.
						return true;
					}

				});

				messageCkLL.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Looks the message up again by the bound position, opens the detail
						// screen with its title, content and time as extras, and then tells the
						// manager the message was read.
						UserMsg msgBean = userMsgs.get(position);
						Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
						intent.putExtra("msgTitle", msgBean.getMsgTitle());
						intent.putExtra("msgContent", msgBean.getMsgCntent());
						intent.putExtra("date", msgBean.getMsgTimeNick());
						startActivity(intent);
						userMsgMgr.readMsg(msgBean);
					}
				});
			}

			// The check state always comes from the bean, so a reused row never keeps the previous
			// message's check.
			messageCk.setChecked(msgBean.isChecked());

			return holder.convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		// All three setup calls run here, before onResume starts a load whose callback touches
		// these views.
		initView();
		InitSelectMessageIV();
		InitDeleteMessageTV();
	}

	/**
	 * 选择全部消息
	 */
	private void InitSelectMessageIV() {
		selectTV = (TextView) findViewById(R.id.select_tv);
		allSelectTv = (TextView) findViewById(R.id.all_select_tv);
		selectTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isOnChooseState = true;
				showDeleteAnim(btnDeleteTv);
				selectTV.setVisibility(View.GONE);
				allSelectTv.setVisibility(View.VISIBLE);
				isShowCheckBox = true;
				mLvAdapter.notifyDataSetChanged();
			}

		});

		allSelectTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips isAllSelected, swaps the label, and copies the new value into
				// every loaded message's checked flag.
				if (!isAllSelected) {
					isAllSelected = true;
					allSelectTv.setText(R.string.cancel_all_select);
				} else {
					isAllSelected = false;
					allSelectTv.setText(R.string.jolo_all_select);
				}
				for (UserMsg userMsg : userMsgs)
					userMsg.setChecked(isAllSelected);
				mLvAdapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * 删除选中的消息
	 */
	private void InitDeleteMessageTV() {
		btnDeleteTv = (TextView) findViewById(R.id.btn_delete_tv);
		btnDeleteTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens before a load or on an empty list.
				if (userMsgs == null || userMsgs.size() == 0)
					return;
				// Checked messages are deleted through the manager inside the loop but removed
				// from userMsgs only afterwards, because removing from a list while iterating it
				// with for-each throws ConcurrentModificationException.
				List<UserMsg> deletaList = new ArrayList<UserMsg>();
				for (UserMsg msgBean : userMsgs) {
					if (!msgBean.isChecked())
						continue;
					deletaList.add(msgBean);
					userMsgMgr.deleteMsg(msgBean);
				}
				userMsgs.removeAll(deletaList);
				mLvAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		getUserMsg();
		mLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Creates the manager on the first call only, with callBack as its listener, then asks it for
	 * the latest messages and for its stored list.
	 */
	public void getUserMsg() {
		if (userMsgMgr == null)
			userMsgMgr = new GetUserMsgMgr(callBack, this);
		userMsgMgr.getLatestMsg((byte) 2);
		userMsgMgr.getUserMsg();

	}

	private void initView() {
		messageLv = (ListView) findViewById(R.id.message_xlv);
		loadingViewPb = (ProgressBar) findViewById(R.id.loading_view_pb);
		noMoreTv = (TextView) findViewById(R.id.no_more_gift_tv);
		messageLv.setAdapter(mLvAdapter);

	}

	/**
	 * Layout click handler that clears the selection flags and hides the delete button before
	 * closing the screen.
	 */
	public void onBackGame(View view) {
		isOnChooseState = false;
		isShowCheckBox = false;
		isAllSelected = false;
		btnDeleteTv.setVisibility(View.GONE);
		finish();
	}

	@Override
	public void onBackPressed() {
		// In selection mode, back only leaves the mode: the select controls swap back, the flags
		// clear, rows rebind without check boxes, and the delete button slides out. The beans keep
		// their checked flags until a reload replaces the list.
		if (isShowCheckBox) {// 当前是编辑状态，按返回
			allSelectTv.setVisibility(View.GONE);
			selectTV.setVisibility(View.VISIBLE);
			isOnChooseState = false;
			isShowCheckBox = false;
			isAllSelected = false;
			mLvAdapter.notifyDataSetChanged();
			hideDeleteAnim(btnDeleteTv);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 展示删除按钮的动画
	 * 
	 * @param view
	 */
	private void showDeleteAnim(View view) {
		view.setVisibility(View.VISIBLE);
		// The view is made visible, then slides from one own height below its place up into
		// position over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(200);
		view.startAnimation(ta);
	}

	/**
	 * 隐藏删除按钮的动画
	 * 
	 * @param view
	 */
	private void hideDeleteAnim(final View view) {
		// The reverse slide, from its place down by one own height. The view is set to GONE only
		// when the animation ends, so it stays visible while it moves.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		ta.setDuration(200);
		view.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public String getActivityName() {

		return MessageActivity.class.getSimpleName();
	}

	/**
	 * This activity's own callback does nothing. List results go to callBack instead.
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

	}

}
