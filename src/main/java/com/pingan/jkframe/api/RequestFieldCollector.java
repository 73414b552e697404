/*
 * Turns the annotated fields of a Request object into a flat list of name-value entries by
 * reflection. collectFields scans the request's own class first and then each superclass, so
 * subclass fields come before inherited ones. Each field with a non-null value becomes one
 * FieldEntry tagged with its annotation type. A file field whose path does not exist stops the
 * whole collection with an IOException.
 */
package com.pingan.jkframe.api;

import com.google.common.base.Strings;
import com.pingan.jkframe.request.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 从{@link Request}对象收集带注解字段的数据项的工具类
 * 
 */
public class RequestFieldCollector {

	public static List<FieldEntry> collectFields(Request request) {
		List<FieldEntry> result = com.google.common.collect.Lists.newArrayList();
		// 收集父类以及本类的字段
		Class<?> clazz = request.getClass();
		while (true) {
			for (Field field : clazz.getDeclaredFields()) {
				if (field.isAnnotationPresent(RequestParam.class)
						|| field.isAnnotationPresent(FileParam.class)
						|| field.isAnnotationPresent(RequestHeader.class)) {
					field.setAccessible(true);
					// A field whose read fails keeps null and, like a field that is null, yields
					// no entry.
					Object value = null;
					try {
						value = field.get(request);
					} catch (Exception e) {
					}
					if (value != null) {
						// When a field carries several of the annotations, only one entry is made:
						// RequestParam is checked first, then FileParam, then RequestHeader.
						if (field.isAnnotationPresent(RequestParam.class)) {
							// 请求参数
							FieldEntry entry = new FieldEntry(
									RequestParam.class);
							String name = field.getAnnotation(
									RequestParam.class).name();
							if (Strings.isNullOrEmpty(name)) {
								name = field.getName();
							}
							entry.setName(name);
							entry.setValue(String.valueOf(value));
							result.add(entry);
							
						} else if (field.isAnnotationPresent(FileParam.class)) {
							// 文件参数
							String filePath = String.valueOf(value);
							File file = new File(filePath);
							// The path is checked while collecting, so a missing file ends the
							// call before any list is returned.
							if (!file.exists()) {
								throw RequestFieldCollector.<RuntimeException>sneakyThrow(
										new IOException("file not found:" + filePath));
							}
							FieldEntry entry = new FieldEntry(FileParam.class);
							String name = field
									.getAnnotation(FileParam.class).name();
							if (Strings.isNullOrEmpty(name)) {
								name = field.getName();
							}
							entry.setName(name);
							entry.setValue(filePath);
							result.add(entry);
							
						} else if (field.isAnnotationPresent(RequestHeader.class)) {
							// 请求头
							FieldEntry entry = new FieldEntry(
									RequestHeader.class);
							String name = field.getAnnotation(
									RequestHeader.class).name();
							if (Strings.isNullOrEmpty(name)) {
								name = field.getName();
							}
							entry.setName(name);
							entry.setValue(String.valueOf(value));
							result.add(entry);
						}
					}
				}
			}
			// 接上父类的字段
			if (clazz.getGenericSuperclass() == Object.class) {
				// The walk ends after the first class whose direct superclass is Object; for
				// MyRequest extends Request it scans MyRequest, then Request, then stops.
				break;
			}
			clazz = clazz.getSuperclass();
		}
		return result;
	}

	/**
	 * 抛出受检异常而不在方法签名中声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the checked exception is thrown unchanged and the
		// method never returns normally.
		throw (T) thrown;
	}
}
