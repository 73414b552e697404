/*
 * Constants are named exactly like the drawable resources, so getName returns name(), and renaming
 * a constant changes the name it reports.
 */
package com.pingan.jkframe.resource;

/**
 * Res.drawable resources of the framework.
 */
public enum DrawableId implements ResourceId {
	jkframe_title_bar_bg, jkframe_title_bar_thirdparty_bg, jkframe_title_bar_shadow;

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ResourceType getType() {
		return ResourceType.drawable;
	}
}
