/*
 * Runs on the UI thread after RequestTokenThread and loads the Twitter authentication URL into the
 * activity's web view. It does nothing when no request token or URL is available.
 */
package com.pingan.gamecenter.twitter;

class AuthUrlRunnable implements Runnable {

    final RequestTokenThread requestThread;

    AuthUrlRunnable(RequestTokenThread requestThread) {
        this.requestThread = requestThread;
    }

    @Override
    public void run() {
        if (TwitterLoginActivity.requestToken != null
                && TwitterLoginActivity.requestToken.getAuthenticationURL() != null) {
            requestThread.activity.webView.openUrl(TwitterLoginActivity.requestToken.getAuthenticationURL());
        }
    }
}
