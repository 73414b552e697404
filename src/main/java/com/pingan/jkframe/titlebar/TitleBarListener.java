package com.pingan.jkframe.titlebar;

/**
 * Receives clicks on the items and on the title of a TitleBar.
 */
public interface TitleBarListener {
	
	/**
	 * 点击了{@link TitleBarItemView}时的回调
	 * 
	 * @param item 被点击的项
	 */
	void onItemClick(TitleBarItemView item);
	
	/**
	 * 点击标题时的回调
	 */
	void onBackClick();
}
