package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a game from its page: the reasons come from the server, one is chosen (the one that
 * takes the user's words opens the text box) and the report is sent when logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	/** The game page's report entry, then the reasons loaded. */
	static ReportActivity open() throws Exception {
		UIUtils.gotoGameDetail("g1001", null, null, null);
		GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class,
				JobSupport.started(GameDetailActivity.class)).setup().get();
		JobSupport.await(() -> game.findViewById(R.id.game_detail_safepanel).isShown());
		game.findViewById(R.id.safe_panel_reportbtn).performClick();
		ReportActivity screen = Robolectric.buildActivity(ReportActivity.class,
				JobSupport.started(ReportActivity.class)).setup().get();
		ListView reasons = (ListView) screen.findViewById(R.id.report_type_lv);
		JobSupport.await(() -> reasons.getAdapter() != null && reasons.getCount() == 3);
		return screen;
	}

	static void choose(ReportActivity screen, String reason) {
		ListView reasons = (ListView) screen.findViewById(R.id.report_type_lv);
		for (int i = 0; i < reasons.getCount(); i++) {
			View row = reasons.getAdapter().getView(i, null, reasons);
			if (reason.equals(((TextView) row.findViewById(R.id.report_reason_tv)).getText().toString())) {
				reasons.performItemClick(row, i, i);
			}
		}
	}

	@Test
	public void chosenReasonWithTheUsersWordsIsSent() throws Exception {
		JobSupport.login();
		ReportActivity screen = open();
		choose(screen, "Malware");
		assertEquals(View.GONE, screen.findViewById(R.id.report_reason_ll).getVisibility());

		choose(screen, "Other");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.report_reason_ll).getVisibility());
		((EditText) screen.findViewById(R.id.game_report_et)).setText("It asks for money at start");
		screen.findViewById(R.id.report_submit_btn).performClick();
		JobSupport.await(() -> screen.isFinishing());
		assertTrue(ShadowToast.showedToast("report received"));
	}

	@Test
	public void sendingWithoutLoginAsksToLogIn() throws Exception {
		DataStoreUtils.saveLocalInfo("account_type", "2");
		ReportActivity screen = open();
		choose(screen, "Cannot install");

		screen.findViewById(R.id.report_submit_btn).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
		screen.doPositiveClick("login_dialog", null);
		JobSupport.started(LoginActivity.class);
		assertFalse(screen.isFinishing());
	}
}
