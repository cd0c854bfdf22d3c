/*
 * Carries game, page and user event lists; each starts empty rather than null, and the getters
 * return the live lists, so callers add events to them in place.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticsData extends AbstractNetData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Initialised at declaration, so none of the getters can return null on a new object.
	 */
	private ArrayList<GameEvent> gameEvents = new ArrayList<GameEvent>();
	private ArrayList<PageEvent> pageEvents = new ArrayList<PageEvent>();
	private ArrayList<UserEvent> userEvents = new ArrayList<UserEvent>();

	/**
	 * @return the gameEvents
	 */
	public ArrayList<GameEvent> getGameEvents() {
		return gameEvents;
	}

	/**
	 * @return the pageEvents
	 */
	public ArrayList<PageEvent> getPageEvents() {
		return pageEvents;
	}

	/**
	 * @return the userEvents
	 */
	public ArrayList<UserEvent> getUserEvents() {
		return userEvents;
	}

}
