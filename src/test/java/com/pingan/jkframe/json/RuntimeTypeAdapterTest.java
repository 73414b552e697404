/*
 * Round-trips a Response subclass through Gson with RuntimeTypeAdapter registered for Response.
 * The adapter writes the subclass's simple name into a _TYPE field and resolves that name within
 * the given package when reading. A missing or unknown _TYPE reads back as null.
 */
package com.pingan.jkframe.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pingan.jkframe.request.Response;

import org.junit.Test;

public class RuntimeTypeAdapterTest {

	@Test
	public void typeFieldPicksTheSubclass() {
		ResponseGson responseGson = new ResponseGson();
		responseGson.getGsonBuilder().registerTypeAdapter(Response.class,
				RuntimeTypeAdapter.of(Response.class, "com.pingan.jkframe.json"));
		Gson gson = responseGson.getGson();
		ScoreResponse score = new ScoreResponse();
		score.score = 9;
		// Declaring Response.class as the type is what routes serialisation through the adapter.
		String json = gson.toJson(score, Response.class);
		assertTrue(json, json.contains("\"_TYPE\":\"ScoreResponse\""));

		ScoreResponse back = (ScoreResponse) gson.fromJson(json, Response.class);
		assertEquals(9, back.score);
		// Response names no default subclass, so no or an unknown _TYPE gives null.
		assertNull(gson.fromJson("{\"score\":1}", Response.class));
		assertNull(gson.fromJson("{\"_TYPE\":\"Nope\"}", Response.class));
	}
}

class ScoreResponse extends Response {
	int score;
}
