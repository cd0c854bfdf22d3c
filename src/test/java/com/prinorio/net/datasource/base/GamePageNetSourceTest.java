package com.prinorio.net.datasource.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinorio.BaseApplication;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetGameListResp;
import com.prinorio.net.datasource.singlegame.GameListNetSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Paging of a game list source: each request asks for the page after the last one received, up
 * to the server's page count; a failed request asks for the same page again.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageNetSourceTest {
    private TLVTestServer server;
    private GameListNetSource source;

    @Before
    public void setUp() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        server = new TLVTestServer();
        final String url = server.url();
        source = new GameListNetSource("200") {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GetGameListResp page(int index, int count, String gameCode) {
        Game game = new Game();
        game.setGameCode(gameCode);
        GameListItem item = new GameListItem();
        item.setGame(game);
        ArrayList<GameListItem> items = new ArrayList<GameListItem>();
        items.add(item);
        GameList gameList = new GameList();
        gameList.setListCode("200");
        gameList.setGameItems(items);
        Page page = new Page();
        page.setPageIndex(index);
        page.setPageCount(count);
        GetGameListResp resp = new GetGameListResp();
        resp.setResponseCode(200);
        resp.setGameList(gameList);
        resp.setPage(page);
        return resp;
    }

    private TLVTestServer.Result<GameData> request() throws InterruptedException {
        TLVTestServer.Result<GameData> result = new TLVTestServer.Result<GameData>();
        source.setListener(result);
        source.doRequest();
        return result.await();
    }

    private int requestedPage(int request) {
        GetGameListReq req = (GetGameListReq) server.request(request, GetGameListReq.class);
        assertEquals("200", req.getListCode());
        return req.getPage().getPageIndex();
    }

    @Test
    public void requestsFollowThePagesUpToThePageCount() throws Exception {
        assertTrue(source.hasNextPage());
        server.reply(page(1, 2, "g1"));
        TLVTestServer.Result<GameData> first = request();
        assertEquals(NetSourceListener.WHAT_SUCCESS, first.what);
        assertEquals("g1", first.data.getItems().get(0).gameCode);
        assertEquals(1, source.getCurrentPage());
        assertTrue(source.hasNextPage());

        server.reply(500);
        assertEquals(NetSourceListener.WHAT_NETERR, request().what);
        server.reply(page(2, 2, "g2"));
        TLVTestServer.Result<GameData> second = request();

        assertEquals("g2", second.data.getItems().get(0).gameCode);
        assertEquals(1, requestedPage(0));
        assertEquals(2, requestedPage(1));
        assertEquals(2, requestedPage(2));
        assertEquals(2, source.getCurrentPage());
        assertFalse(source.hasNextPage());
        assertFalse(source.nextPage());
        assertEquals(2, source.getCurrentPage());
    }
}
