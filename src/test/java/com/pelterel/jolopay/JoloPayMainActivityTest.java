package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cytabex.ppc.R;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The pay screen as a game opens it (action PLPAY with its order and sign) or as a recharge
 * (PLRECHARGE): paid from the balance when it covers the order, else recharged through a channel,
 * which only the pay server's order check can call paid.
 */
@RunWith(RobolectricTestRunner.class)
public class JoloPayMainActivityTest {

	@Before
	public void setUp() throws Exception {
		PayTestSupport.startApp();
		PayTestSupport.newUser();
	}

	@After
	public void tearDown() {
		Jolo_Alipay.payResult = false;
	}

	private static JoloPayMainActivity open(String action, String order) {
		return build(action, order).setup().get();
	}

	private static ActivityController<JoloPayMainActivity> build(String action, String order) {
		Intent intent = new Intent(action);
		intent.setClass(RuntimeEnvironment.getApplication(), JoloPayMainActivity.class);
		intent.putExtra("jolosdk_req_order", order);
		intent.putExtra("jolosdk_req_sign", "game-sign");
		return Robolectric.buildActivity(JoloPayMainActivity.class, intent);
	}

	private static Callable<Boolean> shown(final Activity screen, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				View view = screen.findViewById(id);
				return view != null && view.getVisibility() == View.VISIBLE;
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** The user's balance as the pay server keeps it. */
	private static int balance(JoloPayMainActivity screen) {
		OrderBean order = new OrderBean(new JoloPayJoloOrder(PayTestSupport.order(0)), ClientInfo.getInstance(screen));
		return HttpConnect.getAccount(order).getPayAccount().getBalance();
	}

	@Test
	public void orderThatTheBalanceCoversIsPaidFromIt() throws Exception {
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLPAY, PayTestSupport.order(600));
		PayTestSupport.await(shown(screen, R.id.jolopay_pay_bt));

		screen.findViewById(R.id.jolopay_pay_bt).performClick();
		PayTestSupport.awaitFinishing(screen);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(400, shadowOf(screen).getResultIntent().getIntExtra("jolosdk_resp_gbao", -1));
		// told as a payment (支付), not a recharge
		assertTrue(ShadowToast.getTextOfLatestToast().contains("支付"));
	}

	@Test
	public void orderAboveTheBalanceLeadsToTheRechargeChannels() throws Exception {
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLPAY, PayTestSupport.order(5000));
		PayTestSupport.await(shown(screen, R.id.jolopay_pay_bao_notenouch_tip));
		assertEquals(View.GONE, screen.findViewById(R.id.jolopay_pay_bt).getVisibility());

		screen.findViewById(R.id.jolopay_recharge_bt).performClick();
		PayTestSupport.chooseChannel(screen, JoloPayChannel.Y_SZX);

		assertTrue(shown(screen, R.id.jolopay_edittext_no).call());
	}

	@Test
	public void unionPayStandInLeavesTheRechargeUnpaid() throws Exception {
		final JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLRECHARGE, PayTestSupport.order(0));
		PayTestSupport.chooseChannel(screen, JoloPayChannel.DNA);
		screen.findViewById(R.id.jolopay_pay_submit_ok).performClick();
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		PayTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(screen).getNextStartedActivityForResult();
				return started[0] != null;
			}
		});
		PayActivity union = Robolectric.buildActivity(PayActivity.class, started[0].intent).setup().get();
		shadowOf(screen).receiveResult(started[0].intent, shadowOf(union).getResultCode(),
				shadowOf(union).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(screen.isFinishing());
		assertEquals(1000, balance(screen));
	}

	@Test
	public void cardNumberAndPasswordAreAskedForFirst() throws Exception {
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLRECHARGE, PayTestSupport.order(0));
		PayTestSupport.chooseChannel(screen, JoloPayChannel.Y_SZX);

		PayTestSupport.enterCard(screen, "", "87654321");
		assertEquals(screen.getString(R.string.jolopay_toast_no_empty), ShadowToast.getTextOfLatestToast());
		PayTestSupport.enterCard(screen, "1234567812345678", "");
		assertEquals(screen.getString(R.string.jolopay_toast_pwd_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(1000, balance(screen));
	}

	@Test
	public void cardThatLeavesTheOrderUncoveredFailsItButStaysOnTheBalance() throws Exception {
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLPAY, PayTestSupport.order(5000));
		PayTestSupport.await(shown(screen, R.id.jolopay_recharge_bt));
		screen.findViewById(R.id.jolopay_recharge_bt).performClick();
		PayTestSupport.chooseChannel(screen, JoloPayChannel.Y_SZX);
		screen.findViewById(R.id.jolopay_card_select).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

		PayTestSupport.enterCard(screen, "1234567812345678", "87654321");
		PayTestSupport.await(toast(screen.getString(R.string.jolopay_toast_payfail)));

		assertFalse(screen.isFinishing());
		assertEquals(2000, balance(screen));
	}

	@Test
	public void amountOutOfRangeIsRefused() throws Exception {
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLRECHARGE, PayTestSupport.order(0));
		PayTestSupport.chooseChannel(screen, JoloPayChannel.ALIPAY);
		((EditText) screen.findViewById(R.id.jolopay_alipay_et_price)).setText("1000");
		screen.findViewById(R.id.jolopay_pay_submit_ok).performClick();

		PayTestSupport.await(toast(screen.getString(R.string.jolopay_toast_error0)));
	}

	/** The screen's clock is the looper's (its package instrumented), so four minutes pass fast. */
	@Test
	@Config(instrumentedPackages = "com.pelterel.jolopay")
	public void alipaySayingPaidIsCheckedUntilItTimesOut() throws Exception {
		Jolo_Alipay.payResult = true;
		JoloPayMainActivity screen = open(JoloPayActionType.ACTION_PLRECHARGE, PayTestSupport.order(0));
		PayTestSupport.chooseChannel(screen, JoloPayChannel.ALIPAY);
		screen.findViewById(R.id.jolopay_pay_submit_ok).performClick();

		String timeout = screen.getString(R.string.jolopay_toast_paytimeout);
		for (int i = 0; i < 200 && !timeout.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		}
		assertEquals(timeout, ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(1000, balance(screen));
	}

	@Test
	@Config(instrumentedPackages = "com.pelterel.jolopay")
	public void orderIsNoLongerCheckedOnceItsScreenCloses() throws Exception {
		Jolo_Alipay.payResult = true;
		ActivityController<JoloPayMainActivity> controller = build(JoloPayActionType.ACTION_PLRECHARGE,
				PayTestSupport.order(0)).setup();
		PayTestSupport.chooseChannel(controller.get(), JoloPayChannel.ALIPAY);
		controller.get().findViewById(R.id.jolopay_pay_submit_ok).performClick();
		controller.pause().stop().destroy();

		for (int i = 0; i < 80; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		}
		assertFalse(controller.get().getString(R.string.jolopay_toast_paytimeout)
				.equals(ShadowToast.getTextOfLatestToast()));
	}
}
