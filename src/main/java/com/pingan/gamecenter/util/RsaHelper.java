/*
 * Holds one process-wide RSA cipher, built from a certificate in raw resources, and encrypts
 * strings with it.
 */
package com.pingan.gamecenter.util;

import android.content.Context;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.crypto.RsaCipher;
import com.pingan.gamecenter.resource.RawId;
import com.pingan.jkframe.resource.DrawableResource;

public class RsaHelper 
{ 
    private static RsaCipher rsaCipher;    
    
    private static RsaCipher getCipher() {
      return rsaCipher;
    }

    public static String encrypt(String data) 
    {
      // init must run first; until then the static cipher is null and this call throws
      // NullPointerException.
      return getCipher().encrypt(data);
    }
    
    public static void init(Context context) {
      // 从raw资源加载密钥
      rsaCipher = RsaCipher.fromCertificate(GameCenterBootstrap.getAppContext()
              .getResources()
              .openRawResource(
                      DrawableResource.getId(context,
                              RawId.wlt_app_sign)));
    }
}
