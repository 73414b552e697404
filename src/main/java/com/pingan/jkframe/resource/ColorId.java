/*
 * Constant names equal the resource names, so getName returns name() and getType is always color.
 */
package com.pingan.jkframe.resource;

/**
 * Res.color resources of the framework.
 */
public enum ColorId implements ResourceId {
	jkframe_title_text;

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ResourceType getType() {
		return ResourceType.color;
	}
}
