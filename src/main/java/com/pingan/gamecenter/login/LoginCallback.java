/*
 * Receives the outcome of a validation-image request, tagged with the login type it came from.
 */
package com.pingan.gamecenter.login;

import android.graphics.Bitmap;

import com.pingan.gamecenter.login.LoginService.Type;

public interface LoginCallback {

	void onFailure(Type type);

	/**
	 * A request either ends in onFailure or delivers the bitmap plus the request time, cookies and
	 * code supplied by the type-specific callback.
	 */
	void onImageLoaded(Type type, Bitmap bitmap, long requestTime,
			String cookies, String randomImage);

}
