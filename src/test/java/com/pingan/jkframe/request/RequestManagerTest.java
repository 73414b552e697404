/*
 * Drives RequestManager.INSTANCE with a request whose thread acts out one outcome chosen by a
 * string: success, an ApiException, an IOException, or a success held back on a shared latch.
 * Callbacks arrive on the main looper, so each test starts a request and then pumps that looper
 * through await until the Recorder has enough calls. The second test shows that a request class
 * already running is refused, and that its entry in RequestManager.requests is removed once it
 * finishes.
 */
package com.pingan.jkframe.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	/**
	 * Shared by every "wait" request. Once counted down it stays open, so any later wait returns
	 * at once. Each wait gives up after five seconds and still reports success.
	 */
	static final CountDownLatch release = new CountDownLatch(1);

	public static class Done extends Response {
	}

	public static class OutcomeRequest extends Request {
		final String outcome;

		OutcomeRequest(String outcome) {
			this.outcome = outcome;
		}

		@Override
		public Class<? extends Response> getResponseClass() {
			return Done.class;
		}

		@Override
		public Class<? extends RequestThread> getRequestThreadClass() {
			return OutcomeThread.class;
		}
	}

	public static class OutcomeThread extends RequestThread {
		public OutcomeThread(Handler handler, Request request) {
			super(handler, request);
		}

		@Override
		protected void performRequest() throws IOException {
			// getRequest is generic, so the explicit type argument is what makes outcome
			// reachable.
			String outcome = this.<OutcomeRequest>getRequest().outcome;
			if (outcome.equals("wait")) {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				reportSuccess(new Done());
			} else if (outcome.equals("api")) {
				throw new ApiException(ApiError.INTERNAL_ERROR);
			} else if (outcome.equals("net")) {
				throw new IOException("down");
			} else {
				reportSuccess(new Done());
			}
		}
	}

	static class Recorder implements RequestListener {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onSuccess(Request request, Response response) {
			// Records whether onSuccess ran on the main looper; the first test expects "true".
			calls.add("success " + (Looper.myLooper() == Looper.getMainLooper()));
		}

		@Override
		public void onApiError(Request request, ApiException error) {
			calls.add("api " + error.getApiError().getErrorMessage());
		}

		@Override
		public void onNetError(Request request, IOException e) {
			calls.add("net " + e.getMessage());
		}
	}

	/**
	 * Polls up to 500 times at 10 ms intervals, about five seconds in all. Each round idles the
	 * main looper so that posted callbacks run. On timeout it returns quietly and leaves the
	 * failure to the caller's assertion.
	 */
	private static void await(Recorder recorder, int count) throws InterruptedException {
		for (int i = 0; i < 500 && recorder.calls.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void resultsReachTheListenerOnTheMainLooper() throws Exception {
		for (String outcome : new String[] { "ok", "api", "net" }) {
			Recorder recorder = new Recorder();
			assertTrue(RequestManager.INSTANCE.startRequest(recorder, new OutcomeRequest(outcome)));
			await(recorder, 1);
			String expected = outcome.equals("ok") ? "success true"
					: outcome.equals("api") ? "api server internal error." : "net down";
			assertEquals(expected, recorder.calls.get(0));
		}
	}

	@Test
	public void aRunningRequestIsNotStartedTwice() throws Exception {
		Recorder recorder = new Recorder();
		assertTrue(RequestManager.INSTANCE.startRequest(recorder, new OutcomeRequest("wait")));
		// Refused because an OutcomeRequest is still blocked on the latch. This is a new instance,
		// so the check is by request class, matching the class key read from requests below.
		assertFalse(RequestManager.INSTANCE.startRequest(recorder, new OutcomeRequest("wait")));
		release.countDown();
		await(recorder, 1);
		assertEquals(1, recorder.calls.size());
		// Once the success is delivered, the class's entry is gone, so another OutcomeRequest
		// could start.
		assertSame(null, RequestManager.requests.get(OutcomeRequest.class));
	}
}
