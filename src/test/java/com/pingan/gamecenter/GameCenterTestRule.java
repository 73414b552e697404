/*
 * A JUnit rule for Robolectric tests. Before each test it starts GameCenterServer, starts the SDK
 * on the Robolectric application with fixed keys, and logs any user out. run sends a request
 * through RequestManager with a Result as its listener and then pumps the main looper through
 * idleUntil until one of Result's three callbacks has set done. A test can therefore read the
 * outcome as if the request were synchronous.
 */
package com.pingan.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubs.GameCenterServer;

/**
 * Starts the game-center server stand-in and the SDK (as the app's Application does) for a test,
 * and runs requests through RequestManager to their listener.
 */
public class GameCenterTestRule extends ExternalResource {

	public GameCenterServer server;

	@Override
	protected void before() throws Throwable {
		server = GameCenterServer.start();
		// Started after the server and before logOut, in the same way CrazyApplication.onCreate
		// starts the SDK, but with test keys.
		GameCenterBootstrap.start(RuntimeEnvironment.getApplication(), "appkey01", "server01", "channel01");
		logOut();
	}

	/** The SDK keeps its user in memory across tests: each test starts logged out. */
	public static void logOut() {
		if (com.pingan.gamecenter.manager.GameUserManager.INSTANCE.isLogin()) {
			com.pingan.gamecenter.manager.GameUserManager.INSTANCE.logout();
		}
	}

	/** What a request's listener heard: the response, or the API or network error. */
	public static class Result implements RequestListener {
		public Response response;
		public ApiException apiError;
		public IOException netError;
		/**
		 * Set by whichever callback runs; run polls it through idleUntil.
		 */
		boolean done;

		@Override
		public void onSuccess(Request request, Response response) {
			this.response = response;
			done = true;
		}

		@Override
		public void onApiError(Request request, ApiException error) {
			this.apiError = error;
			done = true;
		}

		@Override
		public void onNetError(Request request, IOException e) {
			this.netError = e;
			done = true;
		}

		@SuppressWarnings("unchecked")
		public <T extends Response> T get() {
			if (response == null) {
				throw new AssertionError("no response: " + (apiError != null ? apiError.getMessage() : netError));
			}
			return (T) response;
		}

		public String errorCode() {
			// Meaningful only after onApiError, and only when the API error is a
			// GameCenterApiError.
			return ((com.pingan.gamecenter.request.GameCenterApiError) apiError.getApiError()).getErrorCode();
		}
	}

	public static Result run(Request request) {
		Result result = new Result();
		// run returns once done is set or idleUntil gives up; if it gave up, the Result holds
		// nothing and get throws.
		RequestManager.INSTANCE.startRequest(result, request);
		idleUntil(() -> result.done);
		return result;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void idleUntil(java.util.function.BooleanSupplier condition) {
		// 1000 rounds, each idling the main looper and then sleeping 10 ms, make the 10-second
		// limit; the sleep lets work on other threads make progress between rounds.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of silently ending the wait early.
				throw new AssertionError(e);
			}
		}
		// One last idle runs whatever the final round posted. Reaching the limit does not fail
		// here, so callers assert the condition themselves.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
