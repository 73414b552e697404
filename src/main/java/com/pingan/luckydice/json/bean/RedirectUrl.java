/*
 * Gson-bound set of redirect URLs, each paired with a one-entry map from the field's own name to
 * its value. Each URL setter rebuilds that map, so calling the setter keeps the pair in step. Gson
 * fills fields by reflection without calling setters. After parsing, a map therefore keeps the
 * null entry set in the constructor unless the JSON supplies the map. MainWebViewClient looks up
 * page keys in redirect_back_key_map to highlight foot-bar items.
 */
package com.pingan.luckydice.json.bean;

import java.util.HashMap;

public class RedirectUrl {
	private String cpUrl;
	private HashMap<String, String> cpUrlMap;
	private String feedBackUrl;
	private HashMap<String, String> feedBackUrlMap;
	private String gameCollectUrl;
	private HashMap<String, String> gameCollectUrlMap;
	private String gameHomeUrl;
	private HashMap<String, String> gameHomeUrlMap;
	/**
	 * Only the keys are used: MainWebViewClient calls containsKey with a page's footBarKeyParam
	 * value.
	 */
	private HashMap<String, String> redirect_back_key_map;
	private String storeUrl;
	private HashMap<String, String> storeUrlMap;
	private String userCenterUrl;
	private HashMap<String, String> userCenterUrlMap;

	/**
	 * Every field is still null here, so each map starts as one entry with a null value, for
	 * example cpUrlMap = {cpUrl=null}.
	 */
	public RedirectUrl() {
		setGameHomeUrl(gameHomeUrl);
		setGameCollectUrl(gameCollectUrl);
		setCpUrl(cpUrl);
		setStoreUrl(storeUrl);
		setUserCenterUrl(userCenterUrl);
		setFeedBackUrl(feedBackUrl);
	}

	public String getCpUrl() {
		return cpUrl;
	}

	public HashMap<String, String> getCpUrlMap() {
		return cpUrlMap;
	}

	public String getFeedBackUrl() {
		return feedBackUrl;
	}

	public HashMap<String, String> getFeedBackUrlMap() {
		return feedBackUrlMap;
	}

	public String getGameCollectUrl() {
		return gameCollectUrl;
	}

	public HashMap<String, String> getGameCollectUrlMap() {
		return gameCollectUrlMap;
	}

	public String getGameHomeUrl() {
		return gameHomeUrl;
	}

	public HashMap<String, String> getGameHomeUrlMap() {
		return gameHomeUrlMap;
	}

	public HashMap<String, String> getRedirect_back_key_map() {
		return redirect_back_key_map;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public HashMap<String, String> getStoreUrlMap() {
		return storeUrlMap;
	}

	public String getUserCenterUrl() {
		return userCenterUrl;
	}

	public HashMap<String, String> getUserCenterUrlMap() {
		return userCenterUrlMap;
	}

	/**
	 * Example: setCpUrl("a") sets a new map {cpUrl=a} in place of the old one, so a map fetched
	 * earlier keeps its previous value.
	 */
	public void setCpUrl(String cpUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("cpUrl", cpUrl);
		setCpUrlMap(map);
		this.cpUrl = cpUrl;
	}

	/**
	 * Setting the map directly leaves cpUrl unchanged, so the two can disagree after this call.
	 */
	public void setCpUrlMap(HashMap<String, String> cpUrlMap) {
		this.cpUrlMap = cpUrlMap;
	}

	public void setFeedBackUrl(String feedBackUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("feedBackUrl", feedBackUrl);
		setFeedBackUrlMap(map);
		this.feedBackUrl = feedBackUrl;
	}

	public void setFeedBackUrlMap(HashMap<String, String> feedBackUrlMap) {
		this.feedBackUrlMap = feedBackUrlMap;
	}

	public void setGameCollectUrl(String gameCollectUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("gameCollectUrl", gameCollectUrl);
		setGameCollectUrlMap(map);
		this.gameCollectUrl = gameCollectUrl;
	}

	public void setGameCollectUrlMap(HashMap<String, String> gameCollectUrlMap) {
		this.gameCollectUrlMap = gameCollectUrlMap;
	}

	public void setGameHomeUrl(String gameHomeUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("gameHomeUrl", gameHomeUrl);
		setGameHomeUrlMap(map);
		this.gameHomeUrl = gameHomeUrl;
	}

	public void setGameHomeUrlMap(HashMap<String, String> gameHomeUrlMap) {
		this.gameHomeUrlMap = gameHomeUrlMap;
	}

	/**
	 * Has no paired string field, so nothing else is updated.
	 */
	public void setRedirect_back_key_map(HashMap<String, String> redirect_back_key_map) {
		this.redirect_back_key_map = redirect_back_key_map;
	}

	public void setStoreUrl(String storeUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("storeUrl", storeUrl);
		setStoreUrlMap(map);
		this.storeUrl = storeUrl;
	}

	public void setStoreUrlMap(HashMap<String, String> storeUrlMap) {
		this.storeUrlMap = storeUrlMap;
	}

	public void setUserCenterUrl(String userCenterUrl) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userCenterUrl", userCenterUrl);
		setUserCenterUrlMap(map);
		this.userCenterUrl = userCenterUrl;
	}

	public void setUserCenterUrlMap(HashMap<String, String> userCenterUrlMap) {
		this.userCenterUrlMap = userCenterUrlMap;
	}
}
