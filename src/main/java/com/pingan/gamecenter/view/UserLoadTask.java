/*
 * Like UserDataTask without the extra argument: an empty JSON string gives a null user, and any
 * other string is converted to a GameUser before onUserLoaded is called.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.util.StringUtil;

class UserLoadTask implements Runnable {

    final GameHallJsBridge outer;
    final String json;

    UserLoadTask(GameHallJsBridge view, String json) {
        outer = view;
        this.json = json;
    }

    @Override
    public void run() {
        GameUser user = StringUtil.isEmpty(json) ? null : outer.view.converter.fromJson(json, GameUser.class);
        outer.view.listener.onUserLoaded(user);
    }
}
