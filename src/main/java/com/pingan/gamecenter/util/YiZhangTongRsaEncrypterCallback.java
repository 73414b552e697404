/*
 * Receives results from the encryption page's scripts and forwards them to subclass handlers.
 */
package com.pingan.gamecenter.util;

import android.webkit.JavascriptInterface;

import com.pingan.jkframe.util.Logger;

/**
 * 接收网页中JS回传的RSA加密结果
 * */
public abstract class YiZhangTongRsaEncrypterCallback
{
  /**
   * Only methods with this annotation are callable from page scripts.
   */
  @JavascriptInterface
  public void outPassword(String val)
  {
    Logger.info("encryptedValue received");
    encryptedValue(val);
  }

  protected abstract void onEncrypterReady();
  protected abstract void encryptedValue(String response);
}
