/*
 * Collection checks that accept null, so callers need no separate null test.
 */
package com.pingan.jkframe.util;

import java.util.Collection;

public class CollectionUtil {

	/**
	 * True for a null or empty collection.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
