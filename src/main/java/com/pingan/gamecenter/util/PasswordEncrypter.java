/*
 * Wraps RSA password encryption in an off-screen WebView. The constructor loads a local HTML page,
 * exposes the callback to its scripts as myObject, and attaches EncrypterWebViewClient, which
 * reports page loads through onEncrypterReady. encryptPassword runs the page's PSAPassword
 * function with the password and a key modulus, so it depends on that page having loaded. The
 * callback's script-facing outPassword forwards a value to encryptedValue.
 */
package com.pingan.gamecenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

import com.pingan.jkframe.api.ApiMeta;

/**
 * 使用webview封装rsa加密接口 
 * */
@SuppressLint("SetJavaScriptEnabled")
public class PasswordEncrypter {

    private WebView webView;

    private boolean useProdKey;

    public PasswordEncrypter(Context context, final YiZhangTongRsaEncrypterCallback callback) {
        // Fixed when the object is built, so a later change of the API type does not switch keys
        // for this instance.
        useProdKey = "prod".equals(ApiMeta.getApiType());

        webView = new WebView(context);
        WebSettings setting = webView.getSettings();
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(callback, "myObject");
        webView.loadUrl("file:///android_asset/pag_assets/RSAJSon.htm");
        webView.setWebViewClient(new EncrypterWebViewClient(this, callback));
    }

    /**
     * A null password reaches the script as the four-letter string null, because String.valueOf
     * converts it before JSONObject.quote escapes it.
     */
    public void encryptPassword(final String password) {
        String modulus;
        // The second modulus is used only when the API type was "prod"; every other type gets the
        // first.
        if (!useProdKey) {
            modulus = "D6D2402F1C98E208FF2E863AA29334BD65AE1932A821502D9E5673CDE3C713ACFE53E2103CD40ED6BEBB101B484CAE83D537806C6CB611AEE86ED2CA8C97BBE95CF8476066D419E8E833376B850172107844D394016715B2E47E0A6EECB3E83A361FA75FA44693F90D38C6F62029FCD8EA395ED868F9D718293E9C0E63194E87";
        } else {
            modulus = "BB955F6C6185B341C1A42EBF1FF9971B273878DBDAB252A0F1C305EBB529E116D807E0108BE6EDD47FF8DC5B6720FFE7F413CBB4ACDFB4C6BE609A5D60F5ADB261690A77755E058D4D9C0EC4FC2F5EB623DEBC88896003FBD8AFC4C3990828C66062A6D6CE509A2B0F8E06C4E332673FB86D235164B62B6110C1F1E0625B20ED";

        }

        // 密码作为转义后的JS字符串字面量传入，避免引号等字符破坏脚本
        webView.loadUrl("javascript:PSAPassword(" + JSONObject.quote(String.valueOf(password)) + ",'" + modulus + "')");// 传递数据给JS
    }

}
