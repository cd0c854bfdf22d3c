/*
 * Shows one game's vouchers under a header with the game's icon, name and voucher count, and lets
 * the user open a voucher or buy or claim it. The game comes from the launching intent.
 * TicketStoreMgr loads vouchers page by page into aList, which the inner adapter reads directly,
 * and onBack appends each page. A buy or claim tap first checks login, then asks
 * TicketBuyChanceMgr whether the user may buy. A success code shows a confirmation dialog, whose
 * OK button builds a payment order and opens TicketBuyActivity.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.TicketBaseAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketBuyChanceMgr;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.TicketDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Activity state is shared with the inner adapter: aList is both the accumulated result of every
 * loaded page and the adapter's row source, and gameName and gameIcon are reused when building
 * purchase screens.
 */
public class TicketStoreStuListActivity extends ActionBarActivity {
	public static final String KEY_TICKET = "key_ticket";
	/**
	 * Grows by one page per onBack and is emptied only before a fresh first-page request.
	 */
	private ArrayList<GameTicket> aList = new ArrayList<GameTicket>();
	private String gameName;
	private String gameCode;
	private String gameIcon;
	private ListView listView;
	private MyAdapter adapter;
	private ImageView gameIconIV;
	private TextView gameNameTV;
	private TextView gameTicketNumTV;
	private LinearLayout noNetWorkLL;
	private static final String LOGIN_DIALOG = "login_dialog";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setNeedAddWaitingView(true);
		this.setContentView(R.layout.ticket_sub_listview);
		this.setTitle(R.string.ticket_center_stu_list_titile);

		showDownloadBtn();
		showSearchIcon();
		
		// The header must be added before setAdapter is called, which happens later in onBack.
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(10);
		View headView = View.inflate(this,
				R.layout.activity_ticketstore_stu_list_head, null);
		headView.setOnClickListener(null);// 表头自行消费点击事件
		gameIconIV = (ImageView) headView.findViewById(R.id.gameicon_iv);
		gameNameTV = (TextView) headView.findViewById(R.id.gamename_tv);
		gameTicketNumTV = (TextView) headView
				.findViewById(R.id.gameticket_num_tv);
		listView.addHeaderView(headView);
		adapter = new MyAdapter(this);
		
