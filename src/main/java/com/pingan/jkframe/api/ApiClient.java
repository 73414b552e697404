/*
 * Builds and runs blocking HTTP calls described by Request objects. execute looks up the ApiMeta
 * for the request's class and collects the request's fields. It fills {$name} placeholders in the
 * url and builds a GET, form POST, multipart POST or PUT. It sends that with a fresh Apache
 * client, reads the whole body, and may pass it through a registered Encryptor chosen by name.
 * Gson or a byte[] constructor then turns the body into the request's response class. A non-200
 * reply becomes an ApiException carrying an ApiError, which is parsed from the body when an error
 * class was given.
 */
package com.pingan.jkframe.api;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.pingan.jkframe.request.BytesResponse;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.CollectionUtil;
import com.pingan.jkframe.util.Logger;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.Utf8Codec;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	private static final Joiner AMP_JOINER = Joiner
			.on("&").skipNulls();

	/**
	 * Optional type that Gson uses to read non-200 bodies; null keeps INTERNAL_ERROR for every
	 * failure.
	 */
	private final Class<? extends ApiError> errorClass;
	private final Gson gson;

	/**
	 * Keyed by Encryptor.getKey(); registering a second decrypter with the same key replaces the
	 * first.
	 */
	private Map<String, Encryptor> responseDecrypters = Maps
			.newHashMap();

	/**
	 * Zero or below leaves the Apache client's own default timeouts in place.
	 */
	private final int timeoutMillis;

	public ApiClient(Gson gson, int timeoutMillis) {
		this(gson, timeoutMillis, null);
	}
	
	public ApiClient(Gson gson, int timeoutMillis, Class<? extends ApiError> errorClass) {
		this.gson = gson;
		this.timeoutMillis = timeoutMillis;
		this.errorClass = errorClass;
	}

	/**
	 * Moves query params with values out of fields and into the url. Example: url /a with param
	 * x=1 and header h gives /a?x=1 and leaves only h in fields.
	 */
	private static String appendQuery(String url, List<FieldEntry> fields) {
		String query = buildQueryString(fields, true);
		if (query != null) {
			return url + "?" + query;
		}
		return url;
	}

	/**
	 * Values come from RequestHeader fields matched by name, and a name with no such field becomes
	 * an empty string. Example: /user/{$id} with header id=7 gives /user/7.
	 */
	private String replacePathParams(String url, List<String> pathParamNames,
			List<FieldEntry> fields) {
		Map<String, String> pathParams = Maps.newHashMap();
		for (FieldEntry f : fields) {
			if (f.getFieldType() == RequestHeader.class) {
				pathParams.put(f.getName(), f.getValue());
			}
		}
		for (String p : pathParamNames) {
			String value = pathParams.get(p) == null ? "" : pathParams.get(p);
			url = url.replace("{$" + p + "}", value);
		}
		return url;
	}

	/**
	 * Only RequestParam fields with non-empty values count, and each value is URL-encoded as
	 * UTF-8. Returns null, not an empty string, when none qualify. With removeUsedParams set, the
	 * iterator removes each used entry from the caller's list.
	 */
	private static String buildQueryString(List<FieldEntry> fields,
			boolean removeUsedParams) {
		List<String> parameters = com.google.common.collect.Lists
				.newArrayList();
		Iterator<FieldEntry> it = fields.iterator();
		while (it.hasNext()) {
			FieldEntry nvp = it.next();
			if (nvp.getFieldType() == RequestParam.class) {
				if (!StringUtil.isEmpty(nvp.getValue())) {
					parameters.add(nvp.getName() + "=" + urlEncode(nvp.getValue()));
					if (removeUsedParams)
						it.remove();
				}
			}
		}
		return parameters.isEmpty() ? null : AMP_JOINER.join(parameters);
	}
	
	/**
	 * Each Set-Cookie value is followed by ';', so two cookies give "a=1;b=2;" and none give an
	 * empty string.
	 */
	private String getCookies(HttpResponse response) {
		StringBuilder cookies = new StringBuilder();
		Header[] headers = response.getHeaders("Set-Cookie");
		for (Header header : headers) {
			cookies.append(header.getValue()).append(";");
		}
		return cookies.toString();
	}
	
	private HttpUriRequest createHttpRequest(Request request) throws UnsupportedEncodingException {
		// The lookup is by simple class name, so ApiMeta.init must already have loaded the XML.
		ApiMeta apiMeta = ApiMeta.findByRequestClass(request.getClass());

		Preconditions.checkNotNull(apiMeta, "can not find api meta, check if the file jkframe_api_meta.xml has defined it :" + request.getClass().getSimpleName());

		List<FieldEntry> fields = RequestFieldCollector
				.collectFields(request);

		String url = apiMeta.getUrl();
		List<String> pathParamNames = this.findPathParamNames(url);
		if (!pathParamNames.isEmpty()) {
			url = replacePathParams(url, pathParamNames, fields);
		}

		HttpUriRequest msg = null;
		HttpMethod method = apiMeta.getMethod();

		// Passes removeUsedParams false so that the later appendQuery still finds the params. It
		// prints null when there are none.
		logDebug(request.getClass().getSimpleName() + ": " + url + "\n"
				+ buildQueryString(fields, false));

		switch (method) {
		case GET:
			url = appendQuery(url, fields);
			msg = new HttpGet(url);
			break;
		case POST_FORM:
			HttpPost postMsg = new HttpPost(url);
			// Every collected field, including header and file fields, becomes a UTF-8 form pair.
			UrlEncodedFormEntity uee = new UrlEncodedFormEntity(fields, "utf-8");
			postMsg.setEntity(uee);
			msg = postMsg;
			break;
		case MULTI_ENTITY:
			HttpPost m = new HttpPost(url);
			MultipartEntity entity = buildMultipartEntity(fields);
			m.setEntity(entity);
			msg = m;
			break;
		case PUT:
			url = appendQuery(url, fields);
			HttpPut mp = new HttpPut(url);
			// appendQuery has already removed params with values, so the first remaining field is
			// checked. Only if it is a FileParam does the file at its path become the raw body.
			if (!fields.isEmpty()) {
				FieldEntry f = fields.get(0);
				if (f.getFieldType() == FileParam.class) {
					FileEntity fileEntity = new FileEntity(new File(f.getValue()), "binary/octet-stream");
					mp.setEntity(fileEntity);
				}
			}
			msg = mp;
			break;
		default:
			throw new IllegalStateException("not implemented method:" + method);
		}
		return msg;
	}

	/**
	 * RequestParam fields become UTF-8 text parts and FileParam fields become file parts, each
	 * named after the field; other field types are left out.
	 */
	private MultipartEntity buildMultipartEntity(List<FieldEntry> fields) {
		MultipartEntity entity = new MultipartEntity();
		for (FieldEntry f : fields) {
			if (f.getFieldType() == RequestParam.class) {
				try {
					StringBody value = new StringBody(f.getValue(),
							com.google.common.base.Charsets.UTF_8);
					entity.addPart(f.getName(), value);
				} catch (UnsupportedEncodingException e) {
				}
			} else if (f.getFieldType() == FileParam.class) {
				FileBody fileBody = new FileBody(new File(f.getValue()));
				entity.addPart(f.getName(), fileBody);
			}
		}
		return entity;
	}

	/**
	 * A new client is built for every call. With timeoutMillis 5000, both the connect and the
	 * socket read time out after five seconds.
	 */
	private DefaultHttpClient createHttpClient() {
		DefaultHttpClient httpClient;
		if (this.timeoutMillis > 0) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params,
					this.timeoutMillis);
			HttpConnectionParams.setSoTimeout(params, this.timeoutMillis);
			httpClient = new DefaultHttpClient(params);
		} else {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	private static void logDebug(String content) {
		// Output appears only when the api-metas XML set debug to true.
		if (ApiMeta.isDebug()) {
			Logger.info(content);
		}
	}

	/**
	 * SneakyThrows lets the checked UnsupportedEncodingException escape without a throws clause.
	 */
	@SneakyThrows
	private static String urlEncode(String value) {
		return URLEncoder.encode(value, "utf-8");
	}

	/**
	 * find all pathParam names(like {$keyname} ) from url
	 */
	private List<String> findPathParamNames(String url) {
		List<String> ret = com.google.common.collect.Lists.newArrayList();
		// Pairs each "{$" with the next "}". For /u/{$id}/p/{$page} this returns [id, page]; an
		// empty name such as {$} is skipped.
		int start = url.indexOf("{$");
		while (start > 0) {
			int end = url.indexOf("}", start);
			String pathParamName = url.substring(start + 2, end);
			if (!Strings.isNullOrEmpty(pathParamName))
				ret.add(pathParamName);
			start = url.indexOf("{$", end);
		}
		return ret;
	}

	/**
	 * Synchronized, so calls on one client run one at a time. The result is cast unchecked to RES,
	 * so RES must match request.getResponseClass(). Checked exceptions such as IOException escape
	 * through SneakyThrows.
	 */
	@SneakyThrows
	public synchronized <REQ extends Request, RES extends Response> RES execute(
			final REQ request,
			Collection<NameValuePair> httpHeaders) {

		Response response = null;
		
		final HttpUriRequest httpRequest = createHttpRequest(request);
		// Caller headers are added on top of whatever the built request already holds.
		if (!CollectionUtil.isEmpty(httpHeaders)) {
			for (NameValuePair pair : httpHeaders) {
				httpRequest.addHeader(pair.getName(), pair.getValue());
			}
		}

		Class<? extends Response> responseType = request.getResponseClass();
		Preconditions.checkNotNull(responseType, "response type should not be null.");
		
		DefaultHttpClient httpClient = createHttpClient();
		
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		
		HttpEntity entity = httpResponse.getEntity();
		// No entity or a zero content length is treated as failure. The entity is consumed before
		// throwing. A length of -1 (unknown) continues.
		if (entity == null || entity.getContentLength() == 0) {
			logDebug(responseType.getSimpleName() + ": " + "IOException\n"
					+ "statusLine: " + httpResponse.getStatusLine());
			if (entity != null) {
				entity.consumeContent();
			}
			
			throw new IOException("response is empty. status: " + httpResponse.getStatusLine());
		} 
		// Reads the whole body into memory, which also consumes the entity.
		byte[] bytes = EntityUtils.toByteArray(entity);
		
		Encryptor decrypter = null;
		
		// A request implementing ResponseDecrypterProvider names an Encryptor. An empty name only
		// skips decryption, while an unregistered name fails with a NullPointerException from
		// checkNotNull.
		if (request instanceof ResponseDecrypterProvider) {
			String decrypterName = ((ResponseDecrypterProvider)request).getResponseDecrypterName();
			if (StringUtil.isEmpty(decrypterName)) {
				logDebug(request.getClass().getSimpleName() + " is implements WithEncryptedResponse, but has no decypterName!!! so we ignore it.");
			} else {
				decrypter = this.responseDecrypters.get(decrypterName);
				Preconditions.checkNotNull(decrypter, "could not find decrypter for response:" + responseType);
			}
		}
		
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// BytesResponse types need a public constructor taking byte[]. If reflection fails,
			// the trace is printed and INTERNAL_ERROR is thrown.
			if (BytesResponse.class.isAssignableFrom(responseType)){
				logDebug(responseType.getSimpleName() + ": " + bytes.length);
				try{
					response = responseType.getConstructor(byte[].class).newInstance(bytes);
				}catch (Exception e) {
					e.printStackTrace();
					throw new ApiException(ApiError.INTERNAL_ERROR);
				}
				
			} else {
				// The bytes are decoded as UTF-8 before optional decryption and Gson parsing.
				String responseBody = Utf8Codec.bytesToString(bytes);
				if (decrypter != null) {
					try {
						// The registered Encryptor's encrypt method turns the received body into
						// readable JSON here, and any failure becomes DECRYPTION_ERROR.
						responseBody = decrypter.encrypt(responseBody);
					} catch (Exception e) {
						logDebug(responseType.getSimpleName() + ": " + responseBody);
						throw new ApiException(ApiError.DECRYPTION_ERROR);
					}
				}
				logDebug(responseType.getSimpleName() + ": " + responseBody);
				response = fromJson(responseBody, responseType);
			}
		} else {
			// For a non-200 status, INTERNAL_ERROR is the default. It is replaced only when
			// errorClass is set and Gson parses the body to an error without a runtime exception.
			ApiError apiError = ApiError.INTERNAL_ERROR;
			if (this.errorClass != null) {
				String errorJson = Utf8Codec.bytesToString(bytes);
				if (decrypter != null) {
					// The error body goes through the same decrypter before Gson reads it.
					errorJson = decrypter.encrypt(errorJson);
				}
				try {
					ApiError parsed = this.gson.fromJson(errorJson, errorClass);
					if (parsed != null) {
						apiError = parsed;
					}
				} catch (RuntimeException ex) {
					// do nothing
				}
			}
			logDebug(responseType.getSimpleName() + ": " + "ApiException\n"
					+ "statusLine:" + httpResponse.getStatusLine() + "\n"
					+ "error: " + apiError.getClass().getSimpleName());
			throw new ApiException(apiError);
		}
		
		// A response implementing CookieAcceptor receives all Set-Cookie values joined by
		// getCookies.
		if (response instanceof CookieAcceptor) {
			((CookieAcceptor)response).setResponseCookies(getCookies(httpResponse));
		}
		return (RES) response;
	}

	/**
	 * Any Gson runtime failure, such as malformed JSON, becomes an ApiException with GSON_ERROR.
	 */
	public <T> T fromJson(String content, Type type) {
		try {
			return this.gson.fromJson(content, type);
		} catch (RuntimeException ex) {
			logDebug(type.getClass().getSimpleName() + ": " + "ApiException\n"
					 + "gsonError: "
					+ ex.getMessage());
			throw new ApiException(ApiError.GSON_ERROR);
		}
	}

	/**
	 * Stored under decrypter.getKey(), the name that a ResponseDecrypterProvider request returns
	 * to select it.
	 */
	public void registerDecrypter(Encryptor decrypter) {
		this.responseDecrypters.put(decrypter.getKey(), decrypter);
		
	}

}
