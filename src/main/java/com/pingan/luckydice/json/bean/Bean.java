/*
 * Only the body object is kept, and it is read through getBody.
 */
package com.pingan.luckydice.json.bean;

/**
 * The foot-bar config as the server sends it: {"body": {...}}.
 */
public class Bean {
	private Body body;

	public Body getBody() {
		return body;
	}
}
