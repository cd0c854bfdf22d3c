package com.pelterel.foundation.codec.bean.tlv.decode;

/**
 * 将byte[]解码成字段
 */
public interface TLVDecoder {

    /**
     * 将byte[]解码为字段
     * 
     * @param tlvTag
     * @param bytes
     * @param context
     * @return
     */
    Object decode(int tlvTag, byte[] bytes, TLVDecodeContext context);
}
