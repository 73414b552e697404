package com.pingan.gamecenter.view;

/**
 * The three carrier choices for SMS payment tabs.
 */
public enum SmsPayTabView$SmsPayType
{
  MOBILE, 
  UNICOM, 
  TELECOM;
}
