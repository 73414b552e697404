/*
 * Passes every broadcast registered for a BaseActivity to that activity's onIntentReceived hook.
 * When the action is ACTION_FINISH it first finishes the activity, and the finish action still
 * reaches the hook afterwards.
 */
package com.pingan.jkframe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.jkframe.FrameConstants;

class ActionReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActionReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (FrameConstants.ACTION_FINISH.equals(action)) {
            activity.finish();
        }
        activity.onIntentReceived(context, intent);
    }
}
