/*
 * Click handler that closes the screen by casting the stored Context to Activity and finishing it.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ResultView outer;
    final Context context;

    BackClickListener(ResultView outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    public void onClick(View v) {
        ((Activity) context).finish();
    }

}
