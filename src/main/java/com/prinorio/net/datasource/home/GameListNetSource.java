/*
 * Fetches pages of the game list through SimpleGamePageNetSource using the fixed list code 119.
 */
package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class GameListNetSource extends SimpleGamePageNetSource {
    private static final String LISTCODE = "119";

    public GameListNetSource() {
        super(LISTCODE);
    }

}
