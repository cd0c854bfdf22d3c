package com.cytabex.ppc.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Dialogs by tag: one dialog a tag, closed by the tag it was shown under.
 */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

	public static class Screen extends RootActivity {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
		}
	}

	@Test
	public void dialogShownUnderTagIsReplacedAndDismissedByThatTag() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		FragmentManager manager = screen.getSupportFragmentManager();

		DialogFragment first = new DialogFragment();
		screen.showDialog(first, "waiting_dialog");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.getDialog().isShowing());

		DialogFragment second = new DialogFragment();
		screen.showDialog(second, "waiting_dialog");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isAdded());
		assertSame(second, manager.findFragmentByTag("waiting_dialog"));

		screen.dismissDialog("waiting_dialog");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(manager.findFragmentByTag("waiting_dialog"));
		assertFalse(second.isAdded());
	}

	@Test
	public void dialogDismissedRightAfterShowingIsGone() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		DialogFragment dialog = new DialogFragment();

		screen.showDialog(dialog, "login_dialog");
		screen.dismissDialog("login_dialog");
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(screen.getSupportFragmentManager().findFragmentByTag("login_dialog"));
		assertFalse(dialog.isAdded());
	}
}
