/*
 * Turns the rule text in RegisterView into a link that opens the registration rule screen, drawn
 * orange with no underline.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pingan.gamecenter.activity.RegistrationRuleActivity;
import com.pingan.gamecenter.util.ViewFactory;

class RuleLinkSpan extends ClickableSpan {
    final RegisterView registerView;

    RuleLinkSpan(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onClick(View widget) {
        // The view's context must be an Activity, otherwise the cast throws ClassCastException.
        RegistrationRuleActivity.startRegistrationRule((Activity) registerView.getContext());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ViewFactory.COLOR_ORANGE);
        ds.setUnderlineText(false);
    }

}
