/*
 * Clickable span for the register link, and a tap reports WAN_LI_TONG as selected to the form's
 * listener.
 */
package com.pingan.gamecenter.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.util.ViewFactory;

class RegisterLinkSpan extends ClickableSpan {

	final LoginFormView formView;
	
	RegisterLinkSpan(LoginFormView formView) {
		this.formView = formView;
	}
	
	@Override
	public void onClick(View widget) {
		formView.listener.onLoginTypeSelected(LoginService.Type.WAN_LI_TONG);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Replaces the default link look, which takes the link colour and an underline.
		ds.setColor(ViewFactory.COLOR_ORANGE);
		ds.setUnderlineText(false);
	}
}
