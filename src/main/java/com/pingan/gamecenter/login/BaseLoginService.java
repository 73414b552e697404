/*
 * Shared base for login services that lazily reads the stored user once and caches it in the
 * instance. If preferences hold nothing, null is returned and the read is retried on the next
 * call.
 */
package com.pingan.gamecenter.login;

import com.pingan.gamecenter.data.WanLiTongUser;
import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;

public abstract class BaseLoginService implements LoginService {

	private WanLiTongUser wanLiTongUser;

	public WanLiTongUser getWanLiTongUser() {
		if (wanLiTongUser == null) {
			wanLiTongUser = SharedPreferencesManager.INSTANCE.getObject(
					SharedPreferencesObject.WANLITONG_USER, WanLiTongUser.class);
		}
		return wanLiTongUser;
	}

}