		//网络错误处理
		noNetWorkLL = (LinearLayout) findViewById(R.id.network_error_ll);
		Button reloadBtn = (Button) findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the list before re-requesting keeps onBack's append from duplicating
				// rows already shown.
				if (ticketStoreMgr != null && gameCode != null) {
					aList.clear();
					adapter.notifyDataSetChanged();
					ticketStoreMgr.singlGameRequest(gameCode);
				}

			}
		});

		initData();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The parent's adapter wraps MyAdapter with the header, so position counts the
				// header as 0; the wrapper returns null for the header row, which the null check
				// skips.
				GameTicket ticket = (GameTicket) ((Adapter) parent.getAdapter()).getItem(
						position);
				if (ticket != null) {
					Intent intent = new Intent(TicketStoreStuListActivity.this,
							TicketDetailActivity.class);
					intent.putExtra("ticket_apply_game", gameName);
					intent.putExtra("key_ticket_gamecode", gameCode);
					intent.putExtra("ticket_bind_game_icon", gameIcon);
					Bundle bundle = new Bundle();
					bundle.putSerializable("GameTicket", ticket);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Because the header occupies position 0, the last visible position equals
				// adapter.getCount() only when the final voucher row is on screen; e.g. 10
				// vouchers put the last row at position 10.
				int p = listView.getLastVisiblePosition();
				if (p == adapter.getCount()
						&& ticketStoreMgr.hasMore()) {
					// More is requested only once scrolling stops, so a fling does not fire
					// repeated page requests.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						ticketStoreMgr.requestMore();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		
	}

	/**
	 * Created once in initData; the reload button and scroll listener reuse it to request the
	 * first page again or the next page.
	 */
	private TicketStoreMgr ticketStoreMgr;

	private void initData() {
		//获取别人传递过来的对象
		GameTicketItem gameTicketItem = (GameTicketItem) getIntent().getExtras().get(KEY_TICKET);
		if(gameTicketItem != null){
			gameName = gameTicketItem.getGameName();
			gameCode = gameTicketItem.getGameCode();
			gameIcon = gameTicketItem.getGameIconSmall();
			gameNameTV.setText(gameName);
			Picasso
			.with(this)
			.load(gameIcon)
			.placeholder(R.drawable.ticket_defulat_gameicon)
			.error(R.drawable.ticket_defulat_gameicon)
			.into(gameIconIV);
			gameTicketNumTV.setText(String.valueOf(gameTicketItem.getTicketNumber()));

			// The "system" code, in any letter case, is sent to the server as an empty code; the
			// detail and purchase screens also receive the empty code.
			if(gameCode.equalsIgnoreCase("system")){
				gameCode = "";
			}
			// 加载游戏详情代金券数据
			if (ticketStoreMgr == null) {
				ticketStoreMgr = new TicketStoreMgr(TicketStoreStuListActivity.this);
				aList.clear();
				ticketStoreMgr.singlGameRequest(gameCode);
				showWaiting();
			}
		}
	}

	/**
	 * Receives each page result from TicketStoreMgr and shows the network error panel whenever no
	 * network is available, whatever the result.
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

		noNetWorkLL.setVisibility(CommonUtils.checkNetWorkUse(this) ? View.GONE
				: View.VISIBLE);

		if (obj instanceof AbstractNetData) {
			// Any AbstractNetData reaching this callback is treated as a TicketStoreData.
			TicketStoreData data = (TicketStoreData) obj;
			if(data.GameTicket != null && data.GameTicket.size() > 0){
				aList.addAll(data.GameTicket);
				adapter.setData(aList);
				// The adapter is attached on the first non-empty page; later pages only notify it.
				// An empty or null page leaves the list unchanged.
				if (listView.getAdapter() == null) {
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
		hideWaiting();
	}
	
	/**
	 * Positive button of the login prompt shown by checkBuyChance starts the login flow.
	 */
	@Override
	public void doPositiveClick(String tag, Object result) {
		if (LOGIN_DIALOG.equals(tag)) {
			UIUtils.doLogin(this, 0);
		}
	}

	/**
	 * Builds one voucher row per entry of aList and wires its buy or claim button to
	 * checkBuyChance.
	 */
	@SuppressLint("ViewHolder")
	class MyAdapter extends TicketBaseAdapter {

		/**
		 * Ticket type codes compared against GameTicket.getTicketType() to pick the button style
		 * and action.
		 */
		public final Byte FREE_GET = 1; // 免费领取

		public final Byte SYSTEM_SEND = 2;// 系统发放

		public final Byte MONEY_GET = 3; // 用户购买领取

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder = null;
			// Inflated rows keep their child views in a ViewHolder tag so recycled rows skip
			// findViewById.
			if (convertView == null) {
				vHolder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.ticket_gamedetail_listview_item, null);
				vHolder.bgRealAccountTV = (TextView) convertView
						.findViewById(R.id.bg_big_explain_tv);
				vHolder.saleAccountTV = (TextView) convertView
						.findViewById(R.id.ticket_sale_amount_tv);
				vHolder.RealAccountTV = (TextView) convertView
						.findViewById(R.id.ticket_real_amount_tv);
				vHolder.remainTV = (TextView) convertView
						.findViewById(R.id.remain_tv);
				vHolder.remainProgressBar = (ProgressBar) convertView
						.findViewById(R.id.remain_progressbar);
				vHolder.ticketNameTV = (TextView) convertView
						.findViewById(R.id.ticket_name_desc);
				vHolder.lastTimeDescTV = (TextView) convertView
						.findViewById(R.id.about_lasttime_desc_tv);
				vHolder.buyOrFreeTV = (TextView) convertView
						.findViewById(R.id.buy_tv);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}

			// Positions here are the adapter's own and exclude the header, so they index aList
			// directly.
			final GameTicket ticketBean = aList.get(position);

			if (ticketBean != null) {
				// 代金券面额( 不用管系统发放或者用户购买,都显示,且不变)
				String bgRealAmount = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
				bgRealAmount = context.getString(R.string.ticket_real_money,bgRealAmount);
				vHolder.bgRealAccountTV.setText(bgRealAmount);

				vHolder.ticketNameTV.setText(ticketBean.getTicketName());

				// 实际价格
				String saleAccount = CommonUtils.Integer2Float2String(ticketBean.getSaleAmount());
				saleAccount = context.getString(R.string.ticket_unit,saleAccount);
				vHolder.saleAccountTV.setText(saleAccount);

				// 原价(划线显示)
				String RealAccount = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
				RealAccount = context.getString(R.string.ticket_unit2,RealAccount);
				vHolder.RealAccountTV.setText(RealAccount);
				vHolder.RealAccountTV.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);

				// 有效期
				String lastTime = ticketBean.getTicketEndTimeDesc();
				vHolder.lastTimeDescTV.setText(lastTime);

				// 剩余量
				if (ticketBean.getTicketNum() > 0) {
					// The label shows the remaining share and the bar shows the used share; e.g.
					// 30 left of 120 gives 30*100/120 = 25, so "25%" and a bar at 75. Integer
					// division rounds down, and the check on the total avoids dividing by zero.
					int progress = ticketBean.getTicketNumRemain() * 100
							/ ticketBean.getTicketNum();
					String p = new StringBuilder(String.valueOf(progress))
							.append("%").toString();
					vHolder.remainTV
							.setText(context.getString(R.string.ticket_remain, p));
					vHolder.remainProgressBar.setProgress(100 - progress);

				}

				// Sold-out check comes first so an exhausted ticket shows the gray button whatever
				// its type; the listener is cleared because the row view may be recycled from a
				// clickable one. SYSTEM_SEND and other types hide the button.
				vHolder.buyOrFreeTV.setVisibility(View.VISIBLE);
				if (ticketBean.getTicketNumRemain() <= 0) {
					vHolder.buyOrFreeTV
							.setText(context.getResources().getString(R.string.ticket_without));
					vHolder.buyOrFreeTV
							.setBackgroundResource(R.drawable.btn_gray2_shape_rect);
					vHolder.buyOrFreeTV.setOnClickListener(null);

				} else if (ticketBean.getTicketType().equals(MONEY_GET)) {
					// 代金券点击购买
					vHolder.buyOrFreeTV
							.setBackgroundResource(R.drawable.btn_red_shape_rect);
					vHolder.buyOrFreeTV.setText(context.getString(R.string.ticket_atonce_buy));
					vHolder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							checkBuyChance(ticketBean);
						}
					});
				} else if (ticketBean.getTicketType().equals(FREE_GET)) {
					vHolder.buyOrFreeTV
							.setBackgroundResource(R.drawable.btn_blue_shape_rect);
					vHolder.buyOrFreeTV.setText(context.getString(R.string.ticket_free_get));
					vHolder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							checkBuyChance(ticketBean);
						}
					});
				} else {
					vHolder.buyOrFreeTV.setOnClickListener(null);
					vHolder.buyOrFreeTV.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
		/**
		 * 购买代金券之前做校验
		 */
		private void checkBuyChance(final GameTicket ticketBean) {
			if(!MainApplication.isLogin() || ticketBean == null){
				String dialogTitle = getString(R.string.tip);
				String dialogContext = getString(R.string.detail_no_login_hint);
		        String dialogOk = getString(R.string.login_login_btn);
		        String dialogCancel = getString(R.string.cancel);

		        TextJDialog logindialog = TextJDialog.newInstance(
		        		dialogTitle,
		        		dialogContext,
		        		dialogOk, dialogCancel, true);
		        showDialog(logindialog, LOGIN_DIALOG);
			}else{
				// The answer arrives asynchronously; only AbstractNetData results are handled, and
				// any other object is ignored.
				DataManagerCallBack callback = new DataManagerCallBack() {
					
					@Override
					public void onBack(int what, int arg1, int arg2, Object obj) {
						if(obj != null && obj instanceof AbstractNetData){
							AbstractNetData response = (AbstractNetData)obj;
							int code = response.reponseCode;
							String msg = response.responseMsg;
							// Only code 200 proceeds to purchase; otherwise the server message is
							// shown, or a default toast if it is empty or null.
							if(code == 200){
								gotoBuyTicket(ticketBean);
							}else{
								if(TextUtils.isEmpty(msg)){
									CommonUtils.showSingleToast(context, R.string.thicke_chance_toast);
								}else{
									CommonUtils.showSingleToast(context, msg);
								}
							}
						}
					}
				};
				TicketBuyChanceMgr chanceMgr = new TicketBuyChanceMgr(callback);
				// The chance check is sent with the ticket's own game code rather than the
				// activity's gameCode.
				chanceMgr.Request(ticketBean.getTicketCode(), ticketBean.getGameCode());
			}
		}
		/**
		 * Shows a confirmation dialog for the voucher; its OK button turns the voucher into a
		 * payment order and hands it to TicketBuyActivity.
		 */
		private void gotoBuyTicket(final GameTicket ticketBean) {
			View.OnClickListener okListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag matches the one the dialog is shown under below.
					TicketStoreStuListActivity.this.dismissDialog("ticketDialog");
					String applygamename = ticketBean.getGameName();
					if (applygamename == null) {
						applygamename = "未部署为通用代金劵";
					}
					String gamecode = ticketBean.getGameCode();
					// The order id is the current time in milliseconds, so two orders made in the
					// same millisecond share an id.
					String gameorderid = System.currentTimeMillis()+"";
					String usercode = BaseApplication.getUserCode();
					String sessionid = BaseApplication.getSessionId();
					// The order amount is the raw sale amount as stored, not the formatted string
					// shown in the row.
					String orderamount = String.valueOf(ticketBean.getSaleAmount());
					String reserved = ticketBean.getTicketCode();
					String ordername = "购买代金劵";
					String productname = "购买代金劵";
					
					// The ticket code travels as the order's reserved field; the order is
					// serialized to JSON for TicketBuyActivity.
					JoloPayJoloOrder order = new JoloPayJoloOrder(applygamename,gamecode,gameorderid,reserved,ordername,productname,orderamount,"",usercode,sessionid);
					Intent intent2 = new Intent(TicketStoreStuListActivity.this,TicketBuyActivity.class);
					intent2.putExtra("recharge_req_order", order.toJsonOrder());
					intent2.putExtra("ticket_bind_game_icon", gameIcon);
					Bundle bundle = new Bundle();
					bundle.putSerializable("key_bundle", ticketBean);
					intent2.putExtras(bundle);
					startActivity(intent2);
				}
			};
			TicketDialog ticketDialog = new TicketDialog(gameName,BaseApplication.getUserNickName(),ticketBean.getRealAmount(),ticketBean.getSaleAmount(),ticketBean.getTicketEndTimeDesc(),okListener);
			
			if(ticketDialog != null && ticketDialog.getDialog() != null && ticketDialog.getDialog().isShowing()){
				ticketDialog.dismiss();
			}
			ticketDialog.show(getSupportFragmentManager(), "ticketDialog");
		}

	}
	/**
	 * Holds the child views of one inflated row so a recycled row can be refilled without looking
	 * them up again.
	 */
	static class ViewHolder {
		public TextView bgRealAccountTV;
		public TextView saleAccountTV;
		public TextView RealAccountTV;

		public TextView remainTV;
		public ProgressBar remainProgressBar;

		public TextView ticketNameTV;
		public TextView lastTimeDescTV;
		public TextView buyOrFreeTV;
	}

	@Override
	public String getActivityName() {
		return "TicketCenterActivity";
	}
	
	

}
