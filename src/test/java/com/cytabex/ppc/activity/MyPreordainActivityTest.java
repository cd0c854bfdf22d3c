package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My pre-orders, opened from the my tab: the games the user pre-ordered; none yet leads to the
 * pre-order tab; without a login the login screen comes instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPreordainActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	static MyPreordainActivity open() {
		JobSupport.tapMenu(JobSupport.myTab(), R.string.my_preorder);
		return Robolectric.buildActivity(MyPreordainActivity.class,
				JobSupport.started(MyPreordainActivity.class)).setup().get();
	}

	@Test
	public void preorderedGameIsListed() throws Exception {
		JobSupport.login();
		PreorderDetailActivity detail = PreorderDetailActivityTest.open("com.example.game.harbor",
				"Harbor Tycoon", null, 1);
		detail.findViewById(R.id.preordain_btn).performClick();
		JobSupport.await(() -> detail.getString(R.string.preordered).equals(
				((TextView) detail.findViewById(R.id.preordain_btn)).getText().toString()));

		MyPreordainActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.preordain_lv);
		JobSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Harbor Tycoon") != null);
	}

	@Test
	public void noneYetLeadsToThePreorderTab() throws Exception {
		JobSupport.login();
		MyPreordainActivity screen = open();
		JobSupport.await(() -> screen.findViewById(R.id.none_rl).isShown());

		screen.findViewById(R.id.none_rl).performClick();
		assertEquals(1, JobSupport.started(PreorderListActivity.class).getIntExtra("GAME_INDEX", 0));
	}

	@Test
	public void withoutLoginTheLoginScreenComesInstead() throws Exception {
		MyPreordainActivity screen = open();

		JobSupport.started(LoginActivity.class);
		assertTrue(screen.isFinishing());
	}
}
