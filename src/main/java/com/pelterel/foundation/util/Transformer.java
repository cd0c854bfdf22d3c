package com.pelterel.foundation.util;

/**
 * 参数转换，将一种类型（FROM）的参数转换为另一种类型（TO）
 * 
 */
public interface Transformer<FROM, TO> {

    /**
     * 转换
     * 
     * @param from
     *      给定参数
     *      
     * @return
     *      返回指定结果
     */
    public TO transform(FROM from);
}
