package com.pelterel.foundation.codec.bean.tlv.encode;

import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Field;

/**
 * 编码的上下文。The type being encoded, the field it stands in (null at top level) and the
 * number codec.
 */
public class TLVEncodeContext {
    private Class<?> valueType;
    private Field valueField;
    private NumberCodec numberCodec;

    public TLVEncodeContext(Class<?> valueType, Field valueField, NumberCodec numberCodec) {
        this.valueType = valueType;
        this.valueField = valueField;
        this.numberCodec = numberCodec;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public Field getValueField() {
        return valueField;
    }

    public NumberCodec getNumberCodec() {
        return numberCodec;
    }
}
