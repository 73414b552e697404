/*
 * Runs request threads on one shared pool of five threads; further submissions wait until a thread
 * is free.
 */
package com.pingan.jkframe.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {

	private static final ExecutorService executor;
	
	static {
		int size = 5;
		executor = Executors.newFixedThreadPool(size);
	}

	public static final void execute(Runnable request) {
		executor.execute(request);
	}
}
