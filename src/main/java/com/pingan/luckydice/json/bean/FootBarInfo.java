/*
 * name is the label MainActivity puts on the item; redirect_url is public and is read directly.
 */
package com.pingan.luckydice.json.bean;

/**
 * One foot-bar item: its name, the page it opens and the redirect keys of the pages that belong
 * to it.
 */
public class FootBarInfo {
	private String name;
	private String url;
	public RedirectUrl redirect_url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
