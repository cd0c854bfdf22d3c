package com.pelterel.jolopay.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelterel.jolopay.JoloPayActionType;
import com.pelterel.jolopay.JoloPayChannel;
import com.prinorio.util.NumberUtils;

/**
 * The pay screens' helpers: their resources by name (the module names its layouts, views, strings
 * and drawables by string), the amounts that they offer (in fen, with their labels in the same
 * order) and the card number fields.
 */
public class AndroidUtils {

	/** 移动充值卡面值 */
	public static final int[] szxCard = { 1000, 2000, 3000, 5000, 10000 };
	public static final String[] szxCardStr = { "10元", "20元", "30元", "50元", "100元" };
	/** 联通充值卡面值 */
	public static final int[] unicom = { 2000, 3000, 5000, 10000 };
	public static final String[] unicomStr = { "20元", "30元", "50元", "100元" };
	/** 电信充值卡面值 */
	public static final int[] telecom = { 5000, 10000 };
	public static final String[] telecomStr = { "50元", "100元" };
	/** 支付宝、银联充值金额，单位元 */
	public static final int[] alipay = { 10, 20, 50, 100, 200, 500 };
	public static final String[] alipayStr = { "10元", "20元", "50元", "100元", "200元", "500元" };

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, name, "string");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}

	/**
	 * 0 when the app has no such resource.
	 */
	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	/**
	 * 分转元, e.g. 1000 gives "10.00" and 150 gives "1.50".
	 */
	public static String convertToYuan(int fen) {
		return NumberUtils.convertFenToYuan(fen);
	}

	/**
	 * The card value first offered: for a payment the smallest of the channel's cards that covers
	 * what the balance lacks (the largest when none does), for a recharge the smallest card; 0 for
	 * a channel that is no card.
	 */
	public static int getCardPayPrice(String action, int amount, int gbao, String channel) {
		int[] prices = null;
		if (channel.equalsIgnoreCase(JoloPayChannel.Y_SZX) || channel.equalsIgnoreCase(JoloPayChannel.S_SZX)) {
			prices = szxCard;
		} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_UNICOM) || channel.equalsIgnoreCase(JoloPayChannel.S_UNICOM)) {
			prices = unicom;
		} else if (channel.equalsIgnoreCase(JoloPayChannel.Y_TELECOM) || channel.equalsIgnoreCase(JoloPayChannel.S_TELECOM)) {
			prices = telecom;
		}
		if (prices == null) {
			return 0;
		}
		int lack = getLack(action, amount, gbao);
		for (int price : prices) {
			if (price >= lack) {
				return price;
			}
		}
		return prices[prices.length - 1];
	}

	/**
	 * The amount first offered for Alipay and UnionPay, in fen but whole yuan as the amount field
	 * shows it: for a payment what the balance lacks, rounded up; else the grid's first amount.
	 */
	public static int getAlipayPrice(String action, int amount, int gbao) {
		int lack = getLack(action, amount, gbao);
		if (lack <= 0) {
			return alipay[0] * 100;
		}
		return (lack + 99) / 100 * 100;
	}

	/**
	 * What the balance lacks to pay the amount; 0 for a recharge.
	 */
	private static int getLack(String action, int amount, int gbao) {
		if (JoloPayActionType.ACTION_PLPAY.equals(action) || JoloPayActionType.ACTION_CPPAY.equals(action)) {
			return amount - gbao;
		}
		return 0;
	}

	/**
	 * Groups the digits that are typed into the field by four with spaces, as they are printed on
	 * a card, and shows the clear button while the field holds text.
	 */
	public static void fillBankNumSpeace(final EditText editText, final ImageView clearBtn) {
		clearBtn.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
		editText.addTextChangedListener(new TextWatcher() {
			private boolean isGrouping = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				if (isGrouping) {
					return;
				}
				String digits = s.toString().replaceAll(" ", "");
				StringBuilder grouped = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						grouped.append(' ');
					}
					grouped.append(digits.charAt(i));
				}
				if (!grouped.toString().equals(s.toString())) {
					// replace() calls this watcher again, inside it
					isGrouping = true;
					s.replace(0, s.length(), grouped);
					isGrouping = false;
				}
			}
		});
	}
}
