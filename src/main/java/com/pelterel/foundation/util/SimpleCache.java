/*
 * Fills a concurrent map lazily, computing a missing value through the caller's Callable and
 * storing it for later lookups.
 */
package com.pelterel.foundation.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 简单缓存类
 * 
 */
public class SimpleCache<K, V> {
    private ConcurrentMap<K, V> map = new ConcurrentHashMap<K, V>();

    /**
     * 获取缓存内容，不存在则通过ifAbsent创建并放入缓存
     * 
     * @param key
     *     键
     * 
     * @param ifAbsent
     *     键不存在时用于创建值
     *    
     * @return 值对象
     */
    public V get(K key, Callable<V> ifAbsent) {
        V value = map.get(key);
        if (value == null) {
            try {
                value = ifAbsent.call();
            } catch (Exception e) {
                // Checked exceptions from ifAbsent are wrapped, so get never declares them.
                throw new RuntimeException(e);
            }
            // Two threads missing the same key may both run ifAbsent; putIfAbsent keeps the first
            // stored value, but each caller returns its own result. A null result makes
            // ConcurrentHashMap throw NullPointerException.
            map.putIfAbsent(key, value);
        }
        return value;
    }

}
