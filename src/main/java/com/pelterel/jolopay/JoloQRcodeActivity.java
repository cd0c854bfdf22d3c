package com.pelterel.jolopay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;

/**
 * 扫码支付: shows the order string of a QR-code channel (extra "orderString") as a QR code, to be
 * scanned with the channel's app (extra "channel"). The screen that opened it checks the order
 * with the pay server when the user comes back.
 */
public class JoloQRcodeActivity extends Activity {
	private static final String TAG = "JoloQRcodeActivity";
	private static final int QRCODE_SIZE = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_qrcode"));
		String channel = getIntent().getStringExtra("channel");
		String orderString = getIntent().getStringExtra("orderString");
		TextView tipTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_qrcode_tip"));
		tipTV.setText(AndroidUtils.getStringResIDByName(this,
				JoloPayChannel.isAlipayQRcode(channel) ? "jolopay_qrcode_alipay" : "jolopay_qrcode_weixin"));
		ImageView qrcodeIV = (ImageView) findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_qrcode_iv"));
		try {
			qrcodeIV.setImageBitmap(toBitmap(new QRCodeWriter().encode(orderString, BarcodeFormat.QR_CODE,
					QRCODE_SIZE, QRCODE_SIZE)));
		} catch (WriterException e) {
			SLog.e(TAG, "no QR code of " + orderString + ": " + e);
			DialogHelper.showToast(this, AndroidUtils.getStringResIDByName(this, "jolopay_toast_error4"));
		}
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
	}
}
