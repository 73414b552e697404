/*
 * Listener that pulls a JSON object out of the Yi Zhang Tong response text and decodes its
 * embedded Base64 image. API errors, network errors, text without a brace pair and invalid JSON
 * all become onFailure. On success onImageLoaded gets request time 0 and null cookies, with a
 * value read from the JSON in the last argument.
 */
package com.pingan.gamecenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.gamecenter.crypto.Base64Coder;
import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class YiZhangTongValidateCallback implements RequestListener {

	final YiZhangTongLoginService service;

	final LoginCallback callback;

	YiZhangTongValidateCallback(YiZhangTongLoginService service,
			LoginCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onApiError(Request request, ApiException exception) {
		callback.onFailure(service.getType());
	}

	@Override
	public void onNetError(Request request, IOException exception) {
		callback.onFailure(service.getType());
	}

	@Override
	public void onSuccess(Request request, Response response) {
		ValidateImageResponse validateImageResponse = (ValidateImageResponse) response;
		byte[] imageBytes = validateImageResponse.getBytes();
		// The bytes are read with the platform default charset; null bytes become empty text,
		// which then fails the brace check below.
		String responseText = imageBytes == null ? "" : new String(imageBytes);
		// Requires a "{" followed later by a "}"; for text like x{"img":"..."}y the slice below
		// keeps only {"img":"..."}.
		if (responseText.indexOf("{") != -1 && responseText.indexOf("}") > responseText.indexOf("{")) {
			// The slice ends at the first "}", so a nested object would be cut at its first
			// closing brace.
			String imageJson = responseText.substring(responseText.indexOf("{"),
					responseText.indexOf("}") + 1);
			try {
				JSONObject imageObject = new JSONObject(imageJson);
				String code = imageObject.optString("");
				String image = imageObject.optString("img");
				// the image is a data URI, only the part after the comma is Base64
				byte[] decode = Base64Coder.decode(image.substring(image
						.indexOf(",") + 1));
				Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
						decode.length);
				// Request time is 0 and cookies null here, because this path carries neither.
				callback.onImageLoaded(service.getType(), bitmap, 0, null, code);
			} catch (JSONException e) {
				callback.onFailure(service.getType());
			}
		} else {
			callback.onFailure(service.getType());
		}
	}

}
