package com.pelterel.foundation.codec.bean.util.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an int type code to a class. Adding a code again replaces the earlier class.
 */
public class DefaultInt2TypeMetainfo implements Int2TypeMetainfo {
    private Map<Integer, Class<?>> types = new HashMap<Integer, Class<?>>();

    public void add(int type, Class<?> cls) {
        types.put(type, cls);
    }

    /**
     * Returns null when no class was added for the code.
     */
    public Class<?> find(int type) {
        return types.get(type);
    }
}
