package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.TLVCodecUtils;
import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoderOfBean;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoderRepository;
import com.pelterel.foundation.codec.bean.tlv.meta.DefaultFieldMetainfo;
import com.pelterel.foundation.codec.bean.tlv.meta.TLVFieldMetainfo;
import com.pelterel.foundation.codec.bean.util.meta.Int2TypeMetainfo;
import com.pelterel.foundation.util.NumberCodec;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Decodes a run of TLVs (layout in TLVCodecUtils) into a new instance of the context's type, and
 * hands out the decoders of the field types. A tag the bean does not declare is skipped; a field
 * whose tag is absent keeps its initial value (null, or 0 for a primitive).
 */
public class BeanTLVDecoder implements TLVDecoderOfBean, TLVDecoderRepository {

    private TLVDecoder simpleDecoder = new SimpleTLVDecoder();
    private TLVDecoder listDecoder = new ListTLVDecoder(this);

    private TLVDecodeContextFactory decodeContextFactory = new TLVDecodeContextFactory() {
        public TLVDecodeContext createDecodeContext(Class<?> valueClass, Field valueField) {
            DefaultFieldMetainfo fieldMetainfo = new DefaultFieldMetainfo();
            if (!TLVCodecUtils.isSimpleType(valueClass)) {
                for (Field field : TLVCodecUtils.getTLVFields(valueClass)) {
                    fieldMetainfo.add(field.getAnnotation(TLVAttribute.class).tag(), field);
                }
            }
            return new DecodeContext(valueClass, valueField, fieldMetainfo, BeanTLVDecoder.this,
                    TLVCodecUtils.createNumberCodec());
        }
    };

    public TLVDecodeContextFactory getDecodeContextFactory() {
        return decodeContextFactory;
    }

    public TLVDecoder getDecoderOf(Class<?> fieldType) {
        if (TLVCodecUtils.isSimpleType(fieldType)) {
            return simpleDecoder;
        } else if (List.class.isAssignableFrom(fieldType)) {
            return listDecoder;
        }
        return this;
    }

    public Object decode(int tlvTag, byte[] bytes, TLVDecodeContext context) {
        try {
            Constructor<?> constructor = context.getValueType().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (TLVCodecUtils.TLV tlv : TLVCodecUtils.split(bytes, context.getNumberCodec())) {
                Field field = context.getFieldMetainfo().get(tlv.tag);
                if (field != null) {
                    TLVDecoder decoder = context.getDecoderRepository().getDecoderOf(field.getType());
                    TLVDecodeContext fieldContext = decodeContextFactory.createDecodeContext(field.getType(), field);
                    field.set(bean, decoder.decode(tlv.tag, tlv.value, fieldContext));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static class DecodeContext implements TLVDecodeContext {
        private Class<?> valueType;
        private Field valueField;
        private TLVFieldMetainfo fieldMetainfo;
        private TLVDecoderRepository decoderRepository;
        private NumberCodec numberCodec;

        DecodeContext(Class<?> valueType, Field valueField, TLVFieldMetainfo fieldMetainfo,
                TLVDecoderRepository decoderRepository, NumberCodec numberCodec) {
            this.valueType = valueType;
            this.valueField = valueField;
            this.fieldMetainfo = fieldMetainfo;
            this.decoderRepository = decoderRepository;
            this.numberCodec = numberCodec;
        }

        public TLVFieldMetainfo getFieldMetainfo() {
            return fieldMetainfo;
        }

        public Class<?> getValueType() {
            return valueType;
        }

        public Field getValueField() {
            return valueField;
        }

        public TLVDecoderRepository getDecoderRepository() {
            return decoderRepository;
        }

        public NumberCodec getNumberCodec() {
            return numberCodec;
        }

        /**
         * Beans are decoded by declared types, so no int type codes are registered.
         */
        public Int2TypeMetainfo getTypeMetainfo() {
            return null;
        }
    }
}
