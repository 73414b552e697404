package com.pingan.jkframe.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * API请求字段注解，字段定义成{@link RequestParam}的话，
 * 通过{@link RequestFieldCollector}收集字段值作为请求参数
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParam {

	/**
	 * Parameter name; when empty, the field's own name is used instead.
	 */
	String name() default "";
}
