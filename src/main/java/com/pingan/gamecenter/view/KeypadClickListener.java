/*
 * Handles taps on the SMS pay amount buttons: the tapped button becomes the selected amount. Its
 * id, which bindButton set to the amount, is stored as text in the panel's extra.
 */
package com.pingan.gamecenter.view;

import android.view.View;
import android.widget.Button;

class KeypadClickListener implements View.OnClickListener {

    final SmsPayKeypadView owner;
    Button lastButton;

    KeypadClickListener(SmsPayKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        lastButton = (Button) view;
        owner.payPanel.selectAmount(lastButton);
        owner.payPanel.extra = String.valueOf(lastButton.getId());
    }
}
