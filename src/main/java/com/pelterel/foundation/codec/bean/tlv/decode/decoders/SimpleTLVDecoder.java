package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.TLVCodecUtils;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

/**
 * Decodes String, byte[] and whole-number values by the context's type.
 */
public class SimpleTLVDecoder implements TLVDecoder {

    public Object decode(int tlvTag, byte[] bytes, TLVDecodeContext context) {
        return TLVCodecUtils.decodeSimple(bytes, context.getValueType(), context.getValueField(),
                context.getNumberCodec());
    }
}
