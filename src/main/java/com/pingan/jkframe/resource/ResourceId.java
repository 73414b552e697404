/*
 * The name and type pair that DrawableResource passes to Resources.getIdentifier.
 */
package com.pingan.jkframe.resource;

/**
 * A resource looked up at run time by its name and type.
 */
public interface ResourceId {

	String getName();

	ResourceType getType();
}
