/*
 * Scrollable view that shows one bitmap. The constructor builds a vertical panel that fills the
 * parent and puts a single ImageView in it. Because init runs inside the constructor, imageView
 * already exists by the time any setImage call can reach it.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class BitmapImageView extends ScrollContainerView {
	private ImageView imageView;

	public BitmapImageView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {

		LinearLayout panel = new LinearLayout(getContext());

		panel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mpLayoutParams = new LinearLayout.LayoutParams(
				ViewUtil.matchParentParams);
		mpLayoutParams.gravity = Gravity.CENTER;
		panel.setLayoutParams(mpLayoutParams);
		addView(panel);

		imageView = new ImageView(context);
		// FIT_CENTER scales the bitmap to fit inside the view, keeps its aspect ratio and centres
		// it, so nothing is cropped.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(ViewUtil.matchParentParams);

		panel.addView(imageView);

	}

	public void setImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
