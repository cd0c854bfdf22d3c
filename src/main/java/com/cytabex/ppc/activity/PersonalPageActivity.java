/*
 * Shows and edits the signed-in user's profile: avatar, nickname, account id and bound phone, plus
 * rows that open password, name-auth and account-logout screens, and a log-off button. initView
 * binds each row and its click listener, then updateView fills the rows from the current user.
 * onResume re-checks the login and refreshes, and a receiver for "bc_login_state" closes the page
 * once the login is gone. For the avatar, a pop menu picks camera or gallery; results with request
 * code 0 or 2 load the cropped file, compress it to PNG and upload it, and uploadIconCallback
 * shows it and removes the temp files.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.UnbindPhoneActivity;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GetUserDataManager;
import com.prinorio.ui.datamgr.ModifyPersonalInfoDataManager;
import com.prinorio.ui.dialog.EditorJDialog;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;
import com.prinorio.util.ImageUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonalPageActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Side in pixels of the square image that both the gallery-pick intent and the crop intent are
	 * asked to produce.
	 */
	private static final int CROP = 120;

	/**
	 * Dialog tags; doPositiveClick compares the tag it receives against these to decide what a
	 * confirm means.
	 */
	private static final String NICK_NAME_DIALOG = "nick_name_dlg";

	private static final String LOGOFF_DIALOG = "logoff_dlg";
	private static final String ACCOUNT_LOGOUT_DIALOG = "account_logout_dlg";

	private static final String UPLOAD_PROTRAIT_ICON_TAG = "upload_protrait";

	/**
	 * Maximum nickname length handed to the nickname editor dialog.
	 */
	private static final int NICK_NAME_LENGTH = 18;

	private CircleImageView userIconIV;
	private TextView nicknameTV;
	private TextView userNameTV, bindPhoneTV;// not clickable

	private ModifyPersonalInfoDataManager modifyDataMgr;

	/**
	 * photoPath is the camera's full-size output and protraitPath the crop output; origUri and
	 * cropUri are file Uris of these same two paths.
	 */
	private String photoPath;
	private String protraitPath;
	private Uri origUri;
	private Uri cropUri;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Set in uploadProtraitIcon and read later by uploadIconCallback, so they carry the image
	 * across the asynchronous upload.
	 */
	private ByteArrayOutputStream pngOS;
	private Bitmap protraitBitmap;

	/**
	 * Account label chosen in updateView, passed under "AUTH_USERNAME_KEY" to the name-auth and
	 * account-logout screens.
	 */
	private String userName;


	/**
	 * Finishes the page when a "bc_login_state" broadcast arrives while the app is no longer
	 * logged in; doPositiveClick sends this broadcast after log-off.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!MainApplication.isLogin()) {
				finish();
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
		// Preference file "UserLogin" opened in private mode (0); log-off writes its
		// isLoginSuccess flag.
		sharedPreferences = getSharedPreferences("UserLogin", 0);
		setContentView(R.layout.activity_personalpage);
		setTitle(R.string.personal_title);
		// Initialised in onResume; nickname reads and edits go through this manager.
		modifyDataMgr = new ModifyPersonalInfoDataManager(this);
		initView();

		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A changed HTC account closes the page at once; otherwise a live session refreshes the
		// manager and views, and an expired one shows a toast and finishes.
		if (MainApplication.isSupportHTCAccount() && HtcAccountUtil.getInstance(getApplicationContext()).htcAccountIsChanged()) {
			finish();
		} else {
			if (MainApplication.isLogin()) {
				modifyDataMgr.init();
				updateView();
			} else {
				ToastUtils.showToast(R.string.toast_session_out_date);
				finish();
			}
			// Runs even after finish() above; initView returns early by itself when there is no
			// current user.
			initView();
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the temp file paths so a camera or crop round trip that recreates this activity
		// can still find its files.
		outState.putString("protraitPath", protraitPath);
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		protraitPath = savedInstanceState.getString("protraitPath");
		photoPath = savedInstanceState.getString("photoPath");
		if (protraitPath != null) {
			// Rebuilds the file Uris from the restored paths, since onActivityResult relies on
			// origUri and cropUri.
			cropUri = Uri.fromFile(new File(protraitPath));
		}
		if (photoPath != null) {
			origUri = Uri.fromFile(new File(photoPath));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void updateView() {
		UserBean user = BaseApplication.getCurUser();
		if (user != null) {
			String account = "";
			if (TextUtils.isEmpty(user.password)) {
				if (user.bindphone != null && user.bindphone.length() > 1) {
					account = user.bindphone;
				} else if (user.email != null && user.email.length() > 1) {
					account = user.email;
				} else {
					account = user.userName;
				}
			} else {
				account = user.userName;
			}
			userName = account;
			userNameTV.setText(account);
			nicknameTV.setText(MainApplication.getUserNickName());
			// The head image loads through Picasso only when its URL is non-empty, showing
			// user_head while loading.
			if (MainApplication.getHeadImg() != null && !MainApplication.getHeadImg().isEmpty()) {
				Picasso.with(getBaseContext()).load(MainApplication.getHeadImg()).placeholder(R.drawable.user_head).into(userIconIV);
			}if (user != null) {
				String bindPhone = user.bindphone; 
				if (bindPhone != null && bindPhone.length() >= 1) {
					// An 11-character number keeps its first 3 and last 4 characters:
					// "13812345678" becomes "138****5678". Other lengths leave the text as it was,
					// but the row stays visible.
					if (!TextUtils.isEmpty(bindPhone) && bindPhone.length() == 11) {
						String s1 = bindPhone.substring(0, 3);
						String s2 = bindPhone.substring(7, 11);
						bindPhoneTV.setText(s1 + "****" + s2);
					}
					bindPhoneTV.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE hides the value but keeps its layout space.
					bindPhoneTV.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * called by onCreate and onResume
	 */
	private void initView() {
		// Finishing and returning here lets everything below assume a current user exists.
		UserBean user = BaseApplication.getCurUser();
		if (null == user) {
			finish();
			return;
		}
		userIconIV = (CircleImageView) findViewById(R.id.user_icon_iv);
		userIconIV.setOnClickListener(this);

		// nickname:
		View nickNameView = findViewById(R.id.nickname_view);
		// Each row is an included layout with item_key_tv as its label and item_value_tv as its
		// value.
		TextView nickNameKeyTV = (TextView) nickNameView.findViewById(R.id.item_key_tv);
		nickNameKeyTV.setText(R.string.my_nick_name);
		nicknameTV = (TextView) nickNameView.findViewById(R.id.item_value_tv);
		nickNameView.setOnClickListener(this);

		// username(not clickable)
		View userNameView = findViewById(R.id.username_view);
		TextView userNameKeyTV = (TextView) userNameView.findViewById(R.id.item_key_tv);
		userNameKeyTV.setText(R.string.my_account_id);
		userNameTV = (TextView) userNameView.findViewById(R.id.item_value_tv);

		// bind phone:
		View bindPhoneView = findViewById(R.id.bind_phone_view);
		TextView bindPhoneKeyTV = (TextView) bindPhoneView.findViewById(R.id.item_key_tv);
		bindPhoneTV = (TextView) bindPhoneView.findViewById(R.id.item_value_tv);
		bindPhoneView.setOnClickListener(this);
		UserBean mUser = BaseApplication.getCurUser();
		if (mUser != null) {
			String bindPhone =mUser.bindphone; 
			// Any non-empty bound phone switches the label to "unbind"; onClick uses the same test
			// to choose between the unbind and bind screens.
			if (bindPhone != null && bindPhone.length() >= 1) {
				bindPhoneKeyTV.setText(R.string.unbind_myphone);
			} else {
				bindPhoneKeyTV.setText(R.string.my_phone);
			}
		}

		// modify password::
		View modifyView = findViewById(R.id.modify_pswd_view);
		// These action rows need only a label, so their value view is hidden.
		modifyView.findViewById(R.id.item_value_tv).setVisibility(View.INVISIBLE);
		TextView modifyPwdTV = (TextView) modifyView.findViewById(R.id.item_key_tv);
		modifyPwdTV.setText(R.string.my_modify_pwd);
		modifyView.setOnClickListener(this);
		findViewById(R.id.modify_pswd_divider);

		//name auth
		View nameAuth0 = findViewById(R.id.name_auth);
		nameAuth0.findViewById(R.id.item_value_tv).setVisibility(View.INVISIBLE);
		TextView nameAuthTV0 = (TextView) nameAuth0.findViewById(R.id.item_key_tv);
		nameAuthTV0.setText(R.string.my_name_auth);
		nameAuth0.setOnClickListener(this);
		
		//account_logout
		View accountLogout = findViewById(R.id.account_logout);
		accountLogout.findViewById(R.id.item_value_tv).setVisibility(View.INVISIBLE);
		TextView accountLogoutTV = (TextView) accountLogout.findViewById(R.id.item_key_tv);
		accountLogoutTV.setText(R.string.my_account_logout);
		accountLogout.setOnClickListener(this);
		
		Button logoffBtmButton = (Button) findViewById(R.id.log_off_btn);
		logoffBtmButton.setOnClickListener(this);
		updateView();
	}

	/**
	 * Callback given to GetUserDataManager when the head image is refreshed after an upload; its
	 * body is empty, so results are not acted on.
	 */
	DataManagerCallBack back = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {

		}
	};

	/**
	 * Created lazily on the first successful avatar upload.
	 */
	GetUserDataManager getUserDataManager;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the upload wait dialog in case the activity is destroyed while it is showing.
		dismissDialog(UPLOAD_PROTRAIT_ICON_TAG);
		unregisterReceiver(loginReceiver);
	}

	/**
	 * modify nick name, called by onClick();
	 */
	private void modifyNickname() {
		String title = getString(R.string.my_layout_hint_nickname);
		String message = getString(R.string.my_layout_hint_nickname);
		// The current nickname prefills the editor; the confirmed text comes back through
		// doPositiveClick with NICK_NAME_DIALOG.
		String originalNickName = modifyDataMgr.getNickName();
		EditorJDialog editNickname = EditorJDialog.newInstance(this, title, message, originalNickName, NICK_NAME_LENGTH, 0, true, false);
		showDialog(editNickname, NICK_NAME_DIALOG);
	}

	private void modifyNickNameByResult(String nickname) {
		// Null or empty input only shows a toast; an unchanged nickname sends nothing; otherwise
		// the label updates before the change is sent.
		if (nickname == null || nickname.length() == 0) {
			ToastUtils.showToast(getString(R.string.my_toast_nickname_cannt_null));
			return;
		} else {
			String originalNickName = modifyDataMgr.getNickName();
			if (!nickname.equals(originalNickName)) {
				nicknameTV.setText(nickname);
				modifyDataMgr.modifyNickName(nickname);
				modifyDataMgr.modifyPersonalInfo();
			}
		}
	}

	private DataManagerCallBack uploadIconCallback = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// what == 1 marks a successful upload; every other value counts as failure.
			if (1 == what) {
				// success
				if (getUserDataManager == null) {
					getUserDataManager = new GetUserDataManager(back);
				}
				// Refreshes the head image through GetUserDataManager with the current user's
				// password, then shows the new bitmap, saves the PNG bytes and deletes both temp
				// files.
				getUserDataManager.onlyUpdateUserHeadImg(MainApplication.getCurUser().password);
				
				userIconIV.setImageBitmap(protraitBitmap);
				ModifyPersonalInfoDataManager.savePngProtrait(pngOS);
				
				if (protraitPath != null) {
					File tmpFile = new File(protraitPath);
					if (tmpFile.exists()) {
						tmpFile.delete();
					}
				}
				if (photoPath != null) {
					File tmpFile = new File(photoPath);
					if (tmpFile.exists()) {
						tmpFile.delete();
					}
				}
				ToastUtils.showToast(R.string.update_icon_success);
			} else {
				ToastUtils.showToast(R.string.update_icon_failed);
			}
			// The wait dialog is dismissed on success and failure alike.
			dismissDialog(UPLOAD_PROTRAIT_ICON_TAG);
			return;
		}
	};


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.user_icon_iv:
				imageChooseItem();
				break;
			case R.id.nickname_view:
				modifyNickname();
				break;
			case R.id.bind_phone_view: {
				UserBean mUser = BaseApplication.getCurUser();
				if (mUser != null) {
					String bindPhone = mUser.bindphone;
					Bundle bundle = new Bundle();
					// Both the bind and unbind screens receive tag 1 in their bundle.
					bundle.putInt("tag", 1);
					if (bindPhone != null && bindPhone.length() >= 1) {
						UIUtils.gotoActivity(UnbindPhoneActivity.class, bundle);
					} else {
						UIUtils.gotoActivity(BindPhoneActivity.class, bundle);
					}
				}
				break;
			}
			case R.id.modify_pswd_view:
				UIUtils.gotoActivity(ModifyPwdActivity.class);
				break;
			case R.id.name_auth:
				Intent intent = new Intent(PersonalPageActivity.this,UserAuthActivity.class);
				intent.putExtra("AUTH_USERNAME_KEY",userName);
				startActivity(intent);
				break;
			case R.id.account_logout:
				Intent accountLogoutIntent = new Intent(PersonalPageActivity.this,AccountLogoutActivity.class);
				accountLogoutIntent.putExtra("AUTH_USERNAME_KEY",userName);
				startActivity(accountLogoutIntent);
				break;
			case R.id.log_off_btn:
				showLogOffDlg(getString(R.string.my_check_logoff));
				break;
			default:
				break;
		}
	}

	public void showLogOffDlg(String message) {
		String title = getString(R.string.my_log_off);
		String positive = getString(R.string.ok);
		String negative = getString(R.string.cancel);
		TextJDialog textJDialog = TextJDialog.newInstance(title, message, positive, negative, false);
		showDialog(textJDialog, LOGOFF_DIALOG);
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		// Confirms from every dialog arrive here and are routed by tag.
		if (NICK_NAME_DIALOG.equals(tag)) {
			String nickname = (String) result;
			modifyNickNameByResult(nickname);
		} else if (LOGOFF_DIALOG.equals(tag)) {
			// Log-off clears the session, the user code and the isLoginSuccess flag, with commit
			// writing synchronously before the broadcast is scheduled.
			UIUtils.logOff(getApplicationContext());
			AccountSPManager.clearSession();
			AccountSPManager.clearUserCode();
			sharedPreferences.edit().putBoolean("isLoginSuccess", false).commit();
			// The broadcast goes out after 600 ms; loginReceiver then finishes this page because
			// isLogin reports false.
			new Handler() {
				public void handleMessage(Message msg) {
					sendBroadcast(new Intent("bc_login_state"));
				};
			}.sendEmptyMessageDelayed(0, 600);
		}
	}

	// ================protrait==================
	public void imageChooseItem() {
		// Menu items are string resource ids, and the listener receives the chosen id to compare.
		int[] items = {R.string.my_camera_string, R.string.my_pictrues};
		PopmenuDialog imageDialog = PopmenuDialog.newInstance(this, R.string.toast_update_icon, items, new PopmenuDialog.OnClickListener() {
			@Override
			public void onClick(int stringId) {
				// Only with mounted external storage; the directory is created on demand, and the
				// fixed file names mean each pick overwrites the previous temp files.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File savedir = new File(FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR);
					if (!savedir.exists()) {
						savedir.mkdirs();
					}
					String origFileName = "user_orig.jpg";
					String cropFileName = "user_crop.jpg";
					protraitPath = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + cropFileName;
					photoPath = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + origFileName;
					origUri = Uri.fromFile(new File(photoPath));
					cropUri = Uri.fromFile(new File(protraitPath));
					// Camera writes to origUri and needs a crop afterwards; gallery picks and
					// crops straight into cropUri.
					if (R.string.my_camera_string == stringId) {
						startActionCamera(origUri);
					} else if (R.string.my_pictrues == stringId) {
						startActionPickCrop(cropUri);
					}
				} else {
					ToastUtils.showToast(R.string.toast_no_sd_card);
				}
			}
		});
		imageDialog.showPopMenu();
	}

	/**
	 * Request code 0; asks for a 1:1 crop of CROP by CROP pixels written to output.
	 */
	private void startActionPickCrop(Uri output) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);// 输出图片长宽比(缩放系数)
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)), 0);
	}

	/**
	 * Request code 1; the full-size photo goes to output.
	 */
	private void startActionCamera(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startActivityForResult(intent, 1);
	}

	/**
	 * Request code 2; crops data into output with the same 1:1 CROP-sized settings.
	 */
	private void startActionCrop(Uri data, Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);// 输出图片长宽比(缩放系数)
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		try {
			startActivityForResult(intent, 2);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored; codes 0 and 2 both leave the crop at protraitPath, while
		// code 1 still needs a crop.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
				case 2:
					uploadProtraitIcon();
					break;
				case 1:
					startActionCrop(origUri, cropUri);
					break;
				default:
					break;
			}
		}
	}

	private void uploadProtraitIcon() {
		// Loads the cropped file; a null bitmap shows an error toast and skips the upload.
		protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath);
		if (protraitBitmap == null) {
			ToastUtils.showErrorToast(R.string.update_icon_failed);
			return;
		}
		pngOS = new ByteArrayOutputStream();
		// PNG is lossless, so Bitmap.compress ignores the quality value 75.
		protraitBitmap.compress(Bitmap.CompressFormat.PNG, 75, pngOS);
		byte[] array = pngOS.toByteArray();
		// The result arrives in uploadIconCallback; the wait dialog's tag lets that callback and
		// onDestroy dismiss it.
		ModifyPersonalInfoDataManager.uploadProtrait("https://pic.appstore.example/headupload.do", array, uploadIconCallback);
		DialogFragment waitDialog = DialogUtils.createWaitingDialog(getString(R.string.updating_icon));
		showDialog(waitDialog, UPLOAD_PROTRAIT_ICON_TAG);
	}

	@Override
	public String getActivityName() {
		return "PersonalPageActivity";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
	}
	
}
