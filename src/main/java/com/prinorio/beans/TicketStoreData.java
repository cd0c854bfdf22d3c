/*
 * Network data holding GameTicket and GameTicketItem lists, both null until assigned.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class TicketStoreData extends AbstractNetData {
	public ArrayList<GameTicket> GameTicket;

	public ArrayList<GameTicketItem> StoreTicketList;
}
