/*
 * Callback that receives a submitted SMS order: operator type, phone, amount and rate.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;

public interface SmsPaySubmitListener {

    public abstract void onSubmit(SmsPayType operator, String phone, long amount, double rate);


}
