package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.cytabex.ppc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback of a logged-in user, opened from the my tab: the conversation kept by the server, to
 * which a sent text is added; an empty text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	static FeedbackActivity open() throws Exception {
		JobSupport.tapMenu(JobSupport.myTab(), R.string.set_feedback);
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
				JobSupport.started(FeedbackActivity.class)).setup().get();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("waiting_dialog") == null);
		return screen;
	}

	static ListView list(FeedbackActivity screen) {
		return (ListView) screen.findViewById(R.id.feedback_lv);
	}

	@Test
	public void sentFeedbackJoinsTheConversationKeptByTheServer() throws Exception {
		JobSupport.login();
		FeedbackActivity screen = open();
		EditText editor = (EditText) screen.findViewById(R.id.feedback_msg_et);
		editor.setText("Please add more puzzle games");

		screen.onClick(editor);
		JobSupport.await(() -> JobSupport.row(list(screen), R.id.m_feedback_item_msg,
				"Please add more puzzle games") != null);
		assertEquals("", editor.getText().toString());

		FeedbackActivity again = open();
		assertNotNull(JobSupport.row(list(again), R.id.m_feedback_item_msg, "Please add more puzzle games"));
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		JobSupport.login();
		FeedbackActivity screen = open();
		int shown = list(screen).getCount();
		EditText editor = (EditText) screen.findViewById(R.id.feedback_msg_et);
		editor.setText("   ");

		screen.onClick(editor);

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.feedback_msg_empty)));
		assertEquals("", editor.getText().toString());
		assertEquals(shown, list(screen).getCount());
	}
}
