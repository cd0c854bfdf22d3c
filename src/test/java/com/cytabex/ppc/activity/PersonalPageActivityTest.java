package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.prinorio.beans.UserBean;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.datasource.userinfo.GetUserInfoData;
import com.prinorio.net.datasource.userinfo.GetUserInfoNetSource;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The personal page: the nickname, the avatar and the log off.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	/** The dialog fragment the page shows under the tag. */
	private static DialogFragment dialog(PersonalPageActivity page, String tag) {
		ShadowLooper.idleMainLooper();
		return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The user as the server keeps it now. */
	private static UserBean profile() throws Exception {
		TLVTestServer.Result<GetUserInfoData> result = new TLVTestServer.Result<GetUserInfoData>();
		GetUserInfoNetSource source = new GetUserInfoNetSource();
		source.setListener(result);
		source.doRequest();
		return result.await().data.user;
	}

	@Test
	public void editedNicknameShowsAndIsKeptByTheServer() throws Exception {
		AccountSupport.login();
		PersonalPageActivity page = AccountSupport.openPersonalPage();

		page.findViewById(R.id.nickname_view).performClick();
		DialogFragment editor = dialog(page, "nick_name_dlg");
		((EditText) editor.getDialog().findViewById(R.id.editor_et)).setText("小明");
		editor.getDialog().findViewById(R.id.dlg_ok_btn).performClick();

		TextView nickname = (TextView) page.findViewById(R.id.nickname_view).findViewById(R.id.item_value_tv);
		assertEquals("小明", nickname.getText().toString());
		AccountSupport.await(() -> "小明".equals(profile().nickName));
	}

	@Test
	public void uploadedAvatarIsTheUsersHeadImageAfterTheRefresh() throws Exception {
		UserBean user = AccountSupport.login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonalPageActivity page = AccountSupport.openPersonalPage();

		page.findViewById(R.id.user_icon_iv).performClick();
		AccountSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				page.getString(R.string.my_pictrues));
		// the picture picked and cropped into the file the page named
		OutputStream out = new FileOutputStream(new File(FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR, "user_crop.jpg"));
		Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);

		AccountSupport.await(() -> ShadowToast.showedToast(page.getString(R.string.update_icon_success)));
		String headImg = "http://pic.appstore.example/head/" + user.userCode + ".png";
		AccountSupport.await(() -> headImg.equals(MainApplication.getHeadImg()));
		assertEquals(user.sessionid, MainApplication.getSessionId());
		assertEquals(headImg, profile().headImg);
	}

	@Test
	public void backClosesThePageAndItsLoginReceiverGoes() throws Exception {
		AccountSupport.login();
		AccountSupport.host();
		UIUtils.gotoActivity(PersonalPageActivity.class);
		ActivityController<PersonalPageActivity> page =
				Robolectric.buildActivity(PersonalPageActivity.class, AccountSupport.startedIntent()).setup();

		page.get().onBackPressed();
		page.pause().stop().destroy();

		assertTrue(page.get().isDestroyed());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(receiver -> receiver.context == page.get()));
	}

	@Test
	public void logOffClosesThePageAndTheNextStartDoesNotLogIn() throws Exception {
		AccountSupport.login();
		int[] states = AccountSupport.countLoginStates();
		PersonalPageActivity page = AccountSupport.openPersonalPage();

		page.findViewById(R.id.log_off_btn).performClick();
		dialog(page, "logoff_dlg").getDialog().findViewById(R.id.dlg_ok_btn).performClick();

		assertFalse(MainApplication.isLogin());
		AccountSupport.await(page::isFinishing);
		assertEquals(1, states[0]);
		assertEquals("", AccountSPManager.getSession());
		AccountSupport.startApp();
		UIUtils.doAutoLogin(AccountSupport.host());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(MainApplication.isLogin());
	}
}
