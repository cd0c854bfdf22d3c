/*
 * Network data pairing a list of GameTicketNumber entries with a separate total count; the list is
 * null until assigned.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class TicketNumberData extends AbstractNetData {
	public ArrayList<GameTicketNumber> gameTicketNumberList;
	public int totalNumber;
}
