/*
 * The private constructor keeps the class from being instantiated, so only Null.class itself is
 * ever used.
 */
package com.pingan.jkframe.data;

/**
 * Marks "no type" where an annotation needs a class value.
 */
public final class Null {

	private Null() {
	}
}
