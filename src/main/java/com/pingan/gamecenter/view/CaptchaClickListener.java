/*
 * Reloads the captcha when its image is tapped, but only after loadCaptcha has set a login type to
 * request the image for.
 */
package com.pingan.gamecenter.view;

import android.view.View;

class CaptchaClickListener implements View.OnClickListener {

    final CaptchaView captchaView;

    CaptchaClickListener(CaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onClick(View view) {
        if(captchaView.loginType != null) {
            captchaView.loadCaptcha(captchaView.loginType);
        }
    }
}
