package com.cytabex.ppc.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytabex.ppc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback without a login, opened from the my tab: the text, with the contact given, goes to
 * the server anonymously; an empty text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackExActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	static FeedbackExActivity open() {
		JobSupport.tapMenu(JobSupport.myTab(), R.string.set_feedback);
		return Robolectric.buildActivity(FeedbackExActivity.class,
				JobSupport.started(FeedbackExActivity.class)).setup().get();
	}

	@Test
	public void anonymousFeedbackIsSent() throws Exception {
		FeedbackExActivity screen = open();
		((EditText) screen.findViewById(R.id.fedbck_content_et)).setText("The app starts slowly");
		((EditText) screen.findViewById(R.id.fedbck_contact_et)).setText("player@example.com");

		screen.findViewById(R.id.feedback_send_btn).performClick();

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.send_fedbck_tip)));
		assertTrue(screen.isFinishing());
		// the server's answer comes in: an anonymous sender is no session out of date
		JobSupport.idle(2000);
		assertFalse(ShadowToast.showedToast(screen.getString(R.string.toast_session_out_date)));
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		FeedbackExActivity screen = open();
		((EditText) screen.findViewById(R.id.fedbck_content_et)).setText(" ");

		screen.findViewById(R.id.feedback_send_btn).performClick();

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.feedback_msg_empty)));
		assertFalse(screen.isFinishing());
	}
}
