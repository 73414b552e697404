/*
 * DrawableResource uses each constant's name() as the identifier's type string.
 */
package com.pingan.jkframe.resource;

/**
 * Resource types, named as Resources.getIdentifier expects them.
 */
public enum ResourceType {
	drawable, raw, color, dimen, string, layout, id;
}
