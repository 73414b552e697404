/*
 * Handles the reply to the check-user request sent by SendSmsClickListener. A registered phone
 * number only gets a message. Otherwise the SMS button is disabled, which starts its countdown,
 * and a registration SMS request goes out whose reply SendSmsCallback handles.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserResponse;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.ViewUtil;

class CheckUserCallback extends ActivityRequestListener {
    /**
     * Supplies the activity and RegisterView used here; SendSmsCallback also reaches them through
     * this field.
     */
    final SendSmsClickListener sendSmsListener;

    CheckUserCallback(SendSmsClickListener sendSmsListener, BaseGameActivity activity) {
        super(activity);
        this.sendSmsListener = sendSmsListener;
    }

    @Override
    public void onSuccess(Request req, Response rsp) {
        WanLiTongCheckUserResponse checkUserResponse = (WanLiTongCheckUserResponse) rsp;
        if (checkUserResponse.isRegisted()) {
            DialogUtil.showMessage(sendSmsListener.activity, StringResources.getString(StringId.registered_phone));
        } else {
            // Disabled before the request so repeated taps cannot send again during the countdown;
            // SendSmsCallback turns it back on if sending fails.
            sendSmsListener.registerView.setSmsButtonEnable(false);
            // The number is read again from the field at reply time, so any edit made while the
            // check ran is the number that gets the SMS.
            String phoneNumber = ViewUtil.getTrimmedText(sendSmsListener.registerView.phoneInput);
            RequestManager.INSTANCE.startRequest(new SendSmsCallback(this, sendSmsListener.activity),
                    new WanLiTongRegistrationSmsRequest(phoneNumber));
        }
    }
}
