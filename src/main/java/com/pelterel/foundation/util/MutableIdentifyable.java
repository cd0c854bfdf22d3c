/*
 * Extends Identifyable so the UUID identity can be replaced after the object is created.
 */
package com.pelterel.foundation.util;

import java.util.UUID;

public interface MutableIdentifyable extends Identifyable {

    /**
     * 设置唯一标识
     * 
     * @param id
     *      设置唯一标识值
     */
    public void setIdentification(UUID id);
}
