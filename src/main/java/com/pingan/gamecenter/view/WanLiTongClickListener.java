/*
 * Handles clicks on the WAN_LI_TONG tab. It sets the tab view's login type, restyles the tabs and
 * notifies any listener, but only when the type actually changes, so tapping the already selected
 * tab does nothing.
 */
package com.pingan.gamecenter.view;

import android.view.View;

import com.pingan.gamecenter.login.LoginService.Type;

class WanLiTongClickListener implements View.OnClickListener {
    final LoginTabView tabView;

    WanLiTongClickListener(LoginTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        if (tabView.loginType != Type.WAN_LI_TONG) {
            tabView.loginType = Type.WAN_LI_TONG;
            tabView.updateTabs();

            if (tabView.loginTabListener != null) {
                tabView.loginTabListener.onLoginTypeSelected(tabView.loginType);
            }
        }
    }
}
