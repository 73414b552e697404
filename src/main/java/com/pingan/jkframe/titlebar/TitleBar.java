/*
 * Title bar built on a RelativeLayout: a background drawable chosen by the thirdparty flag, a
 * centered title text, and any number of item views. Clicks on item views come to onClick, which
 * maps the view back to its TitleBarItemView through itemsByView and passes it to the listener. A
 * click on the title goes through TitleTextClickListener to onBackClick. With no listener set,
 * both kinds of click are ignored.
 */
package com.pingan.jkframe.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.pingan.jkframe.resource.ColorId;
import com.pingan.jkframe.resource.DimenId;
import com.pingan.jkframe.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.widget.TitleTextView;

import java.util.Map;

/**
 * 标题栏，可包含多个{@link TitleBarItemView}
 * 
 */
@SuppressLint("ViewConstructor")
public class TitleBar extends RelativeLayout implements View.OnClickListener {
	
	private final Map<View, TitleBarItemView> itemsByView = Maps.newHashMap();
	/**
	 * Stays 0 when no background drawable is set.
	 */
	private int titlebarHeight;
	private TextView titleView;
	/**
	 * Package-private so TitleTextClickListener can read it.
	 */
	TitleBarListener listener;

	/**
	 * 构造标题栏
	 * 
	 * @param context 上下文参数
	 * @param title 标题栏标题
	 * @param thirdparty 是否使用第三方样式的背景
	 * @param items 标题栏上的项
	 */
	public TitleBar(Context context, String title, boolean thirdparty,
			TitleBarItemView... items) {
		super(context);
		Drawable background = null;
		if (thirdparty) {
			int resId = DrawableResource.getResourceId(context,
					DrawableId.jkframe_title_bar_thirdparty_bg);
			background = this.getResources().getDrawable(resId);
		} else {
			int resId = DrawableResource.getResourceId(context,
					DrawableId.jkframe_title_bar_bg);
			background = this.getResources().getDrawable(resId);
		}
		if (background != null) {
			// getIntrinsicHeight returns -1 for a drawable without an intrinsic size.
			this.titlebarHeight = background.getIntrinsicHeight();
			this.setBackgroundDrawable(background);
		}
		// The title is added before the items, so item views are drawn above it where they
		// overlap.
		this.setTitle(title);
		this.setItems(items);
	}

	/**
	 * 标题栏高度
	 * 
	 * @return 背景图片的固有高度
	 */
	public int getTitlebarHeight() {
		return titlebarHeight;
	}
	
	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onItemClick(this.itemsByView.get(view));
		}
	}
	
	/**
	 * 添加标题栏上的布局项
	 * 
	 * @see #itemsByView
	 * @see TitleBarItemView
	 * 
	 * @param items 标题栏项
	 */
	public void setItems(TitleBarItemView... items) {
		// Each call adds to the items already present, and each item view's own click listener is
		// replaced by this bar.
		if (items != null) {
			for (TitleBarItemView item : items) {
				if (item == null) {
					continue;
				}
				LayoutParams layoutParams = item.getLayoutParams();
				View view = item.getView();
				view.setOnClickListener(this);
				if (layoutParams != null) {
					addView(view, layoutParams);
				} else {
					// Without item layout params, addView falls back to this layout's default
					// params.
					addView(view);
				}
				// 缓存
				itemsByView.put(view, item);
			}
		}
	}
	
	public void setOnTitleBarClickListener(TitleBarListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置标题，首次调用时取得字体大小、颜色等样式资源，构造居中的{@link TitleTextView}
	 * 
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		if (this.titleView == null) {
			int titleTextColor = this.getResources().getColor(
					DrawableResource.getResourceId(this.getContext(),
							ColorId.jkframe_title_text));
			int size = this.getResources().getDimensionPixelSize(
					DrawableResource.getResourceId(this.getContext(),
							DimenId.jkframe_titlebar_title_text_size));
			int maxWidth = this.getResources().getDimensionPixelSize(
					DrawableResource.getResourceId(this.getContext(),
							DimenId.jkframe_titlebar_title_max_width));
			this.titleView = new TitleTextView(this.getContext());
			this.titleView.setTextColor(titleTextColor);
			// The unit is pixels, which matches the pixel size from
			// getDimensionPixelSize.
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			this.titleView.setMaxWidth(maxWidth);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The title sits in the middle of the bar, and maxWidth limits how far it can spread
			// toward the items.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(this.titleView, lp);
			this.titleView.setOnClickListener(new TitleTextClickListener(this));
		}
		this.titleView.setText(title);
	}
}
