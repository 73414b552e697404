package com.pingan.jkframe.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件字段注解，字段定义成{@link FileParam}的话，
 * 通过{@link RequestFieldCollector}收集字段值作为文件路径，文件必须存在
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FileParam {

	/**
	 * Entry name; when it is empty, the field's own name is used instead.
	 */
	String name() default "";
}
