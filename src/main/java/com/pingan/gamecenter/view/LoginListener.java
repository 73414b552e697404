/*
 * Receives the form's login-type changes and its validated, trimmed submit values.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.login.LoginService;

public interface LoginListener {
	
	void onLoginTypeSelected(LoginService.Type type);
	void onLoginSubmit(LoginService.Type type, String userName, String password, String validateCode);
}
