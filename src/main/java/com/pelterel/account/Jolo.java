package com.pelterel.account;

import android.content.Intent;

/**
 * Where a caller of the account module waits for the account: JoloAccoutUtil.setActivityResult
 * hands it the logged-in user (name, id, session, game signature) as the screen's result data.
 */
public class Jolo {

	public static OnAccountListener accountListener;

	public interface OnAccountListener {
		public void onAccount(int resultCode, Intent data);
	}
}
