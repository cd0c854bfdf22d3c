/*
 * Builds a game event for statistics that stamps itself when created: the constructors fill game
 * code, event code, package name, current time, origin tag, list code and name, and the user code
 * read from BaseApplication at that moment. The int constants name event codes and the Byte
 * constants name where the game came from.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.GameEvent;

public class StatisticsGameEvent extends GameEvent {
    private static final long serialVersionUID = 1L;

    public static final int GAMEEVENT_DOWNLOAD = 10;
    public static final int GAMEEVENT_DOWNLOAD_SUCCESS = 11;
    public static final int GAMEEVENT_INSTALL = 12;
    public static final int GAMEEVENT_INSTALL_SUCCESS = 13;
    public static final int GAMEEVENT_START = 14;
    public static final int GAMEEVENT_UPDATE = 16;
    public static final int GAMEEVENT_REPLACE = 17;
    public static final int GAMEEVENT_BACKGROUDN_DOWNLOAD = 18;
    public static final int GAMEEVENT_BACKGROUDN_DOWNLOAD_SUCCESS = 19;
    public static final int GAMEEVENT_UPDATE_DOWNLOAD_SUCCESS = 20;

    public static final int GAMEEVENT_DOWNLOAD_SOS = 110;
    public static final int GAMEEVENT_DOWNLOAD_RETRY_OUT = 111;

    
    public static final Byte GAMEEVENT_FROM_SELF = 1;
    public static final Byte GAMEEVENT_FROM_MARKET = 2;
    public static final Byte GAMEEVENT_FROM_THIRD_APP_MARKET = 3;

    

    
	public StatisticsGameEvent(short eventCode, String gameCode,
			String gamePkgName) {
		
		// Defaults the origin to GAMEEVENT_FROM_SELF (1) and leaves list code and list name null.
		this(eventCode, gameCode, gamePkgName, GAMEEVENT_FROM_SELF, null, null);
	}

	public StatisticsGameEvent(short eventCode, String gameCode,
			String gamePkgName, Byte fromTag, String listcode, String listName) {
		super();
		this.setGameCode(gameCode);
		this.setEventCode(eventCode);
		this.setGamePkgName(gamePkgName);
		// The time is taken in the constructor, so an event built early and sent later keeps its
		// build time.
		this.setEventTime(System.currentTimeMillis());
		this.setGameFromTag(fromTag);
		this.setUsercode(BaseApplication.getUserCode());
		this.setListCode(listcode);
		this.setListName(listName);
	}

	public StatisticsGameEvent(short eventCode, String gameCode,
			String gamePkgName, Byte gameEventFromTag,
			Object object) {
		// Passes null for list code and list name, like the three-argument constructor but with
		// the caller's origin tag.
		this(eventCode, gameCode, gamePkgName, gameEventFromTag, null, null);
	}

}
