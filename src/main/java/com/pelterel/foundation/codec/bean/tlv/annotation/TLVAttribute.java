package com.pelterel.foundation.codec.bean.tlv.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 字段注解
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TLVAttribute {
    // 字段的Tag
    int tag();

    // 字段的长度。-1表示不规则的长度
    int bytes() default -1;

    // 字符串的编码格式
    String charset() default "";

    // 字段描述
    String description() default "";

    // 字段的类型
    Class<?> type() default TLVAttribute.class;
}
