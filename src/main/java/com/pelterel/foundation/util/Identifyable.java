package com.pelterel.foundation.util;

import java.util.UUID;

/**
 * Resources are told apart by this UUID.
 */
public interface Identifyable {
    /**
     * 获得唯一标识的UUID，资源间的区分通过UUID判断
     * 
     * @return 返回ID
     * @see UUID#randomUUID()
     */
    public UUID getIdentification();
}
