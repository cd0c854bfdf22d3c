package com.pelterel.foundation.codec.bean.tlv.decode;

import com.pelterel.foundation.codec.bean.tlv.meta.TLVFieldMetainfo;
import com.pelterel.foundation.codec.bean.util.meta.Int2TypeMetainfo;
import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * 解码的上下文。用于保存解码时需要的各种信息
 * 
 * 
 */
public interface TLVDecodeContext {

    /**
     * @return the fieldMetainfo
     */
    TLVFieldMetainfo getFieldMetainfo();

    /**
     * @return the valueType
     */
    Class<?> getValueType();

    /**
     * @return the valueField
     */
    Field getValueField();

    /**
     * @return the decoderRepository
     */
    TLVDecoderRepository getDecoderRepository();

    /**
     * @return the numberCodec
     */
    NumberCodec getNumberCodec();

    /**
     * 获取int 类型的类型信息
     * 
     * @return
     */
    Int2TypeMetainfo getTypeMetainfo();

}
