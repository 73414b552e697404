/*
 * Receives the trimmed phone number, password and SMS code once RegisterClickListener has
 * validated the form.
 */
package com.pingan.gamecenter.view;

public interface RegistrationListener {
    public void onRegister(String phoneNumber, String password, String smsValidateCode);
}
