package com.pelterel.foundation.util;

import java.util.Map;

/**
 * Write access to the properties exposed by Propertyable.
 */
public interface MutablePropertyable extends Propertyable {
    /**
     * 设置属性
     * 
     * @param key
     *      键
     * @param value
     *      属性值
     */
    public void setProperty(String key, Object value);

    /**
     * 设置属性集合
     * 
     * @param properties
     *      属性集合
     */
    public void setProperties(Map<String, Object> properties);
}
