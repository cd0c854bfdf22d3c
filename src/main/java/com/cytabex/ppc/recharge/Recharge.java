/*
 * Activity with no screen of its own: it reads user, game and package extras, builds a recharge
 * order and hands it to the payment library's recharge screen, then finishes at once.
 */
package com.cytabex.ppc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

public class Recharge extends Activity{
	private String usercode;
	private String username;
	private String gamecode;
	private String packagename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		usercode = intent.getStringExtra("USER_ID");
		username = intent.getStringExtra("USER_NAME");
		gamecode = intent.getStringExtra("GAME_ID");
		packagename = intent.getStringExtra("PACKAGE");
		gotoRecharge();
		// finish runs straight after the recharge screen is started, so this activity does not
		// remain behind it.
		finish();
	}
	
	private void gotoRecharge(){
		///充值
        String game_name = "htccenter";
        String game_code = "system";
        // The order id and product id both come from the current time in milliseconds, so they are
        // equal within one order and repeat for orders built in the same millisecond.
        String game_order_id = String.valueOf(System.currentTimeMillis());
        String product_id = String.valueOf(System.currentTimeMillis());
        String product_name = getResources().getString(R.string.recharge_product_name);
        String product_des = getResources().getString(R.string.recharge_product_des);
        String amount = "0";
        String income_url = "";
        // The order carries the user code and session id from MainApplication and is passed on as
        // the JSON string from toJsonOrder.
        JoloPayJoloOrder order = new JoloPayJoloOrder(game_name, game_code, game_order_id, product_id, product_name, product_des, amount, income_url, MainApplication.getUserCode(), MainApplication.getSessionId());
        String joloorderString = order.toJsonOrder();
        
        JoloPay.startRecharge(this, joloorderString, 0, 0);
	}

}
