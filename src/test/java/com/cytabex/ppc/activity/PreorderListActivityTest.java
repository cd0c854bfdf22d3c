package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
 * The pre-order tab of the new games screen, as the home's first notice opens it: the coming
 * games, each opening its pre-order page.
 */
@RunWith(RobolectricTestRunner.class)
public class PreorderListActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void preorderTabListsTheComingGamesAndOpensOne() throws Exception {
		UIUtils.gotoPreorderListActivity("1", "Spring event", null);
		PreorderListActivity screen = Robolectric.buildActivity(PreorderListActivity.class,
				JobSupport.started(PreorderListActivity.class)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.xlv);
		JobSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Harbor Tycoon") != null);

		View harbor = JobSupport.row(list, R.id.game_name_tv, "Harbor Tycoon");
		assertEquals(screen.getString(R.string.preorder),
				((TextView) harbor.findViewById(R.id.preordain_btn)).getText().toString());
		assertEquals(screen.getString(R.string.preorder_end), ((TextView) JobSupport.row(list,
				R.id.game_name_tv, "Skyport Online").findViewById(R.id.preordain_btn)).getText().toString());
		list.performItemClick(harbor, 1, 1);
		Intent detail = JobSupport.started(PreorderDetailActivity.class);
		assertEquals("com.example.game.harbor", detail.getStringExtra("param"));
		assertEquals(1, detail.getIntExtra("status", 0));
	}
}
