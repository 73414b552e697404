/*
 * Checks the login form before submitting it. The user name, then the password, then the
 * validation code must be non-empty, and the code is checked only while its row is visible. The
 * first empty field shows a message instead of submitting. When all are present, the trimmed
 * values and the form's current login type go to the form's listener.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.view.View;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.ViewUtil;

class LoginClickListener implements View.OnClickListener {

	final Activity activity;
	final LoginFormView formView;

	LoginClickListener(LoginFormView formView, Activity activity) {
		this.formView = formView;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ViewUtil.isEmpty(formView.userNameEdit)) {
			DialogUtil.showMessage(activity, StringResources.getString(StringId.input_user_name));
		} else if (ViewUtil.isEmpty(formView.passwordEdit)) {
			DialogUtil.showMessage(activity, StringResources.getString(StringId.input_password));
		} else if (formView.validateCodeLayout.getVisibility() == View.VISIBLE && ViewUtil.isEmpty(formView.validateCodeEdit)) {
			DialogUtil.showMessage(activity, StringResources.getString(StringId.input_validate_code));
		} else {
			// A form built with a null listener still validates, but submits nothing.
			if (formView.listener != null) {
				formView.listener.onLoginSubmit(formView.loginType, ViewUtil.getTrimmedText(formView.userNameEdit),
						ViewUtil.getTrimmedText(formView.passwordEdit), ViewUtil.getTrimmedText(formView.validateCodeEdit));
			}
		}
	}
}
