package com.prinorio.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Helpers of the ticket screens: money in fen shown in yuan, network check, dp to px and one
 * reused toast.
 */
public class CommonUtils {

	private static Toast singleToast;

	/**
	 * An amount in fen as a plain yuan number without trailing zeros (1000 -> "10", 999 -> "9.99").
	 * Locale-free, since the ticket purchase reads the shown sale amount back with Float.valueOf.
	 */
	public static String Integer2Float2String(int fen) {
		return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
	}

	/**
	 * True when there is a connected network of any type.
	 */
	public static boolean checkNetWorkUse(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static void showSingleToast(Context context, int resId) {
		showSingleToast(context, context.getString(resId));
	}

	/**
	 * Reuses one toast, so a new message replaces the one on screen instead of queueing after it.
	 */
	public static void showSingleToast(Context context, String text) {
		if (singleToast == null) {
			singleToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			singleToast.setText(text);
		}
		singleToast.show();
	}
}
