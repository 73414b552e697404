package com.pingan.jkframe.json;

import com.google.common.base.Preconditions;
import com.pingan.jkframe.data.Null;

public class TypeUtil {
	
	/**
	 * A null or Null.class argument gives null; any other clazz is returned after Preconditions.checkArgument is given
	 * whether it is a subtype of baseClass.
	 */
	public static Class<?> resolveClass(Class<?> baseClass, Class<?> clazz) {
		Class<?> result;
		if (TypeUtil.isNullType(clazz)) {
			// Null.class 表示未指定类型
			result = null;
		} else {
			// 检查类型是否为基类的子类
			Preconditions.checkArgument(baseClass.isAssignableFrom(clazz));
			result = clazz;
		}
		return result;
	}
	
	public static final boolean isNullType(Class<?> type) {
		return type == null || type.equals(Null.class);
	}
}
