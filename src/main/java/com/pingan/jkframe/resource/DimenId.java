/*
 * Each constant's name is the dimen resource name; getName returns it unchanged, and getType is
 * always dimen.
 */
package com.pingan.jkframe.resource;

/**
 * Res.dimen resources of the framework.
 */
public enum DimenId implements ResourceId {
	jkframe_titlebar_title_text_size, jkframe_titlebar_title_max_width;

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ResourceType getType() {
		return ResourceType.dimen;
	}
}
