package com.pingan.gamecenter.twitter;

import twitter4j.TwitterException;

class RequestTokenThread extends Thread {

    final TwitterLoginActivity activity;

    RequestTokenThread(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TwitterLoginActivity.requestToken = TwitterLoginActivity.twitter.getOAuthRequestToken("oauth://t4jsample");
        }
        catch (TwitterException e) {
            e.printStackTrace();
        }
        // This is posted even when the fetch threw, and AuthUrlRunnable then checks the token
        // before using it.
        activity.runOnUiThread(new AuthUrlRunnable(this));
    }

}
