/*
 * Each key names the TitleBarItemView subclass that draws it.
 */
package com.pingan.jkframe.titlebar;

/**
 * Key of a title bar item; BaseActivity builds its view class by reflection.
 */
public interface TitleBarItem {

	Class<? extends TitleBarItemView> getItemView();
}
