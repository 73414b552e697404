/*
 * Forwards a native call from the page, a code and three string arguments, to the view's
 * GameHallListener unchanged; the listener must be set before the bridge posts this task.
 */
package com.pingan.gamecenter.view;

class NativeCallTask implements Runnable {

    final GameHallJsBridge outer;
    final int code;
    final String arg1;
    final String arg2;
    final String arg3;

    NativeCallTask(GameHallJsBridge gameHallJsBridge, int code, String arg1, String arg2, String arg3) {
        outer = gameHallJsBridge;
        this.code = code;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        outer.view.listener.onNativeCall(code, arg1, arg2, arg3);
    }
}
