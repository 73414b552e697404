/*
 * Gson exclusion strategy that drops every field whose declared type is exactly Throwable, not its
 * subclasses.
 */
package com.pingan.jkframe.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ThrowableExclusion implements ExclusionStrategy {
	
	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return false;
	}
	
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return Throwable.class.equals(clazz);
	}
}
