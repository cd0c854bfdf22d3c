/*
 * Lookup contract returning the class registered under an integer type code.
 */
package com.pelterel.foundation.codec.bean.util.meta;

public interface Int2TypeMetainfo {
    public Class<?> find(int type);
}
