/*
 * Adds nothing to LoginService.LoginUser except a serialVersionUID.
 */
package com.pingan.gamecenter.data;

import com.pingan.gamecenter.login.LoginService;

/**
 * 保存在本地的万里通用户。
 */
public class WanLiTongUser implements LoginService.LoginUser {

	private static final long serialVersionUID = 1L;
}
