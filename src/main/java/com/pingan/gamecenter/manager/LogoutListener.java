/*
 * Receives notice after the user has been logged out and removed.
 */
package com.pingan.gamecenter.manager;

public interface LogoutListener {

	public void onLogout();

}
