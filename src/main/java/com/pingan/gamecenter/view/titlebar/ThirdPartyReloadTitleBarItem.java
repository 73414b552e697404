/*
 * Supplies the THIRDPARTY_RELOAD item, an image button with the button_thirdparty_reload drawable,
 * right-aligned and centered vertically. It does not override isBackItem, so what
 * BaseActivity.onItemClick does with it depends on the TitleBarItemView default.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public class ThirdPartyReloadTitleBarItem extends TitleBarItemView {
    public ThirdPartyReloadTitleBarItem(Context context) {
        super(context, TitleBarItems.THIRDPARTY_RELOAD);
    }

    @Override
    public LayoutParams getLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

        // The 70dp right margin places it further in from the right edge than THIRDPARTY_HOME,
        // whose margin is 15dp, so both can sit against that edge.
        layoutParams.rightMargin = ViewUtil.dpToPx(70);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    @Override
    public View createView() {
        ImageButton view = new ImageButton(getContext());
        view.setImageResource(DrawableResource.getDrawableResId(getContext(),
            DrawableId.button_thirdparty_reload));
        view.setBackgroundDrawable(null);
        view.setPadding(5, 0, 5, 0);
        return view;
    }
}
