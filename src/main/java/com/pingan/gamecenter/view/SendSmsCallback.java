/*
 * Handles the reply to the registration SMS request sent by CheckUserCallback. A dialog reports
 * whether the SMS went out. On a failed send or a network error the SMS button is re-enabled,
 * which cancels its countdown so the user can try again.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtil;

import java.io.IOException;

class SendSmsCallback extends ActivityRequestListener {
    /**
     * Its sendSmsListener supplies the activity for dialogs and the RegisterView whose button is
     * reset.
     */
    final CheckUserCallback checkUserCallback;

    SendSmsCallback(CheckUserCallback checkUserCallback, BaseGameActivity activity) {
        super(activity);
        this.checkUserCallback = checkUserCallback;
    }

    @Override
    public void onSuccess(Request req, Response rsp) {
        WanLiTongRegistrationSmsResponse smsResponse = (WanLiTongRegistrationSmsResponse) rsp;
        if (smsResponse.isSend()) {
            DialogUtil.showMessage(checkUserCallback.sendSmsListener.activity, StringResources
                    .getString(StringId.sms_sending));
        } else {
            DialogUtil.showMessage(checkUserCallback.sendSmsListener.activity, StringResources
                    .getString(StringId.sms_send_error));
            checkUserCallback.sendSmsListener.registerView.setSmsButtonEnable(true);
        }
    }

    @Override
    public void onNetError(Request req, IOException e) {
        // The base handling runs first, then the button is re-enabled; a successful send leaves
        // the button disabled until the countdown ends.
        super.onNetError(req, e);
        checkUserCallback.sendSmsListener.registerView.setSmsButtonEnable(true);
    }
}
