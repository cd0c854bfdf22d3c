/*
 * Lets the signed-in user delete their account. The user types the password twice, and doCheckPwd
 * checks both entries. A confirmation dialog then sends the user name and password through
 * AccountLogoutManager, and accountLogoutCallBack handles the reply. On a 200 response it clears
 * the stored user info, the session, the user code and the isLoginSuccess flag, sends
 * bc_login_state after a delay and closes the screen. Any other code shows the server's message.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.ui.datamgr.AccountLogoutManager;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.AccountLogoutDialog;
import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

public class AccountLogoutActivity extends ActionBarActivity implements View.OnClickListener {
	private static final String ACCOUNT_LOGOUT_DIALOG = "account_logout_dlg";
	private EditText userPwd = null;
	private EditText confirmPwd = null;
	private String loginUserName; // 当前登录的用户名
	private String loginPwd;
	private String loginConfirmPwd;

	private Button accountLogoutBtn;
	private static final int PASSWORD_MIN_LEN = 6;

	private TextView userNameTV;
	private AccountLogoutDialog accountLogoutDialog;
	
	private SharedPreferences sharedPreferences;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UserLogin preferences are opened here because the callback writes isLoginSuccess
        // false to them after a successful deletion.
        sharedPreferences=getSharedPreferences("UserLogin", Context.MODE_PRIVATE);
        setContentView(R.layout.jolo_activity_account_logout);
        setTitle(R.string.my_account_logout);
        
        userNameTV=(TextView)findViewById(R.id.show_username_tv);
        userPwd = (EditText) findViewById(R.id.logout_account_pwd_et);
		confirmPwd = (EditText) findViewById(R.id.logout_account_confirm_et);
		
		accountLogoutBtn = (Button) findViewById(R.id.account_logout_btn);
		accountLogoutBtn.setOnClickListener(this);
		
		UserBean curUser = JoloAccoutUtil.getCurUser();
		// loginUserName is the name sent with the deletion request and removed from the stored
		// accounts. It is only set when a user is logged in.
		if(MainApplication.isLogin())
		{
			loginUserName = curUser.userName;
			if(loginUserName != null){
				userNameTV.setText(loginUserName);
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_logout_btn:
			doCheckPwd();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 进行检测密码的操作
	 */
	private void doCheckPwd() {
		// Both entries are trimmed before the checks, so spaces do not count toward the
		// six-character minimum; for example, "  abc12 " becomes "abc12", five characters, and is
		// rejected.
		loginPwd = userPwd.getText().toString().trim();
		loginConfirmPwd = confirmPwd.getText().toString().trim();

		if (loginPwd == null || "".equals(loginPwd)
				|| loginPwd.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(R.string.jolo_modifypwd_toast_oldpwd_error);
			return;
		}

		if (loginConfirmPwd == null || "".equals(loginConfirmPwd)
				|| loginConfirmPwd.length() < PASSWORD_MIN_LEN) {
			ToastUtils.showToast(R.string.jolo_modifypwd_toast_confirm_error);
			return;
		}
		// Only the confirm entry is sent to the server, so both entries must match before the
		// dialog appears.
		if (!loginPwd.equals(loginConfirmPwd)) {
			ToastUtils.showToast(R.string.jolo_logoutpwd_toast_not_same);
			return;
		}
		showAccountLogoutDlg(getString(R.string.my_check_account_logout));
	}
	
	public void showAccountLogoutDlg(String message) {
		getString(R.string.my_account_logout);
		String positive = getString(R.string.ok);
		String negative = getString(R.string.cancel);
		
		String content=getString(R.string.my_account_logout_dialog_tip);
		
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				String tag = (String) v.getTag();
				// Each dialog button carries its label as its tag. A click counts as confirmation
				// only when the tag equals the OK text; any other button just closes the dialog.
				if (positive != null && positive.equals(tag)) {
					accountLogoutMgr = new AccountLogoutManager(
							accountLogoutCallBack);
					accountLogoutMgr.doAccountLogout(loginUserName, loginConfirmPwd);
					// The waiting dialog stays up until the callback dismisses it on message 100.
					CustomWaitingDialog.showWaitDlg(AccountLogoutActivity.this);
				}
				accountLogoutDialog.dismissConfirmDlg();
			}
		};
		accountLogoutDialog=   new AccountLogoutDialog(this);
		accountLogoutDialog.showAccountLogoutDlg(content, positive, negative, listener);
	}
	

	/**
	 * 获取数据的回调
	 */
	DataManagerCallBack accountLogoutCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Only message 100 is handled. It dismisses the waiting dialog first, whether or not
			// the request succeeded.
			if (100 == what) {
				CustomWaitingDialog.dismissWaitDlg();
				AbstractNetData data = (AbstractNetData) obj;
				if (data.reponseCode == 200) {
					ToastUtils.showToast("注销帐号成功");
					// Stored account info for this name is removed only when the current user has
					// a name and loginUserName is not empty.
					if(BaseApplication.getCurUser().userName!=null && !"".equals(loginUserName))
							JoloAccoutUtil.deleteUserInfo(loginUserName);
					
					
					UIUtils.logOff(getApplicationContext());
					AccountSPManager.clearSession();
					AccountSPManager.clearUserCode();
					sharedPreferences.edit().putBoolean("isLoginSuccess", false).commit();
					
					// The bc_login_state broadcast goes out 600 ms later through a Handler on the
					// current thread's looper, so it is still sent after finish closes this
					// screen.
					new Handler(){
						
						@Override
						public void handleMessage(
								android.os.Message msg) {
							sendBroadcast(new Intent("bc_login_state"));
						};
						
					}.sendEmptyMessageDelayed(0, 600);
					
					
					finish();
				} else {
					ToastUtils.showToast(data.responseMsg+"");
				}
            }
			
		}
	};

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	AccountLogoutManager accountLogoutMgr;
	@Override
	public String getActivityName() {
		return "AccountLogoutActivity";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(accountLogoutDialog != null){
			accountLogoutDialog.dismissConfirmDlg();
		}
	}
	
}
