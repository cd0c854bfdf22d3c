package com.pelterel.foundation.codec.bean.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.foundation.util.ByteUtils;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserAgent;
import com.prinorio.net.beans.req.UploadEventLogReq;

import org.junit.Test;

import java.util.ArrayList;

public class BeanTLVCodecTest {

    private static byte[] encode(Object bean) {
        BeanTLVEncoder encoder = new BeanTLVEncoder();
        TLVEncodeContext context = encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null);
        return encoder.encode(bean, context);
    }

    private static Object decode(Class<?> beanClass, byte[] bytes) {
        BeanTLVDecoder decoder = new BeanTLVDecoder();
        TLVDecodeContext context = decoder.getDecodeContextFactory().createDecodeContext(beanClass, null);
        return decoder.decode(0, bytes, context);
    }

    private static PageEvent pageEvent(String usercode, Short clickPosition) {
        PageEvent event = new PageEvent();
        event.setUsercode(usercode);
        event.setClickPosition(clickPosition);
        event.setEventTime(1700000000123L);
        event.setPageCode(-7);
        event.setItemType((byte) 3);
        return event;
    }

    @Test
    public void requestWithListOfBeansSurvivesRoundTrip() {
        UploadEventLogReq req = new UploadEventLogReq();
        req.setUsercode("玩家01");
        UserAgent userAgent = new UserAgent();
        userAgent.setHsman("华为");
        userAgent.setRamSize(2048);
        req.setUserAgent(userAgent);
        ArrayList<PageEvent> events = new ArrayList<PageEvent>();
        events.add(pageEvent("用户", (short) 300));
        events.add(pageEvent("u2", null));
        req.setPageEventList(events);

        UploadEventLogReq decoded = (UploadEventLogReq) decode(UploadEventLogReq.class, encode(req));

        assertEquals("玩家01", decoded.getUsercode());
        assertNull(decoded.getSessionid());
        assertEquals("华为", decoded.getUserAgent().getHsman());
        assertEquals(Integer.valueOf(2048), decoded.getUserAgent().getRamSize());
        assertNull(decoded.getUserAgent().getRomSize());
        assertNull(decoded.getLogUploadTime());
        assertNull(decoded.getGameEventList());
        assertEquals(2, decoded.getPageEventList().size());
        PageEvent first = decoded.getPageEventList().get(0);
        assertEquals("用户", first.getUsercode());
        assertEquals(Short.valueOf((short) 300), first.getClickPosition());
        assertEquals(Long.valueOf(1700000000123L), first.getEventTime());
        assertEquals(Integer.valueOf(-7), first.getPageCode());
        assertEquals(Byte.valueOf((byte) 3), first.getItemType());
        assertNull(first.getItemCode());
        assertNull(decoded.getPageEventList().get(1).getClickPosition());
    }

    @Test
    public void unknownTagIsSkipped() {
        byte[] unknown = TLVCodecUtils.toTLV(12345, new byte[] { 1, 2, 3 }, TLVCodecUtils.createNumberCodec());
        byte[] bytes = ByteUtils.union(unknown, encode(pageEvent("ü", (short) 1)));

        PageEvent decoded = (PageEvent) decode(PageEvent.class, bytes);

        assertEquals("ü", decoded.getUsercode());
        assertEquals(Short.valueOf((short) 1), decoded.getClickPosition());
    }
}
