/*
 * Finishes the photo preview screen whatever the upload outcome. API and network errors finish
 * after the base handling. A success updates the user's icon list and returns RESULT_OK with a
 * user object built from the new icon list.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameFileUploadResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

class PhotoUploadCallback extends ActivityRequestListener {
    final PhotoPreviewActivity activity;

    PhotoUploadCallback(PhotoPreviewActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onApiError(Request request, ApiException exception) {
        super.onApiError(request, exception);
        this.activity.finish();
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GameFileUploadResponse uploadResponse = (GameFileUploadResponse)response;
        // The shared user in GameUserManager is updated before the result is returned.
        GameUserManager.INSTANCE.updateUserIconList(uploadResponse.getIconList());
        Intent intent = new Intent();
        // The extra under "OBJ_GAME_USER" holds a GameUser made by fakeUser from the uploaded icon
        // list, not the managed user.
        intent.putExtra("OBJ_GAME_USER", GameUser.fakeUser(uploadResponse.getIconList()));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public void onNetError(Request request, IOException exception) {
        super.onNetError(request, exception);
        this.activity.finish();
    }
}
