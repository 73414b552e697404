/*
 * Wan Li Tong login service that fetches a validation image through the request manager and
 * records the time each request was sent.
 */
package com.pingan.gamecenter.login;

import com.pingan.gamecenter.request.GameValidateImageRequest;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;

public class WanLiTongLoginService extends BaseLoginService {

	/**
	 * Overwritten on every request and read by the callback when the response arrives, so a second
	 * request sent before the first returns replaces the first one's time.
	 */
	long requestTime;

	public Type getType() {
		return Type.WAN_LI_TONG;
	}

	@Override
	public void requestValidateImage(LoginCallback callback) {
		// Stamped before the request starts so the callback can hand it to onImageLoaded with the
		// image.
		requestTime = System.currentTimeMillis();
		Request request = new GameValidateImageRequest();
		RequestListener l = new WanLiTongValidateCallback(this, callback);
		RequestManager.INSTANCE.startRequest(l, request);
	}

}
