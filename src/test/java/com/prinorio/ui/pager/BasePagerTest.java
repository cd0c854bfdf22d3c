package com.prinorio.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's view is built once; its waiting view can be asked for before that; a failed load is
 * retried from the loading-failed view.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagerTest {

	public static class Screen extends RootActivity {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
		}
	}

	/** Loads in its constructor, as PreorderListPage does, and offers a reload when that fails. */
	static class Page extends BasePager {
		int created;
		int loads;

		Page(RootActivity activity) {
			super(activity);
			setNeedAddWaitingView(true);
			loadData();
		}

		@Override
		public View onCreateView() {
			return new TextView(ctx);
		}

		@Override
		public void onActivityCreated() {
			created++;
		}

		@Override
		public void loadData() {
			loads++;
			showWaiting();
		}

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			hideWaiting();
			if (what == 110) {
				loadingFailed(new ReloadFunction() {
					@Override
					public void reload() {
						loadData();
					}
				});
			}
		}
	}

	@Test
	public void pageLoadsFailsOnTheNetworkAndReloads() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		Page page = new Page(screen);

		View root = page.getView();
		assertSame(root, page.getView());
		assertEquals(1, page.created);
		View waiting = root.findViewById(R.id.base_waiting_ll);
		assertEquals(View.VISIBLE, waiting.getVisibility());

		page.onBack(110, 0, 0, null);
		View failed = root.findViewById(R.id.base_loading_failed_ll);
		assertEquals(View.GONE, waiting.getVisibility());
		assertEquals(View.VISIBLE, failed.getVisibility());

		root.findViewById(R.id.base_reload_btn).performClick();
		assertEquals(View.GONE, failed.getVisibility());
		assertEquals(View.VISIBLE, waiting.getVisibility());
		assertEquals(2, page.loads);
	}
}
