package com.prinorio.net.datasource.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinorio.net.beans.UserMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The user's messages kept in the message database, as GetUserMsgMgr opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageDaoTest {

    private static UserMsg msg(long id, boolean read) {
        UserMsg msg = new UserMsg();
        msg.setMsgId(id);
        msg.setMsgTitle("title " + id);
        msg.setMsgCntent("content " + id);
        msg.setMsgTimeNick("today");
        msg.setRead(read);
        return msg;
    }

    @Test
    public void messagesAreKeptPerUser() {
        MyMessageDao dao = new MyMessageDao(RuntimeEnvironment.getApplication(), "mymessage", "messagelist.db");
        UserMsg five = msg(5, true);
        UserMsg nine = msg(9, false);
        UserMsg seven = msg(7, false);
        dao.addMsg2DB(Arrays.asList(five, nine, seven), "u1");
        dao.addMsg2DB(msg(12, false), "mymessage", "u2");

        assertEquals(9, dao.getMaxMsgID("u1"));
        assertEquals(2, dao.getNewMsgsCount("u1"));

        seven.setRead(true);
        dao.readMsg(seven, "u1");
        assertEquals(1, dao.getNewMsgsCount("u1"));

        nine.setDelete(true);
        dao.deleteMsg(nine, "u1");
        List<UserMsg> msgs = dao.getAllMsgs("u1");
        assertEquals(2, msgs.size());
        assertEquals(Long.valueOf(7), msgs.get(0).getMsgId());
        assertEquals("content 7", msgs.get(0).getMsgCntent());
        assertTrue(msgs.get(0).isRead());
        assertEquals(Long.valueOf(5), msgs.get(1).getMsgId());
        assertEquals(1, dao.getAllMsgs("u2").size());
    }
}
