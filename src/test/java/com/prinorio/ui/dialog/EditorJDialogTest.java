package com.prinorio.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The nickname and comment editors: their buttons report to the screen under the dialog's tag,
 * the positive one with the typed text, and the comment's stars reach the star listener.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJDialogTest {

	public static class Screen extends RootActivity {
		final ArrayList<String> clicks = new ArrayList<String>();

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
		}

		@Override
		public void doPositiveClick(String tag, Object result) {
			clicks.add("positive " + tag + " " + result);
		}

		@Override
		public void doNegativeClick(String tag) {
			clicks.add("negative " + tag);
		}
	}

	private static void show(Screen screen, EditorJDialog dialog, String tag) {
		screen.showDialog(dialog, tag);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void positiveButtonHandsTheTextCutToMaxLengthAndCloses() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		EditorJDialog dialog = EditorJDialog.newInstance(screen, "昵称", "请输入昵称", "old", 5, 0, true, false);
		show(screen, dialog, "nick_name_dialog");
		EditText editText = (EditText) dialog.getView().findViewById(R.id.editor_et);
		assertEquals("old", editText.getText().toString());

		editText.setText("abcdefgh");
		dialog.getView().findViewById(R.id.dlg_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[positive nick_name_dialog abcde]", screen.clicks.toString());
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("nick_name_dialog"));
	}

	@Test
	public void negativeButtonReportsOnlyTheTag() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		EditorJDialog dialog = EditorJDialog.newInstance(screen, "昵称", "请输入昵称", "", 18, 0, true, false);
		show(screen, dialog, "nick_name_dialog");

		dialog.getView().findViewById(R.id.dlg_cancel_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[negative nick_name_dialog]", screen.clicks.toString());
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("nick_name_dialog"));
	}

	@Test
	public void commentStarsStartFullAndFollowTheRating() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		EditorJDialog dialog = CommentDialog.newCommentDlg(screen);
		final ArrayList<Float> stars = new ArrayList<Float>();
		dialog.setOnStarChangeLinstener(new EditorJDialog.OnStar() {
			@Override
			public void starNumber(float star) {
				stars.add(star);
			}
		});
		show(screen, dialog, "comment_edit_dlg");

		((RatingBar) dialog.getView().findViewById(R.id.editor_rating_rb)).setRating(3);

		assertEquals("[5.0, 3.0]", stars.toString());
	}
}
