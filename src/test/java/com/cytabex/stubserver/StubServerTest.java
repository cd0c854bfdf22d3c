package com.cytabex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsData;
import com.prinorio.net.datasource.community.GetGameGiftGoodsNetSource;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.login.LoginNetSource;
import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.net.datasource.register.RegisterNetSource;
import com.prinorio.net.datasource.singlegame.GameListNetSource;
import com.prinorio.net.datasource.userinfo.GetUserInfoData;
import com.prinorio.net.datasource.userinfo.GetUserInfoNetSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The stand-in server through the app's own net sources, at the URLs they name (the hosts file
 * points them here).
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.setCurUser(null);
    }

    private static <T extends AbstractNetData> TLVTestServer.Result<T> request(
            AbstractNetSource<T, ?, ?> source)
            throws InterruptedException {
        TLVTestServer.Result<T> result = new TLVTestServer.Result<T>();
        source.setListener(result);
        source.doRequest();
        return result.await();
    }

    /** Registers a new name as RegisterDataManager.doRegisterForName does. */
    private static UserBean register(String name, String password) throws InterruptedException {
        RegisterNetSource source = new RegisterNetSource((short) 2);
        source.setRegistType(RegisterNetSource.TYPE_MENUAL);
        source.setUserNameAndPwd(name, password);
        RegisterData data = request(source).data;
        assertEquals(200, data.reponseCode);
        return data.user;
    }

    private static LoginData login(String name, String password) throws InterruptedException {
        LoginNetSource source = new LoginNetSource(LoginNetSource.MENUAL);
        source.setUserNameAndPwd(name, password);
        return request(source).data;
    }

    private static String newName() {
        return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    @Test
    public void registerThenLoginThenGetUserWithTheIssuedSession() throws Exception {
        String name = newName();
        register(name, "secret1");

        assertEquals(90030004, login(name, "secret2").reponseCode);
        LoginData login = login(name, "secret1");
        assertEquals(200, login.reponseCode);
        BaseApplication.setCurUser(login.user);
        TLVTestServer.Result<GetUserInfoData> result = request(new GetUserInfoNetSource());

        assertEquals(NetSourceListener.WHAT_SUCCESS, result.what);
        assertEquals(name, result.data.user.userName);
        assertEquals(login.user.userCode, result.data.user.userCode);
    }

    @Test
    public void sessionPutOutByANewLoginIsAnsweredSessionOut() throws Exception {
        String name = newName();
        UserBean registered = register(name, "secret1");
        login(name, "secret1");

        BaseApplication.setCurUser(registered);
        TLVTestServer.Result<GetUserInfoData> result = request(new GetUserInfoNetSource());

        assertEquals(NetSourceListener.WHAT_NOT_LOGIN, result.what);
        assertNull(result.data);
    }

    @Test
    public void gameListIsPagedUntilItEnds() throws Exception {
        GameListNetSource source = new GameListNetSource("2808043500441");

        GameData first = request(source).data;
        assertEquals(4, first.items.size());
        assertTrue(source.hasNextPage());
        GameData second = request(source).data;
        assertEquals(2, second.items.size());
        assertEquals("g1005", second.items.get(0).gameCode);
        assertFalse(source.hasNextPage());
    }

    @Test
    public void giftCodeIsHandedOutOnce() throws Exception {
        UserBean first = register(newName(), "secret1");
        UserBean second = register(newName(), "secret1");
        GetGameGiftGoodsNetSource source = new GetGameGiftGoodsNetSource("g1002", "gift2001");

        BaseApplication.setCurUser(first);
        GetGameGiftGoodsData taken = request(source).data;
        BaseApplication.setCurUser(second);
        GetGameGiftGoodsData refused = request(source).data;
        BaseApplication.setCurUser(first);
        GetGameGiftGoodsData again = request(source).data;

        assertEquals("DR-GOLD-01", taken.gameGift.gameGiftGoodsCode);
        assertEquals(0, taken.gameGift.gameGiftGoodsRemainNum);
        assertEquals(AbstractCalls.FAILED, refused.reponseCode);
        assertEquals("DR-GOLD-01", again.gameGift.gameGiftGoodsCode);
    }
}
