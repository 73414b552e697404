/*
 * Listener that turns the Wan Li Tong image response into a LoginCallback result. API errors,
 * network errors and a response with no bytes all become onFailure. Otherwise the raw bytes are
 * decoded as a bitmap and passed on with the stored request time and the response cookies.
 */
package com.pingan.gamecenter.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

class WanLiTongValidateCallback implements RequestListener {

	final WanLiTongLoginService service;

	final LoginCallback callback;

	WanLiTongValidateCallback(WanLiTongLoginService service,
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
		// The cast assumes the request started by WanLiTongLoginService produces a
		// ValidateImageResponse.
		ValidateImageResponse validateImageResponse = (ValidateImageResponse) response;
		byte[] imageBytes = validateImageResponse.getBytes();
		if (imageBytes != null) {
			// decodeByteArray returns null for bytes it cannot decode, and that null bitmap is
			// still passed to onImageLoaded rather than reported as a failure.
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			String cookies = validateImageResponse.getResponseCookies();
			// randomImage is null for this login type; the request time comes from the field the
			// service set when it sent the request.
			callback.onImageLoaded(service.getType(), bitmap,
					service.requestTime, cookies, null);
		} else {
			callback.onFailure(service.getType());
		}
	}
}
