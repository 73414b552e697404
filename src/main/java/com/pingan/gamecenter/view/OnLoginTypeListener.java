/*
 * Receives the login Type chosen, through onLoginTypeSelected.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.login.LoginService.Type;

public interface OnLoginTypeListener
{
  void onLoginTypeSelected(Type type);
}
