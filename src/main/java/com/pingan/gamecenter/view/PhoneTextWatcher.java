/*
 * Watches the phone field of SmsPayView and, after each edit, either detects the operator type of
 * a valid number or reports that no type applies.
 */
package com.pingan.gamecenter.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.pingan.jkframe.util.ViewUtil;

class PhoneTextWatcher implements TextWatcher {

    final SmsPayView outer;

    PhoneTextWatcher(SmsPayView outer) {
        this.outer = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A valid number goes through updatePayType. An empty or invalid one only tells
        // typeListener null, and the keypad amounts are left as they were.
        if (outer.isPhoneValid(outer.phoneInput)) {
            String trimmedPhone = ViewUtil.getTrimmedText(outer.phoneInput);
            outer.updatePayType(trimmedPhone);
        } else {
            outer.typeListener.onTypeChanged(null);
        }
    }
}
