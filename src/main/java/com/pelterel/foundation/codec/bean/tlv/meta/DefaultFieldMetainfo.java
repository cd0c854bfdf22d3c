/*
 * Keeps a table from integer tags to reflected fields in a HashMap, filled through add and read
 * back by tag through get.
 */
package com.pelterel.foundation.codec.bean.tlv.meta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DefaultFieldMetainfo implements TLVFieldMetainfo {
    private Map<Integer, Field> tags = new HashMap<Integer, Field>();

    public void add(int tag, Field field) {
        // A repeated tag replaces the field stored earlier.
        tags.put(tag, field);
    }

    public Field get(int tag) {
        return tags.get(tag);
    }
}
