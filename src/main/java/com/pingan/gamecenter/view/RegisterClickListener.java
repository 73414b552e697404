/*
 * Validates the registration form when the register button is tapped. When every check passes, it
 * hands the phone, password and SMS code to the RegisterView's registration listener. The first
 * failing check shows its message in a dialog and stops, so one tap shows at most one message.
 */
package com.pingan.gamecenter.view;

import android.view.View;
import android.widget.EditText;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.StringUtil.PasswordReturnCode;
import com.pingan.jkframe.util.ViewUtil;

class RegisterClickListener implements View.OnClickListener {

    /**
     * The phone input, rule check box and registration listener are read from this view at click
     * time, so changes made after construction are seen.
     */
    final RegisterView registerView;
    final BaseGameActivity activity;
    final EditText smsCodeInput;
    final EditText passwordInput;
    final EditText confirmPasswordInput;

    RegisterClickListener(RegisterView registerView, BaseGameActivity activity, EditText smsCodeInput,
            EditText passwordInput, EditText confirmPasswordInput) {
        this.registerView = registerView;
        this.activity = activity;
        this.smsCodeInput = smsCodeInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: phone format, SMS code, password, confirmation, matching
        // passwords, then the rule box. For example, an empty code together with a bad phone
        // reports only the phone.
        if (!registerView.isPhoneValid(registerView.phoneInput)) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.error_invalid_phone));
        } else if (ViewUtil.isEmpty(smsCodeInput)) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.input_sms_validate_code));
        } else if (ViewUtil.isEmpty(passwordInput)) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.input_password));
        } else if (ViewUtil.isEmpty(confirmPasswordInput)) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.confirm_password));
        } else if (!ViewUtil.textEquals(passwordInput, confirmPasswordInput)) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.confirm_password_error));
        } else if (!registerView.ruleCheckBox.isChecked()) {
            DialogUtil.showMessage(activity, StringResources.getString(StringId.read_wanlitong_rule));
        } else {
            // Phone and password are trimmed, so any leading or trailing spaces in the password
            // are dropped before the strength check and registration.
            String phone = ViewUtil.getTrimmedText(registerView.phoneInput);
            String password = ViewUtil.getTrimmedText(passwordInput);
            // Strength is judged against the phone number as well as the password; any code other
            // than OK shows that code's own message.
            PasswordReturnCode code = StringUtil.checkPasswordStrength(phone, password);
            if (code == PasswordReturnCode.OK) {
                // With no listener set, a valid form does nothing on tap.
                if (registerView.registrationListener != null) {
                    registerView.registrationListener.onRegister(phone, password, ViewUtil
                            .getTrimmedText(smsCodeInput));
                }
            } else {
                DialogUtil.showMessage(activity, code.getMessage());
            }
        }
    }
}
