/*
 * Gives YiZhangTongValidateCallback a captcha response whose body is an HTML error page rather
 * than JSON, with a null request argument. The test expects exactly one onFailure call, with the
 * YI_ZHANG_TONG type. onImageLoaded must not run; if it does, the AssertionError it throws fails
 * the test.
 */
package com.pingan.gamecenter.login;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class YiZhangTongValidateCallbackTest {

	@Test
	public void aCaptchaAnswerWithoutJsonIsAFailure() {
		final List<LoginService.Type> failed = new ArrayList<LoginService.Type>();
		LoginCallback callback = new LoginCallback() {
			@Override
			public void onFailure(LoginService.Type type) {
				failed.add(type);
			}

			@Override
			public void onImageLoaded(LoginService.Type type, Bitmap bitmap, long requestTime, String cookies,
					String randomImage) {
				throw new AssertionError("no image in " + randomImage);
			}
		};
		new YiZhangTongValidateCallback(new YiZhangTongLoginService(), callback)
				.onSuccess(null, new ValidateImageResponse("<html>502 Bad Gateway</html>".getBytes()));
		assertEquals(Arrays.asList(LoginService.Type.YI_ZHANG_TONG), failed);
	}
}
