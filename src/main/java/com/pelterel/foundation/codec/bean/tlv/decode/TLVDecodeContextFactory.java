package com.pelterel.foundation.codec.bean.tlv.decode;

import java.lang.reflect.Field;

/**
 * 用于创建解码上下文
 * 
 */
public interface TLVDecodeContextFactory {

    /**
     * @param valueClass
     * @param valueField
     * @return
     */
    TLVDecodeContext createDecodeContext(Class<?> valueClass, Field valueField);

}
