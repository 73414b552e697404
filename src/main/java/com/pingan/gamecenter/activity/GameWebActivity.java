/*
 * Opens a game page in a full-screen JsWebView, using the URL that startGame put in the intent.
 */
package com.pingan.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.pingan.gamecenter.view.JsWebView;
import com.pingan.jkframe.util.Logger;

/**
 * 游戏专用的WebActivity
 */
public class GameWebActivity extends BaseWebActivity {

    private final static String EXTRA_GAME_URL = "STRING_GAME_URL";
    private JsWebView webGameView;

    /**
     * Uses startActivity rather than startActivityForResult, so the caller gets no result back.
     */
    public static void startGame(Context context, String gameUrl) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra(EXTRA_GAME_URL, gameUrl);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        String gameUrl = getIntent().getStringExtra(EXTRA_GAME_URL);
        // A null or empty URL only logs a warning and leaves no content view. Because
        // markInitialized is not called, the base class still runs its login check afterward.
        if(!(gameUrl==null || gameUrl.equals(""))){
            webGameView = new JsWebView(this);
            setContentView(webGameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webGameView.openUrl( gameUrl );
        }else{
            Logger.warn( "gameUrl should not be null or empty." );
        }
    }
}
