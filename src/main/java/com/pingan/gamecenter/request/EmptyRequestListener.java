/*
 * Silently drops both network and API failures, so a failed request gives the user no feedback and
 * subclasses only supply the remaining RequestListener callbacks.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;

import java.io.IOException;

/**
 * 空的监听器，请求失败时不做任何处理。
 *
 */
public abstract class EmptyRequestListener implements RequestListener {

    @Override
    public void onNetError(Request request, IOException e) {
	
    }

    @Override
    public void onApiError(Request request, ApiException error) {
	
    }
    
}
