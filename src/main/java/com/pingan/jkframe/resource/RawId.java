/*
 * Raw resource keys whose lookup name is the constant's own name, typed as raw.
 */
package com.pingan.jkframe.resource;

/**
 * Res.raw resources of the framework.
 */
public enum RawId implements ResourceId {
	jkframe_api_meta;

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ResourceType getType() {
		return ResourceType.raw;
	}
}
