/*
 * Told when a page finishes loading without a recorded failure.
 */
package com.pingan.gamecenter.view;

public interface PageFinishedListener {

    void onPageFinished();
}
