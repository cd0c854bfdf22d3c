package com.pelterel.foundation.util;

import java.util.Map;

/**
 * Read access to named properties.
 */
public interface Propertyable {
    /**
     * 获得指定键值的属性值
     * 
     * @param key
     *     键
     * 
     * @return 属性值
     */
    public Object getProperty(String key);

    /**
     * 获得属性集
     * 
     * @return 属性集
     */
    public Map<String, Object> getProperties();
}
