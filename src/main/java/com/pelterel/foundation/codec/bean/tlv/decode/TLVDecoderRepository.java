package com.pelterel.foundation.codec.bean.tlv.decode;

/**
 * 字段Decoder仓库。
 * 
 */
public interface TLVDecoderRepository {

    /**
     * 获取某个具体到类型的decoder
     * 
     * @param fieldType 字段具体到类型
     * @return
     */
    TLVDecoder getDecoderOf(Class<?> fieldType);

}
