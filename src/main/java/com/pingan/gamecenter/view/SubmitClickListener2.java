package com.pingan.gamecenter.view;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {

    final ExchangeInfoView inputView;

    SubmitClickListener2(ExchangeInfoView infoView) {
        inputView = infoView;
    }

    @Override
    public void onClick(View view) {
        inputView.listener.onTimestamp(inputView.getInputValue());
    }
}
