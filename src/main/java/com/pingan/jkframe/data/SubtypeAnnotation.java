/*
 * Runtime retention lets RuntimeTypeAdapter read the annotation by reflection from the annotated
 * type; if value is left unset, it is Null.class.
 */
package com.pingan.jkframe.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the default subclass that RuntimeTypeAdapter uses when the JSON has no _TYPE. Null.class
 * means there is none.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubtypeAnnotation {

	Class<?> value() default Null.class;
}
