package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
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
 * The gift centre: all games' gifts, snatched from the list when logged in and the game is there.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGiftsActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	private static GameGiftsActivity open() throws Exception {
		UIUtils.gotoActivity(GameGiftsActivity.class);
		GameGiftsActivity screen = Robolectric.buildActivity(GameGiftsActivity.class,
				JobSupport.started(GameGiftsActivity.class)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.gifts_lv);
		JobSupport.await(() -> row(list, "Orchard harvest pack") != null);
		return screen;
	}

	@Test
	public void snatchedGiftShowsItsCodeInTheDialog() throws Exception {
		JobSupport.login();
		JobSupport.install("com.example.game.orchard");
		GameGiftsActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.gifts_lv);

		row(list, "Orchard harvest pack").findViewById(R.id.gift_state_iv).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("snatch_dlg") != null);

		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
				.findFragmentByTag("snatch_dlg");
		TextView code = (TextView) dialog.getDialog().findViewById(R.id.gift_activecode_val_tv);
		assertTrue(code.getText().toString().startsWith("OR-"));
		assertEquals(screen.getString(R.string.has_snatched), ((Button) row(list,
				"Orchard harvest pack").findViewById(R.id.gift_state_iv)).getText().toString());
	}

	@Test
	public void snatchWithoutLoginOpensLoginAndGiftWithNoneLeftHasNoSnatch() throws Exception {
		// the account type the app keeps after a login with its own account
		DataStoreUtils.saveLocalInfo("account_type", "2");
		GameGiftsActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.gifts_lv);

		row(list, "Orchard harvest pack").findViewById(R.id.gift_state_iv).performClick();

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.login_first)));
		JobSupport.started(LoginActivity.class);
		assertEquals(screen.getString(R.string.gift_none), ((Button) row(list,
				"Orchard spring pack").findViewById(R.id.gift_state_iv)).getText().toString());
	}

	@Test
	public void listOfOnePageIsItsLastPage() throws Exception {
		assertFalse(open().hasMoreData(0));
	}

	static View row(ListView list, String giftName) {
		return JobSupport.row(list, R.id.gifttitle_tv, giftName);
	}
}
