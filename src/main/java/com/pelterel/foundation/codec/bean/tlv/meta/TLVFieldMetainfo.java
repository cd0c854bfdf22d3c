/*
 * Lookup contract returning the reflected Field bound to an integer tag.
 */
package com.pelterel.foundation.codec.bean.tlv.meta;

import java.lang.reflect.Field;

public interface TLVFieldMetainfo {
    public Field get(int tag);
}
