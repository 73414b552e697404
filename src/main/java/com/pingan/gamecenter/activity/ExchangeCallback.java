/*
 * Turns an amount chosen in the exchange view into a GameExchangeRequest for the signed-in user,
 * tagged with the game order id given at construction, and hands the reply to an
 * ExchangeRequestCallback while a progress indicator is shown.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeRequest;
import com.pingan.gamecenter.view.ExchangeAmountListener;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

class ExchangeCallback implements ExchangeAmountListener {
    final ExchangeActivity activity;
    final String gameOrderId;

    ExchangeCallback(ExchangeActivity activity, String gameOrderId) {
        super();
        this.activity = activity;
        this.gameOrderId = gameOrderId;
    }

    @Override
    public void onExchangeAmount(long amount) {
        // This needs a logged-in user, because the token is read from GameUserManager's current
        // user.
        GameExchangeRequest request = new GameExchangeRequest(GameUserManager.INSTANCE.getUser().getToken(), GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId(), amount);
        request.setGameOrderId(this.gameOrderId);
        RequestManager.INSTANCE.startRequest(new ExchangeRequestCallback(this, this.activity), request, ProgressConfig.forContext(this.activity));
    }
}
