/*
 * A single-method contract: getId supplies the string used when the value is written.
 */
package com.pingan.jkframe.data;

/**
 * A value identified by its ID string; BaseIdAdapter writes it as that string.
 */
public interface BaseId {

	String getId();
}
