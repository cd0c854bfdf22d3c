package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.TLVCodecUtils;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoderOfBean;

import java.util.ArrayList;

/**
 * Decodes a list field's run of element TLVs into an ArrayList of the field's element type.
 */
public class ListTLVDecoder implements TLVDecoder {
    private TLVDecoderOfBean beanDecoder;

    public ListTLVDecoder(TLVDecoderOfBean beanDecoder) {
        this.beanDecoder = beanDecoder;
    }

    public Object decode(int tlvTag, byte[] bytes, TLVDecodeContext context) {
        Class<?> elementType = TLVCodecUtils.getElementType(context.getValueField());
        TLVDecoder elementDecoder = context.getDecoderRepository().getDecoderOf(elementType);
        TLVDecodeContext elementContext = beanDecoder.getDecodeContextFactory().createDecodeContext(elementType,
                context.getValueField());
        ArrayList<Object> list = new ArrayList<Object>();
        for (TLVCodecUtils.TLV tlv : TLVCodecUtils.split(bytes, context.getNumberCodec())) {
            list.add(elementDecoder.decode(tlv.tag, tlv.value, elementContext));
        }
        return list;
    }
}
