package com.prinorio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.beans.req.GetSessionReq;
import com.prinorio.net.beans.req.GetSessionResp;
import com.prinorio.net.datasource.htc.GetSessionNetSource;
import com.prinorio.net.datasource.htc.HtcSessionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result codes of AbstractNetSource, through the tree's GetSessionNetSource pointed at a test
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractNetSourceTest {
    private TLVTestServer server;
    private GetSessionNetSource source;

    @Before
    public void setUp() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.userCode = "u100";
        user.sessionid = "sess-1";
        BaseApplication.setCurUser(user);
        server = new TLVTestServer();
        final String url = server.url();
        source = new GetSessionNetSource() {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
        BaseApplication.setCurUser(null);
    }

    private TLVTestServer.Result<HtcSessionData> request() throws InterruptedException {
        TLVTestServer.Result<HtcSessionData> result = new TLVTestServer.Result<HtcSessionData>();
        source.setListener(result);
        source.doRequest();
        return result.await();
    }

    @Test
    public void replyIsParsedWithItsCodeAndRequestCarriesUserAndClient() throws Exception {
        GetSessionResp resp = new GetSessionResp();
        resp.setResponseCode(200);
        resp.setResponseMsg("ok");
        resp.setSessionid("sess-2");
        server.reply(resp);

        TLVTestServer.Result<HtcSessionData> result = request();

        assertEquals(NetSourceListener.WHAT_SUCCESS, result.what);
        assertEquals("sess-2", result.data.sessionid);
        assertEquals(200, result.data.reponseCode);
        assertEquals("ok", result.data.responseMsg);
        GetSessionReq sent = (GetSessionReq) server.request(0, GetSessionReq.class);
        assertEquals("u100", sent.getUsercode());
        assertEquals("sess-1", sent.getSessionid());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getUserAgent().getPackegeName());
    }

    @Test
    public void sessionOutCodeIsReportedAsNotLogin() throws Exception {
        GetSessionResp resp = new GetSessionResp();
        resp.setResponseCode(AbstractNetData.RESPONSE_CODE_ERROR_SESSION_OUT_DATE);
        server.reply(resp);

        TLVTestServer.Result<HtcSessionData> result = request();

        assertEquals(NetSourceListener.WHAT_NOT_LOGIN, result.what);
        assertNull(result.data);
    }

    @Test
    public void emptyReplyIsReportedAsNoData() throws Exception {
        server.reply(new byte[0]);

        TLVTestServer.Result<HtcSessionData> result = request();

        assertEquals(NetSourceListener.WHAT_NONE_DATA, result.what);
        assertNull(result.data);
    }

    @Test
    public void httpErrorIsReportedAsNetworkError() throws Exception {
        server.reply(500);

        TLVTestServer.Result<HtcSessionData> result = request();

        assertEquals(NetSourceListener.WHAT_NETERR, result.what);
        assertNull(result.data);
    }
}
