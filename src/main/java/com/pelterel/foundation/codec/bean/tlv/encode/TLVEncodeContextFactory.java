package com.pelterel.foundation.codec.bean.tlv.encode;

import java.lang.reflect.Field;

/**
 * 用于创建编码上下文
 */
public interface TLVEncodeContextFactory {

    TLVEncodeContext createEncodeContext(Class<?> valueClass, Field valueField);
}
