/*
 * Fixed notification ids in the 0x100 range; posting under one of them replaces any earlier entry
 * with that id.
 */
package com.prinorio.ui.notification;

public class NotificationConst {
    public static final int UPDATE_GAMES_NOTIFY_ID = 0x100;
    public static final int PIRATE_GAMES_NOTIFY_ID = 0x101;
    public static final int REMIND_ACTIVATE_CLIENT_ID = 0x102;
}
