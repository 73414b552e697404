/*
 * Reads the amount at click time, not when the listener was made, and passes it to the view's
 * current listener.
 */
package com.pingan.gamecenter.view;

import android.view.View;

class ExchangeSubmitClickListener implements View.OnClickListener {

    final ExchangeInfoView inputView;

    ExchangeSubmitClickListener(ExchangeInfoView infoView) {
        inputView = infoView;
    }

    @Override
    public void onClick(View view) {
        inputView.listener.onExchangeAmount(inputView.getInputValue());
    }
}
