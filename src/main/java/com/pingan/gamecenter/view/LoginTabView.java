/*
 * Builds a horizontal strip of two tab buttons for choosing between the WAN_LI_TONG and
 * YI_ZHANG_TONG login types. The package-private loginType field holds the current choice and
 * starts at WAN_LI_TONG. Each button's click listener, in its own class, changes that field, calls
 * updateTabs to restyle both buttons, and then reports the new type to the one registered
 * OnLoginTypeListener. No callback fires for the starting type.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;

public class LoginTabView extends LinearLayout {
    private Button wanLiTongButton;
    private Button yiZhangTongButton;
    Type loginType;
    OnLoginTypeListener loginTabListener;

    /**
     * Keeps a single listener; a later call replaces it, and null turns notifications off.
     */
    public void setOnLoginTabChangedListener(OnLoginTypeListener l) {
        loginTabListener = l;
    }

    public LoginTabView(Context context) {
        super(context);
        init();
    }

    private Button createTabButton(Context context) {
        Button button = new Button(context);
        button.setTextSize(16);
        return button;
    }

    private void init() {
        final Context context = getContext();
        // With a weight sum of 1 and each button weighted 0.5 in createLayoutParams, the two
        // wrap-content buttons split the strip's leftover width equally.
        setWeightSum(1f);
        setOrientation(LinearLayout.HORIZONTAL);

        wanLiTongButton = createTabButton(context);
        wanLiTongButton.setText(StringResources.getString(StringId.wanlitong_login));
        yiZhangTongButton = createTabButton(context);
        yiZhangTongButton.setText(StringResources.getString(StringId.yizhangtong_login));

        addView(wanLiTongButton, createLayoutParams(context));
        addView(yiZhangTongButton, createLayoutParams(context));

        // Set before updateTabs so that the first styling marks the WAN_LI_TONG tab as selected.
        loginType = Type.WAN_LI_TONG;
        wanLiTongButton.setOnClickListener(new WanLiTongClickListener(this));
        yiZhangTongButton.setOnClickListener(new YiZhangTongClickListener(this));

        updateTabs();
    }

    private LinearLayout.LayoutParams createLayoutParams(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = 0.5f;
        return layoutParams;
    }

    final void updateTabs() {
        final Context context = getContext();
        // The selected tab gets orange text and the tab_selected background, and the other gets
        // gray text and tab_normal. A loginType that matches neither branch leaves both buttons as
        // they were.
        if (loginType == Type.YI_ZHANG_TONG) {
            yiZhangTongButton.setTextColor(ViewFactory.COLOR_ORANGE);
            yiZhangTongButton.setBackgroundResource(DrawableResource
                .getDrawableResId(context, DrawableId.tab_selected));

            wanLiTongButton.setTextColor(Color.GRAY);
            wanLiTongButton.setBackgroundResource(DrawableResource
                .getDrawableResId(context, DrawableId.tab_normal));
        } else if (loginType == Type.WAN_LI_TONG) {
            yiZhangTongButton.setTextColor(Color.GRAY);
            yiZhangTongButton.setBackgroundResource(DrawableResource
                .getDrawableResId(context, DrawableId.tab_normal));

            wanLiTongButton.setTextColor(ViewFactory.COLOR_ORANGE);
            wanLiTongButton.setBackgroundResource(DrawableResource
                .getDrawableResId(context, DrawableId.tab_selected));

        }
    }
}
