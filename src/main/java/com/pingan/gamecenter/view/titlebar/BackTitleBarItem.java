/*
 * Supplies the BACK title bar item, an image-only back arrow pinned to the left edge and centered
 * vertically. Because isBackItem returns true, BaseActivity.onItemClick turns a tap on it into
 * onBackPressed.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public class BackTitleBarItem extends TitleBarItemView {
    public BackTitleBarItem(Context context) {
        super(context, TitleBarItems.BACK);
    }

    @Override
    public LayoutParams getLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    @Override
    public View createView() {
        ImageButton view = new ImageButton(getContext());
        view.setImageResource(DrawableResource.getDrawableResId(getContext(),
            DrawableId.button_back_bg));
        // Clearing the background removes the ImageButton's default button frame, so only the
        // arrow image shows.
        view.setBackgroundDrawable(null);
        return view;
    }

    @Override
    public boolean isBackItem() {
        return true;
    }
}
