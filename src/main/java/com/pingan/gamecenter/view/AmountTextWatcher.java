/*
 * Only afterTextChanged acts; by then the Editable holds the finished text, so the amount read
 * back through the view reflects the whole edit, including pastes and deletions.
 */
package com.pingan.gamecenter.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the fees of the exchange view whenever the typed amount changes.
 */
class AmountTextWatcher implements TextWatcher {

    final ExchangeInfoView view;

    AmountTextWatcher(ExchangeInfoView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.updateFees(view.getInputValue());
    }
}
