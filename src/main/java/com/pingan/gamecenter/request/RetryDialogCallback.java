package com.pingan.gamecenter.request;

import com.pingan.jkframe.util.DialogCallback;

/**
 * Maps the retry dialog's buttons onto its listener: positive calls the listener's retry, negative
 * finishes the listener's activity.
 */
class RetryDialogCallback implements DialogCallback {
    
    /**
     * Reaching owner.activity and owner.retry depends on this class sharing the listener's
     * package, since both are protected.
     */
    final RetryDialogRequestListener owner;
    
    RetryDialogCallback(RetryDialogRequestListener owner) {
	this.owner = owner;
    }
    
    @Override
    public void onNegative() {
	owner.activity.finish();
    }

    @Override
    public void onPositive() {
	owner.retry();
    }
    
}
