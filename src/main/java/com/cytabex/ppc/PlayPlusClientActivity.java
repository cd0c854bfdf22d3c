package com.cytabex.ppc;

import com.cytabex.ppc.activity.FrontCoverActivity;

/**
 * The launcher: the splash screen under the name that the shortcut, the crash restart and the reminder open.
 */
public class PlayPlusClientActivity extends FrontCoverActivity {
}
