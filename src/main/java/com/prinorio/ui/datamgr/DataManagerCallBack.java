/*
 * Receives the message fields a data manager passes on after handling them.
 */
package com.prinorio.ui.datamgr;

public interface DataManagerCallBack {
	public void onBack(int msgWhat, int msgArg1, int msgArg2,Object msgObj);
}
