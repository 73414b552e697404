/*
 * Yi Zhang Tong login service that sends its validation-image request; unlike the Wan Li Tong
 * service it records no request time.
 */
package com.pingan.gamecenter.login;

import com.pingan.gamecenter.request.wanlitong.YiZhangTongValidateImageRequest;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;

public class YiZhangTongLoginService extends BaseLoginService {

	public Type getType() {
		return Type.YI_ZHANG_TONG;
	}

	@Override
	public void requestValidateImage(LoginCallback callback) {
		RequestListener l = new YiZhangTongValidateCallback(this, callback);
		Request request = new YiZhangTongValidateImageRequest();
		RequestManager.INSTANCE.startRequest(l, request);
	}

}
