/*
 * A layout for SMS payment tabs that stores a PayViewMarker listener and declares an enum of three
 * SMS pay types.
 */
package com.pingan.gamecenter.view;

import android.widget.LinearLayout;

/**
 * 短信支付标签布局
 */
public class SmsPayTabView extends LinearLayout {
  private PayViewMarker loginTabListener;

  public void setOnLoginTabChangedListener(PayViewMarker loginTabListener) {
    this.loginTabListener = loginTabListener;
  }

  protected SmsPayTabView() {
    super(null);
  }

  public enum SmsPayType
  {
    MOBILE, 
    UNICOM, 
    TELECOM;
  }
}
