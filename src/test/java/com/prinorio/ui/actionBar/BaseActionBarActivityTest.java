package com.prinorio.ui.actionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.cytabex.ppc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The waiting view of a screen that asked for one before its content, and the loading-failed view
 * whose button retries.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActionBarActivityTest {

	public static class Screen extends BaseActionBarActivity {
		@Override
		protected int getActionLayoutId() {
			return R.layout.action_bar_default;
		}

		@Override
		protected void initActionBar() {
		}

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
		}
	}

	private int reloads;

	@Test
	public void waitingViewShowsAndHidesOnlyWhenAskedForBeforeTheContent() {
		Screen screen = Robolectric.buildActivity(Screen.class).create().get();
		screen.setNeedAddWaitingView(true);
		screen.setContentView(new TextView(screen));
		View waiting = screen.findViewById(R.id.base_waiting_ll);
		assertEquals(View.GONE, waiting.getVisibility());

		screen.showWaiting();
		assertEquals(View.VISIBLE, waiting.getVisibility());
		screen.hideWaiting();
		assertEquals(View.GONE, waiting.getVisibility());

		Screen plain = Robolectric.buildActivity(Screen.class).create().get();
		plain.setContentView(new TextView(plain));
		plain.showWaiting();
		assertNull(plain.findViewById(R.id.base_waiting_ll));
	}

	@Test
	public void loadingFailedViewRetriesOnceAndHides() {
		Screen screen = Robolectric.buildActivity(Screen.class).create().get();
		screen.setContentView(new TextView(screen));

		screen.loadingFailed(new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				reloads++;
			}
		});
		View failed = screen.findViewById(R.id.base_loading_failed_ll);
		assertEquals(View.VISIBLE, failed.getVisibility());

		screen.findViewById(R.id.base_reload_btn).performClick();
		assertEquals(View.GONE, failed.getVisibility());
		assertEquals(1, reloads);
	}
}
