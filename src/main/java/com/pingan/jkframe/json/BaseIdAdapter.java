/*
 * Converts BaseId subtypes to and from JSON. Serialization writes the value of getId as a JSON
 * primitive. Deserialization reads the element as a string and passes it to the type's String
 * constructor, which is looked up once when the adapter is built. A null or empty string gives
 * null instead of an instance.
 */
package com.pingan.jkframe.json;

import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pingan.jkframe.data.BaseId;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

/**
 * {@link BaseId}类型的JSON转换器，序列化为ID字符串，
 * 反序列化时通过带String参数的构造方法创建实例。
 *
 */
public class BaseIdAdapter<T extends BaseId> implements JsonDeserializer, JsonSerializer<T> {
	
	private final Constructor<T> constructor;

	public BaseIdAdapter(Class<T> clazz) {
		try {
			// A type without a declared one-String constructor is rejected here with
			// IllegalArgumentException, not later when data is read.
			this.constructor = clazz.getDeclaredConstructor(new Class[]{ String.class });
			this.constructor.setAccessible(true);
		} catch (SecurityException e) {
			throw new IllegalArgumentException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	public static <T extends BaseId> BaseIdAdapter<T> of(Class<T> clazz) {
		return new BaseIdAdapter<T>(clazz);
	}

	@Override
	public JsonElement serialize(T id,
			Type type, JsonSerializationContext context) {
		return new JsonPrimitive(id.getId());
	}

	public T deserializeId(JsonElement json, Type type, JsonDeserializationContext context) {
		String id = json.getAsString();
		// When the ID string is null or empty, no instance is built and null is returned.
		if (Strings.isNullOrEmpty(id)) {
			return null;
		}
		return this.instantiate(id);
	}
	
	protected T instantiate(String id) {
		try {
			// Any reflection failure, including an exception thrown by the constructor itself,
			// surfaces as IllegalStateException.
			return this.constructor.newInstance(id);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		// The raw JsonDeserializer interface forces an Object return, so the typed work is done in
		// deserializeId.
		return this.deserializeId(json, type, context);
	}
}
