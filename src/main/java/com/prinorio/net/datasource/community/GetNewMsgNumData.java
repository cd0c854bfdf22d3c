/*
 * Result holder for the new-message count, kept in msgno.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.net.AbstractNetData;

public class GetNewMsgNumData extends AbstractNetData {

	public int msgno;
}
