package com.pelterel.foundation.codec.bean.tlv;

import com.pelterel.foundation.util.MutableIdentifyable;

/**
 * 带有sourceid字段的消息。
 * 
 */
public interface TLVSignal extends MutableIdentifyable {
    /**
     * @param sourceId the sourceId to set
     */
    public void setSourceId(short sourceId);

    /**
     * @return the sourceId
     */
    public short getSourceId();
}
