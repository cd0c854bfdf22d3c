package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.TLVCodecUtils;
import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContextFactory;
import com.pelterel.foundation.util.ByteUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Encodes a bean into its run of TLVs (layout in TLVCodecUtils). Null fields are not sent.
 */
public class BeanTLVEncoder {

    private TLVEncodeContextFactory encodeContextFactory = new TLVEncodeContextFactory() {
        public TLVEncodeContext createEncodeContext(Class<?> valueClass, Field valueField) {
            return new TLVEncodeContext(valueClass, valueField, TLVCodecUtils.createNumberCodec());
        }
    };

    public TLVEncodeContextFactory getEncodeContextFactory() {
        return encodeContextFactory;
    }

    /**
     * The TLVs of the bean's fields as declared by the context's type, superclass fields included.
     */
    public byte[] encode(Object bean, TLVEncodeContext context) {
        byte[] result = new byte[0];
        try {
            for (Field field : TLVCodecUtils.getTLVFields(context.getValueType())) {
                Object value = field.get(bean);
                if (value != null) {
                    int tag = field.getAnnotation(TLVAttribute.class).tag();
                    result = ByteUtils.union(result, encodeValue(tag, value, field, context));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    private byte[] encodeValue(int tag, Object value, Field field, TLVEncodeContext context) {
        byte[] bytes;
        if (value instanceof List) {
            bytes = new byte[0];
            for (Object element : (List<?>) value) {
                if (element != null) {
                    bytes = ByteUtils.union(bytes, encodeValue(tag, element, field, context));
                }
            }
        } else {
            bytes = TLVCodecUtils.encodeSimple(value, field, context.getNumberCodec());
            if (bytes == null) {
                bytes = encode(value, encodeContextFactory.createEncodeContext(value.getClass(), field));
            }
        }
        return TLVCodecUtils.toTLV(tag, bytes, context.getNumberCodec());
    }
}
