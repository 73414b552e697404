/*
 * Runs one ApiRequest on a worker thread. performRequest signs the request when it implements
 * WithSignature, sends it through a client shared by all threads, and passes the parsed Response
 * to reportSuccess. An IOException from the client propagates out of performRequest.
 */
package com.pingan.gamecenter.request;

import android.os.Handler;

import com.google.gson.Gson;
import com.pingan.gamecenter.serialization.GsonProvider;
import com.pingan.jkframe.api.ApiClient;
import com.pingan.jkframe.api.FieldEntry;
import com.pingan.jkframe.api.RequestFieldCollector;
import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.HashUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 执行 {@link ApiRequest}：需要签名的请求先签名，再经共享的 ApiClient 发送。
 */
public class ApiRequestThread extends RequestThread {

	private static final Gson GSON = new GsonProvider().getGson();
	/**
	 * Built once per process with the SDK's Gson, a 30000 timeout, and GameCenterApiError as the
	 * type that error bodies are parsed into.
	 */
	private static final ApiClient API_CLIENT = new ApiClient(GSON, 30000, GameCenterApiError.class);

	public ApiRequestThread(Handler handler, Request request) {
		super(handler, request);
	}

	/**
	 * 签名：非空请求参数按名称排序，拼成 "name=value&..."，末尾接上签名key，再按签名方式取散列。
	 */
	static String sign(Request request, WithSignature signed) {
		List<FieldEntry> fields = RequestFieldCollector.collectFields(request);
		// Sorting makes the signed text independent of field order; for example the fields appkey,
		// serverId and token become "appkey=K&serverId=S&token=T&" before the key is appended.
		Collections.sort(fields);
		StringBuilder text = new StringBuilder();
		for (FieldEntry field : fields) {
			// Only RequestParam fields are signed, so FileParam fields are left out of the text.
			if (field.getFieldType() == RequestParam.class) {
				text.append(field.getName()).append('=').append(field.getValue()).append('&');
			}
		}
		text.append(signed.getSignKey());
		return signed.getType() == WithSignature.Type.SHA1 ? HashUtil.sha1(text.toString())
				: HashUtil.md5(text.toString());
	}

	@Override
	protected void performRequest() throws IOException {
		Request request = getRequest();
		// The signature is set before execute so that it is sent with the request.
		if (request instanceof WithSignature) {
			WithSignature signed = (WithSignature) request;
			signed.setSignature(sign(request, signed));
		}
		Response response = API_CLIENT.execute(request, null);
		reportSuccess(response);
	}
}
