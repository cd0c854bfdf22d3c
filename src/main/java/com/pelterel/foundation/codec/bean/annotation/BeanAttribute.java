package com.pelterel.foundation.codec.bean.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bean相关的注解。用在属性上面，说明该属性的元信息
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanAttribute {

    // 属性描述
    String desc() default "";

    // 是否必填
    boolean required() default false;
}
