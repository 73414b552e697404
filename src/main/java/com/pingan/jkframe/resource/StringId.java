/*
 * String resource keys looked up by the constant's own name, typed as string.
 */
package com.pingan.jkframe.resource;

/**
 * Res.string resources of the framework.
 */
public enum StringId implements ResourceId {
	jkframe_app_name;

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ResourceType getType() {
		return ResourceType.string;
	}
}
