/*
 * An abstract base for vertical screens with the app background. Subclasses call
 * createScrollContent to get a vertical LinearLayout inside a ScrollView that fills this view.
 * They call applyPadding to give a child the shared horizontal padding.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

public abstract class ScrollContainerView extends LinearLayout
{
  private int padding;

  public ScrollContainerView(Context context)
  {
    super(context);
    init(context);
  }

  private void init(Context context)
  {
    setOrientation(VERTICAL);
    setBackgroundResource(DrawableResource.getId(context,DrawableId.app_bg));
    // The padding is computed once, in pixels, from 10dp.
    padding = ViewUtil.dpToPx(10);
  }

  /**
   * Each call appends another ScrollView to this layout. setFillViewport stretches the inner
   * layout to at least the visible height, so short content still fills the view.
   */
  protected LinearLayout createScrollContent() {
    LinearLayout layout = null;
    ScrollView scrollView = new ScrollView(getContext());
    scrollView.setFillViewport(true);
    addView(scrollView, ViewUtil.matchParentParams);

    layout = new LinearLayout(getContext());
    layout.setOrientation(VERTICAL);
    scrollView.addView(layout, ViewUtil.matchParentParams);

    return layout;
  }

  
  protected void applyPadding(View view) {
    view.setPadding(padding, 0, padding, 0);
  }

}
