/*
 * Receives the amount the user submits for exchange, as a long.
 */
package com.pingan.gamecenter.view;

public interface ExchangeAmountListener {

    public void onExchangeAmount(long amount);
}
