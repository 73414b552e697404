/*
 * Supplies the AGREE title bar item, a button with orange text and the button_bg background,
 * pinned to the right edge and centered vertically.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public class AgreeTitleBarItem extends TitleBarItemView {
    public AgreeTitleBarItem(Context context) {
        super(context, TitleBarItems.AGREE);
    }

    @Override
    public LayoutParams getLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // A 5dp margin on each side keeps the button off the right edge and apart from
        // neighbouring items.
        layoutParams.leftMargin = layoutParams.rightMargin = ViewUtil.dpToPx(5);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    @Override
    public View createView() {
        Button button = new Button(getContext());
        button.setBackgroundResource(DrawableResource.getDrawableResId(getContext(),
            DrawableId.button_bg));
        button.setText(StringResources.getString(StringId.agree));
        button.setTextSize(16f);
        button.setTextColor(ViewFactory.COLOR_ORANGE);
        return button;
    }

    /**
     * Returning true means BaseActivity.onItemClick treats a tap on this button like back and
     * calls onBackPressed.
     */
    @Override
    public boolean isBackItem() {
        return true;
    }
}
