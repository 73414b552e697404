/*
 * Stand-in for the Adjust attribution SDK's event (see Adjust.java in this folder).
 */
package com.adjust.sdk;

public class AdjustEvent {

	private final String eventToken;

	public AdjustEvent(String eventToken) {
		this.eventToken = eventToken;
	}

	public String getEventToken() {
		return eventToken;
	}
}
