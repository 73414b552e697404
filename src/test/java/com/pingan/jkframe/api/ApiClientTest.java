/*
 * Checks ApiClient against a local HttpServer: how requests are built from annotated fields and
 * XML metadata, and how responses, errors, byte bodies and decrypted bodies are turned into
 * objects. setUp starts the server on a free port, then parses an api-metas document that maps
 * each request class's simple name to a URL and method. The server records the method, URI and
 * body of the latest request in lastRequest. It replies with the status and body the test set,
 * plus a Set-Cookie header.
 */
package com.pingan.jkframe.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.pingan.jkframe.request.BytesResponse;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/**
	 * Shared with the handler: the test sets status and body before a call and reads lastRequest
	 * after it, and a null body means {"echo":"ok"}.
	 */
	private HttpServer server;
	private String lastRequest;
	private int status = 200;
	private String body;

	public static class EchoResponse extends Response implements CookieAcceptor {
		String echo;
		/**
		 * transient keeps Gson from reading this field, so it is filled only through
		 * setResponseCookies.
		 */
		transient String cookies;

		@Override
		public void setResponseCookies(String cookies) {
			this.cookies = cookies;
		}
	}

	public static class ImageResponse extends BytesResponse {
		public ImageResponse(byte[] bytes) {
			super(bytes);
		}
	}

	/**
	 * An error body is parsed into this type, and its message is "code " plus the code, for
	 * example "code E1".
	 */
	public static class ServerError implements ApiError {
		String code;

		@Override
		public String getErrorMessage() {
			return "code " + code;
		}
	}

	abstract static class TestRequest extends Request {
		@Override
		public Class<? extends Response> getResponseClass() {
			return EchoResponse.class;
		}

		@Override
		public Class<? extends RequestThread> getRequestThreadClass() {
			return null;
		}
	}

	static class PathRequest extends TestRequest {
		/**
		 * This value fills the {$id} placeholder in the URL, so /u/{$id} becomes /u/7.
		 */
		@RequestHeader String id = "7";
		/**
		 * "a b" is sent as q=a+b, and the empty field is left out, since the URI ends right after
		 * it.
		 */
		@RequestParam(name = "q") String query = "a b";
		@RequestParam String empty = "";
	}

	static class FormRequest extends TestRequest {
		@RequestParam String user = "tom";
		/**
		 * The '=' in the value is encoded as %3D so it cannot split the form field.
		 */
		@RequestParam String pwd = "s=1";
	}

	static class UploadRequest extends TestRequest {
		@RequestParam String token = "t1";
		@FileParam(name = "file") String path;
	}

	static class ImageRequest extends TestRequest {
		@Override
		public Class<? extends Response> getResponseClass() {
			return ImageResponse.class;
		}
	}

	/**
	 * The name "rot" selects the decrypter that the client registered under the same key.
	 */
	static class EncryptedRequest extends TestRequest implements ResponseDecrypterProvider {
		@Override
		public String getResponseDecrypterName() {
			return "rot";
		}
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 makes the system pick a free port, which is read back when the base URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String text = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			lastRequest = text;
			byte[] out = (body != null ? body : "{\"echo\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Set-Cookie", "sid=42");
			// The declared length is the byte length of the reply, not its character count.
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Entries without a method attribute are sent as GET, and {$id} in a URL is filled from
		// request fields.
		String xml = "<api-metas type=\"local\">"
				+ "<api name=\"PathRequest\"><url type=\"local\">" + base + "/u/{$id}</url></api>"
				+ "<api name=\"FormRequest\" method=\"POST_FORM\"><url type=\"local\">" + base + "/form</url></api>"
				+ "<api name=\"UploadRequest\" method=\"MULTI_ENTITY\"><url type=\"local\">" + base + "/up</url></api>"
				+ "<api name=\"ImageRequest\"><url type=\"local\">" + base + "/img</url></api>"
				+ "<api name=\"EncryptedRequest\"><url type=\"local\">" + base + "/enc</url></api>"
				+ "</api-metas>";
		ApiMeta.init(RuntimeEnvironment.getApplication());
		// ApiMeta needs init with the application before parse.
		ApiMeta.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private ApiClient client() {
		// Each call gets a new client with ServerError as the type for error bodies.
		return new ApiClient(new Gson(), 5000, ServerError.class);
	}

	@Test
	public void getFillsPathAndQueryAndHandsOnCookies() {
		EchoResponse response = client().execute(new PathRequest(), Collections.emptyList());
		assertEquals("ok", response.echo);
		assertTrue(lastRequest, lastRequest.startsWith("GET /u/7?q=a+b\n"));
		// startsWith, because the cookie string may carry more than "sid=42".
		assertTrue(response.cookies.startsWith("sid=42"));
	}

	@Test
	public void postFormAndMultipartSendTheFields() throws Exception {
		client().execute(new FormRequest(), null);
		assertTrue(lastRequest, lastRequest.startsWith("POST /form\n"));
		assertTrue(lastRequest, lastRequest.contains("user=tom") && lastRequest.contains("pwd=s%3D1"));

		File file = File.createTempFile("upload", ".txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("file-content".getBytes(StandardCharsets.UTF_8));
		}
		UploadRequest upload = new UploadRequest();
		upload.path = file.getPath();
		client().execute(upload, null);
		assertTrue(lastRequest.startsWith("POST /up\n"));
		assertTrue(lastRequest, lastRequest.contains("name=\"token\"") && lastRequest.contains("t1"));
		// Each field is a named multipart part, and the file part carries the file's content.
		assertTrue(lastRequest, lastRequest.contains("name=\"file\"") && lastRequest.contains("file-content"));
	}

	@Test
	public void errorsBecomeApiExceptions() {
		status = 500;
		body = "{\"code\":\"E1\"}";
		try {
			client().execute(new PathRequest(), null);
			// Reached only if no ApiException was thrown.
			fail();
		} catch (ApiException e) {
			// On a 500, the body is parsed as ServerError and carried in the ApiException.
			assertEquals("code E1", e.getApiError().getErrorMessage());
		}
		status = 200;
		body = "not json";
		try {
			client().execute(new PathRequest(), null);
			fail();
		} catch (ApiException e) {
			// A 200 body that is not JSON gives the fixed GSON_ERROR.
			assertEquals(ApiError.GSON_ERROR, e.getApiError());
		}
	}

	@Test
	public void bytesAndDecryptedBodies() {
		body = "PNG";
		ImageResponse image = client().execute(new ImageRequest(), null);
		// A BytesResponse gets the raw body bytes, with no JSON parsing.
		assertArrayEquals("PNG".getBytes(StandardCharsets.UTF_8), image.getBytes());

		// Every 's' becomes '#', so the server sends {"echo":"#ecret"}, and the decrypter maps '#'
		// back to give "secret".
		body = "{\"echo\":\"secret\"}".replace('s', '#');
		ApiClient client = client();
		client.registerDecrypter(new Encryptor() {
			@Override
			public String getKey() {
				return "rot";
			}

			@Override
			public String encrypt(String value) {
				return value.replace('#', 's');
			}
		});
		EchoResponse response = client.execute(new EncryptedRequest(), null);
		assertEquals("secret", response.echo);
	}
}
