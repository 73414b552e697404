/*
 * Maps each title bar item id to the view class that draws it, and each of those classes passes
 * its own constant back to its superclass. BaseActivity.createTitleBarItem reads getItemView and
 * builds the view by reflection, so every class listed here needs a constructor that takes only a
 * Context.
 */
package com.pingan.gamecenter.view.titlebar;

import com.pingan.jkframe.titlebar.TitleBarItem;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public enum TitleBarItems implements TitleBarItem {
    TITLE_BACK(TitleTextBarItem.class),
    BACK(BackTitleBarItem.class),
    AGREE(AgreeTitleBarItem.class),
    THIRDPARTY_BACK(ThirdPartyBackTitleBarItem.class),
    THIRDPARTY_HOME(ThirdPartyHomeTitleBarItem.class),
    THIRDPARTY_RELOAD(ThirdPartyReloadTitleBarItem.class);

    private final Class<? extends TitleBarItemView> itemView;

    private TitleBarItems(Class<? extends TitleBarItemView> itemView) {
        this.itemView = itemView;
    }

    @Override
    public Class<? extends TitleBarItemView> getItemView() {
        return itemView;
    }
}
