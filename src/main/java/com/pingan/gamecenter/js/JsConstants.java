/*
 * String names shared with page scripts: callback names start with PAG_CALLBACK_ and event names
 * with PAG_EVENT_. Each value must match the script-side name exactly, because the string itself
 * is the lookup key.
 */
package com.pingan.gamecenter.js;

public interface JsConstants {

	String CALL_BACK_ALERT = "PAG_CALLBACK_alert";

	String CALL_BACK_CONFIRM = "PAG_CALLBACK_confirm";

	String CALL_BACK_PHOTO = "PAG_CALLBACK_photo";
	String CALL_BACK_PAY_FINISH = "PAG_CALLBACK_payFinish";
	String CALL_BACK_LOGIN = "PAG_CALLBACK_login";
	String CALL_BACK_LOGOUT = "PAG_CALLBACK_logout";
	String CALL_BACK_GAME_STATUS = "PAG_CALLBACK_gameStatus";
	String CALL_BACK_PAY_COMPLETE = "PAG_CALLBACK_payComplete";
	String CALL_BACK_EXCHANGE_FINISH = "PAG_CALLBACK_exchangeFinish"; 
	String CALL_BACK_PURCHASE_COMPLETE="PAG_CALLBACK_purchaseComplete";
	String CALL_BACK_RECHARGE_FINISH="PAG_CALLBACK_rechargeFinish";
	
	
	/**
	 * 回退事件。
	 */
	String EVENT_ON_BACK = "PAG_EVENT_onBack";

	/**
	 * 页面加载完毕。
	 */
	String EVENT_ON_PAGE_FINISHED = "PAG_EVENT_onPageFinished";

}
