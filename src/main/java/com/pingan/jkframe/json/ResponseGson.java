package com.pingan.jkframe.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingan.jkframe.request.Response;

/**
 * Holds one GsonBuilder set up for Response subtypes and without HTML escaping. Each getGson call
 * builds a new Gson from it, so builder changes made beforehand take effect.
 */
public class ResponseGson {
	
	private final GsonBuilder gsonBuilder;

	public ResponseGson() {
		this.gsonBuilder = new GsonBuilder().disableHtmlEscaping()
				.setExclusionStrategies(new ThrowableExclusion())
				.registerTypeAdapter(Response.class,
						RuntimeTypeAdapter.of(Response.class));
	}

	public Gson getGson() {
		return this.gsonBuilder.create();
	}

	public GsonBuilder getGsonBuilder() {
		return this.gsonBuilder;
	}
}
