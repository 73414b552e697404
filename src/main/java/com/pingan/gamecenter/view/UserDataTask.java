/*
 * Parses a user from JSON with the view's converter and passes it to the GameHallListener, along
 * with an extra argument carried through unchanged; an empty JSON string yields a null user
 * without parsing.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.util.StringUtil;

class UserDataTask implements Runnable {

    final GameHallJsBridge outer;
    final String json;
    final String arg;

    UserDataTask(GameHallJsBridge outer, String json, String arg) {
        this.outer = outer;
        this.json = json;
        this.arg = arg;
    }

    @Override
    public void run() {
        GameUser user = StringUtil.isEmpty(json) ? null : outer.view.converter.fromJson(json, GameUser.class);
        outer.view.listener.onUserLoadedWithData(user, arg);
    }
}
