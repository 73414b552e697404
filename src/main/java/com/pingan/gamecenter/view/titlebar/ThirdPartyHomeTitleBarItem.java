/*
 * Supplies the THIRDPARTY_HOME item, an image button with the button_thirdparty_home drawable,
 * right-aligned with a 15dp margin and centered vertically. Its isBackItem returns true, so in
 * BaseActivity a tap on it also runs onBackPressed.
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

public class ThirdPartyHomeTitleBarItem extends TitleBarItemView {
    public ThirdPartyHomeTitleBarItem(Context context) {
        super(context, TitleBarItems.THIRDPARTY_HOME);
    }

    @Override
    public LayoutParams getLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ViewUtil.dpToPx(15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    @Override
    public View createView() {
        ImageButton view = new ImageButton(getContext());
        view.setImageResource(DrawableResource.getDrawableResId(getContext(),
            DrawableId.button_thirdparty_home));
        // Dropping the default button background leaves only the image visible.
        view.setBackgroundDrawable(null);
        // Adds 5 pixels (not dp) of horizontal padding on each side and none vertically.
        view.setPadding(5, 0, 5, 0);
        return view;
    }

    @Override
    public boolean isBackItem() {
        return true;
    }
}
