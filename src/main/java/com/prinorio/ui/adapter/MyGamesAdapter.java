/*
 * Games-list adapter that passes the activity and the fixed string "myG" to MygamesBaseAdapter.
 */
package com.prinorio.ui.adapter;

import com.cytabex.ppc.activity.RootActivity;

public class MyGamesAdapter extends MygamesBaseAdapter {
	public MyGamesAdapter(RootActivity inContext) {
		super(inContext, "myG");
	}
}
