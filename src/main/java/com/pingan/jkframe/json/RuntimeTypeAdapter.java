/*
 * Lets Gson handle an abstract type whose concrete subclass is named in a "_TYPE" field.
 * Serialization writes the subclass's simple name unless it is the default subtype.
 * Deserialization reads that name and looks the class up under each package prefix with
 * Class.forName, caching hits in classesByName. It falls back to the default subtype when the
 * field is absent or no class is found, and returns null when there is no default.
 */
package com.pingan.jkframe.json;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pingan.jkframe.data.SubtypeAnnotation;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * 供 Gson 根据 _TYPE 字段中的类简单名将 JSON 反序列化为子类对象的类型适配器。
 * <p>
 * 子类在声明类型所在的包以及构造时给出的包下查找；
 * 序列化时若对象类型不是缺省子类，则写入 _TYPE 字段。
 * 
 */
public class RuntimeTypeAdapter<T> implements JsonDeserializer<T>, JsonSerializer<T> {

	private final Class<?> defaultClass; // 缺省类型
	private final Map<String, Class<?>> classesByName = Maps.newHashMap();
	/**
	 * Each prefix ends with a dot, so a simple name such as LoginResponse becomes a full name such
	 * as pkg.LoginResponse.
	 */
	private final Set<String> packagePrefixes;

	/**
	 * Preconditions.checkArgument is given whether clazz is abstract or an interface.
	 */
	private RuntimeTypeAdapter(Class<T> clazz, String... packageNames) {
		int modifiers = clazz.getModifiers();
		Preconditions.checkArgument(java.lang.reflect.Modifier.isAbstract(modifiers)
				|| java.lang.reflect.Modifier.isInterface(modifiers));
		SubtypeAnnotation s = clazz.getAnnotation(SubtypeAnnotation.class);
		// A SubtypeAnnotation value of Null.class leaves no default subtype.
		this.defaultClass = s == null ? null : TypeUtil.resolveClass(clazz,
				s.value());
		this.packagePrefixes = Sets.newHashSet();
		this.packagePrefixes.add(clazz.getPackage().getName() + ".");
		for (String packageName : packageNames) {
			this.packagePrefixes.add(packageName + ".");
		}
	}

	public static <T> RuntimeTypeAdapter<T> of(Class<T> clazz,
			String... packageNames) {
		return new RuntimeTypeAdapter<T>(clazz, packageNames);
	}

	private Class<?> resolveType(JsonElement element) {
		Class<?> clazz = null;
		JsonElement type = ((JsonObject) element).get("_TYPE");
		if (type == null) {
			clazz = this.defaultClass;
		} else {
			String name = type.getAsString();
			clazz = this.classesByName.get(name);
			if (clazz == null) {
				// The prefixes come from a HashSet, so when two packages hold the same simple
				// name, which one is found first is not fixed.
				for (String prefix : this.packagePrefixes) {
					try {
						clazz = Class.forName(prefix + name);
						this.classesByName.put(name, clazz);
						break;
					} catch (ClassNotFoundException e) {
					}
				}
				// Names that fail are not cached, so each later occurrence runs the lookup again.
				if (clazz == null) {
					clazz = this.defaultClass;
				}
			}
		}
		return clazz;
	}

	@Override
	public JsonElement serialize(T src,
			Type typeOfSrc, JsonSerializationContext context) {
		JsonElement element = context.serialize(src);
		// Only the simple name is written, so it is read back only for top-level classes in one of
		// the prefix packages.
		if (this.defaultClass == null
				|| !this.defaultClass.equals(src.getClass())) {
			((JsonObject) element).add("_TYPE", new JsonPrimitive(src.getClass()
					.getSimpleName()));
		}
		return element;
	}

	@Override
	public T deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		Class<?> type = this.resolveType(json);
		T result = null;
		if (type != null) {
			result = context.deserialize(json, type);
		}
		return result;
	}
}
