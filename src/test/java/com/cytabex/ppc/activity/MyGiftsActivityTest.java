package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My gifts, opened from the gift centre: the gift the user took is in the valid tab with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftsActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void takenGiftIsListedAmongTheValidOnes() throws Exception {
		JobSupport.login();
		JobSupport.install("com.example.game.orchard");
		UIUtils.gotoGiftActivity("gift4001", null);
		GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, JobSupport.started(GiftActivity.class))
				.setup().get();
		JobSupport.await(() -> ((TextView) gift.findViewById(R.id.gift_title_tv)).length() > 0);
		gift.findViewById(R.id.gift_pickup_btn).performClick();
		JobSupport.await(() -> gift.findViewById(R.id.gift_activecode_rl).getVisibility() == View.VISIBLE);
		String code = ((TextView) gift.findViewById(R.id.gift_activecode_tv)).getText().toString();

		UIUtils.gotoActivity(GameGiftsActivity.class);
		GameGiftsActivity centre = Robolectric.buildActivity(GameGiftsActivity.class,
				JobSupport.started(GameGiftsActivity.class)).setup().get();
		centre.findViewById(R.id.mygifts_rl2).performClick();
		MyGiftsActivity mine = Robolectric.buildActivity(MyGiftsActivity.class,
				JobSupport.started(MyGiftsActivity.class)).setup().get();
		ListView valid = (ListView) ((ViewGroup) mine.findViewById(R.id.viewpager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_lv);
		JobSupport.await(() -> codeOf(valid, "Orchard harvest pack") != null);
		assertEquals(code, codeOf(valid, "Orchard harvest pack"));
	}

	/** The code the list shows for the gift of that name. */
	static String codeOf(ListView list, String giftName) {
		View row = JobSupport.row(list, R.id.mygift_name_tv, giftName);
		return row == null ? null : ((TextView) row.findViewById(R.id.mygift_code_tv)).getText().toString();
	}
}
