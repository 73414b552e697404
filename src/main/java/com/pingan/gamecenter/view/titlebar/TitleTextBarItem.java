/*
 * Builds the TITLE_BACK title bar item, a left-aligned, vertically centered row with the back
 * arrow image followed by a white, bold-looking 18sp title. The title given to the constructor is
 * applied only when createView builds the row. After that, setTitle writes straight to the text
 * view that createView made. isBackItem returns true, so BaseActivity.onItemClick handles a tap
 * with onBackPressed.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public class TitleTextBarItem extends TitleBarItemView {
    private TextView titleView;
    private String title;

    /**
     * The item that BaseActivity builds from TitleBarItems.TITLE_BACK: the arrow with no title.
     */
    public TitleTextBarItem(Context context) {
        this(context, null);
    }

    public TitleTextBarItem(Context context, String title) {
        super(context, TitleBarItems.TITLE_BACK);
        this.title = title;
    }

    @Override
    public LayoutParams getLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    /**
     * titleView exists only after createView has run, so call this afterwards. It does not change
     * the stored title, so a later createView shows the constructor's title again.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public View createView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DrawableResource.getDrawableResId(getContext(),
            DrawableId.button_back_bg));
        layout.addView(imageView);

        titleView = new TextView(getContext());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        // Fake bold thickens the glyph strokes through the paint instead of switching to a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(true);
        layout.addView(titleView);
        return layout;
    }

    @Override
    public boolean isBackItem() {
        return true;
    }
}
