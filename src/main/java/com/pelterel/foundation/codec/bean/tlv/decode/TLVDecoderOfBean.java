package com.pelterel.foundation.codec.bean.tlv.decode;

/**
 * 子类的decoder
 * 
 */
public interface TLVDecoderOfBean extends TLVDecoder {

    /**
     * @return the decodeContextFactory
     */
    TLVDecodeContextFactory getDecodeContextFactory();

}
