/*
 * Looks up resource ids at run time with Resources.getIdentifier, using the ResourceId's name, the
 * enum name of its ResourceType as the type string, and the context's package name. Every other
 * getter passes straight through to getResourceId, so each one returns 0 for an unknown name or
 * type. getString hands that id on to Context.getString.
 */
package com.pingan.jkframe.resource;

import android.content.Context;

/**
 * Finds resource ids at run time by name and type in the application's package, so the framework
 * needs no generated R class.
 */
public class DrawableResource {

	/**
	 * Returns 0 when the package has no resource of that name and type.
	 */
	public static int getResourceId(Context context, ResourceId id) {
		return context.getResources().getIdentifier(id.getName(), id.getType().name(),
				context.getPackageName());
	}

	public static int getDrawableId(Context context, ResourceId id) {
		return getResourceId(context, id);
	}

	public static int getDrawableResId(Context context, ResourceId id) {
		return getResourceId(context, id);
	}

	public static int getDrawable(Context context, ResourceId id) {
		return getResourceId(context, id);
	}

	public static int getId(Context context, ResourceId id) {
		return getResourceId(context, id);
	}

	public static int getResId(Context context, ResourceId id) {
		return getResourceId(context, id);
	}

	public static String getString(Context context, ResourceId id) {
		return context.getString(getResourceId(context, id));
	}
}
