/*
 * Callback told the detected operator type; null is passed when no type applies.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;

public interface SmsPayTypeListener {

    public abstract void onTypeChanged(SmsPayType type);
}
