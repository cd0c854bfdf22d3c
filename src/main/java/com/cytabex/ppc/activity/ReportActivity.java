/*
 * Lets the user pick a reason for reporting the game whose code arrives as "report_gamecode" in
 * the "bundle" intent extra, optionally type free text, and submit it. onCreate wires the views
 * and listeners, then asks ReportDataManager for the reason list and shows a waiting dialog. Every
 * answer returns through onBack: what 1 fills the list, 3 carries the send response, and 2 and 4
 * show a network error. Tapping a reason stores its id and enables or disables submit. Submitting
 * requires login, turns the stored ids into ReportItems and sends them with the game code.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.net.datasource.report.GetReportData;
import com.prinorio.net.datasource.report.SendReportData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.ReportMutipleAdapter;
import com.prinorio.ui.adapter.ReportSingleAdapter;
import com.prinorio.ui.datamgr.ReportDataManager;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends ActionBarActivity{
	
	private ListView report_type_lv;
	private LinearLayout report_reason_ll;
	private ReportSingleAdapter reasonSingleAdapter;
	private ReportMutipleAdapter reasonMutipleAdapter;
	private ReportDataManager reportDataManager=null;
	private TextView report_submit_btn;
	private GetReportData getData=null;
	private SendReportData sendData=null;
	private String gamecode;
	/**
	 * Reason ids to submit; null until the first reason is tapped, then replaced by a new
	 * one-element list on every tap.
	 */
	private List<Integer> stebIdList;
	private EditText game_report_et;
	private static final String WAITING_DIALOG = "waiting_dialog";
	public static final String LOGIN_DIALOG = "login_dialog";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		setTitle(R.string.game_report);
		Intent inIntent = getIntent();
		Bundle bundle = inIntent.getBundleExtra("bundle");
		if (bundle != null) {
			gamecode = bundle.getString("report_gamecode");

		}
		report_type_lv = (ListView) this.findViewById(R.id.report_type_lv);
		report_reason_ll = (LinearLayout) this.findViewById(R.id.report_reason_ll);
		report_submit_btn = (TextView) this.findViewById(R.id.report_submit_btn);
		game_report_et = (EditText) this.findViewById(R.id.game_report_et);
		 reasonSingleAdapter = new ReportSingleAdapter();
		
		report_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list gets its adapter only in onBack case 1, which also sets getData, so
				// getData is filled before any row can be tapped. In single-choice mode the
				// checked position is the tapped row. Its reasonId sets the state: -1 greys out
				// and disables submit, any other id enables it, and 1 also reveals the free-text
				// area.
				int chooseId=getData.resaonItems.get(report_type_lv.getCheckedItemPosition()).reasonId;
				stebIdList = new ArrayList<Integer>();
				stebIdList.add(chooseId);
				if(chooseId!=-1){
					report_submit_btn.setBackgroundResource(R.color.btn_background_red);
					report_submit_btn.setTextColor(getResources().getColor(R.color.white));
					report_submit_btn.setEnabled(true);
				}
				else {
					report_submit_btn.setBackgroundResource(R.color.btn_background_gray);
					report_submit_btn.setTextColor(getResources().getColor(R.color.text_color_99));
					report_submit_btn.setEnabled(false);
				}
				if(chooseId==1){
					report_reason_ll.setVisibility(View.VISIBLE);
				}else{
					report_reason_ll.setVisibility(View.GONE);
				}		
				reasonSingleAdapter.setSelectId(chooseId);
				reasonSingleAdapter.notifyDataSetChanged();
				
			}
		});
		
		report_submit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!MainApplication.isLogin()) {// 没登录去登录
					String title = getString(R.string.tip);
					String message = getString(R.string.toast_report_logout);
					String okTitle = getString(R.string.login_login_btn);
					String cancelTitle = getString(R.string.cancel);
					TextJDialog logindialog = TextJDialog.newInstance(title, message, okTitle, cancelTitle, true);
					// The LOGIN_DIALOG tag makes the dialog's confirm button reach
					// doPositiveClick, which starts the login flow.
					showDialog(logindialog, LOGIN_DIALOG);
					return;
				}
				ArrayList<SendReportData.ReportItem> reasonList = new ArrayList<SendReportData.ReportItem>();
				
				// Until a reason has been tapped, nothing is sent and no waiting dialog appears.
				if(stebIdList!=null){
					for (int i = 0; i < stebIdList.size(); i++) {
						SendReportData.ReportItem reportItem = new SendReportData.ReportItem();
						reportItem.reasonId = stebIdList.get(i);
						// Only reason 1 carries the typed text, trimmed; every other reason sends
						// an empty message. For example, reason 1 with "  spam " in the field
						// sends reasonId 1 and "spam".
						if (stebIdList.get(i) == 1) {
							String txt = game_report_et.getText().toString().trim();
							reportItem.reportMsg = txt;
						} else {
							reportItem.reportMsg = "";
						}
						reasonList.add(reportItem);
					}
					reportDataManager.sendReport(reasonList, gamecode);
					showWaitingDialog();
				}
			}
		});
		
		// The submit listener above uses this manager only when clicked, so creating it here is
		// early enough; the reason list arrives later through onBack.
		reportDataManager = new ReportDataManager(this);
		reportDataManager.getReports();
		showWaitingDialog();
	}

	
	
	@Override
		public void doPositiveClick(String tag, Object result) {
			if (LOGIN_DIALOG.equals(tag)) {
				UIUtils.doLogin(this, 0);
			}
		}
	
	
		@Override
		public void doNegativeClick(String tag) {
			super.doNegativeClick(tag);
		}

	private void showWaitingDialog() {
		String message = getString(R.string.dlg_waiting_tv);
		showDialog(DialogUtils.createWaitingDialog(message), WAITING_DIALOG);
	}


	@Override
	public String getActivityName() {
		return "ReportActivity";
	}
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// The codes are 1 for the reason list, 3 for the send response, and 2 and 4 for failures,
		// which are both shown as a network error.
		switch (what) {
		case 1:
			getData=(GetReportData) obj;
			reasonSingleAdapter.setContext(this);
			reasonSingleAdapter.setDatas(getData.resaonItems);
			report_type_lv.setAdapter(reasonSingleAdapter);
			report_type_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			break;
		case 2:
			this.onFailed();
			break;
		case 4:
			this.onFailed();	
			break;
		case 3:
			sendData=(SendReportData) obj;
			ToastUtils.showToast(sendData.responseMsg);
			// The server message is toasted in every case, but the screen closes only when
			// reponseCode is 200.
			if(sendData.reponseCode == 200){
				this.finish();
			}
			break;
		default:
			break;
		}
		// This runs after every case, including unknown codes, so the waiting dialog of each
		// request closes whatever the outcome.
		dismissDialog( WAITING_DIALOG);
	}
	
	
	
	private void onFailed() {
		ToastUtils.showErrorToast(R.string.toast_net_error);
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



}
